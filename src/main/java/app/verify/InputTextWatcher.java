/*
 * Acts as the init block for an Anko text-changed listener on the SMS code screen. When invoked
 * with the watcher, it registers a new NextButtonEnabler, built from this object and null, as the
 * after-text-changed handler.
 */
package app.verify;

import com.landavex.yh.ui.common.sms.SmsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.sdk27.coroutines.__TextWatcher;

/**
 * Attaches NextButtonEnabler to the code input's text changes.
 */
public final class InputTextWatcher extends Lambda<Unit> implements Function1<__TextWatcher, Unit> {
    public final SmsActivity activity;

    public InputTextWatcher(SmsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(__TextWatcher receiver) {
        // A fresh handler is created each time the init block runs.
        receiver.afterTextChanged(new NextButtonEnabler(this, null));
        return Unit.INSTANCE;
    }
}
