/*
 * No-op callback for a location result. Because it holds no state, a single static instance is
 * shared.
 */
package app.profile.dialog;

import app.location.model.LocationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyCallback extends Lambda<Unit> implements Function1<LocationResult, Unit> {

    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override
    public Unit invoke(LocationResult result) {
        return Unit.INSTANCE;
    }

    public EmptyCallback() {
        super(1);
    }
}
