/*
 * Location callback that takes a result and does nothing with it, exposed as one shared INSTANCE.
 */
package app.login.profile;

import app.location.model.LocationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyConsumer extends Lambda<Unit> implements Function1<LocationResult, Unit> {
    public static final EmptyConsumer INSTANCE = new EmptyConsumer();

    @Override
    public Unit invoke(LocationResult it) {
        return Unit.INSTANCE;
    }

    public EmptyConsumer() {
        super(1);
    }
}
