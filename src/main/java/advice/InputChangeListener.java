/*
 * Acts as the init block for an Anko text-changed listener on the advice screen. When invoked with
 * the watcher, it registers a new MineInputChangedAction, built from this object and null, as the
 * after-text-changed handler.
 */
package advice;

import com.landavex.yh.ui.mine.advice.AdviceActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.sdk27.coroutines.__TextWatcher;

/**
 * Text watcher set-up of the advice input: every edit runs MineInputChangedAction.
 */
public final class InputChangeListener extends Lambda<Unit> implements Function1<__TextWatcher, Unit> {
    public final AdviceActivity activity;

    public InputChangeListener(AdviceActivity activity) {
        // Arity 1 matches the single watcher argument of invoke.
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(__TextWatcher watcher) {
        watcher.afterTextChanged(new MineInputChangedAction(this, null));
        return Unit.INSTANCE;
    }
}
