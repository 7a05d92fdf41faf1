/*
 * A shared zero-argument function that does nothing and returns Unit, usable wherever such a
 * callback is required.
 */
package app.ui.join;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JoinNoopAction extends Lambda<Unit> implements Function0<Unit> {
    public static final JoinNoopAction INSTANCE = new JoinNoopAction();

    public JoinNoopAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
