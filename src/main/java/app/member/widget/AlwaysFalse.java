/*
 * Zero-argument Boolean supplier that always returns false; INSTANCE can be shared because it
 * holds no state.
 */
package app.member.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysFalse extends Lambda<Boolean> implements Function0<Boolean> {
    public static final AlwaysFalse INSTANCE = new AlwaysFalse();

    public AlwaysFalse() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return false;
    }
}
