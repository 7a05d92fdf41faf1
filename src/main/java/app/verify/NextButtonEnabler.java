/*
 * Coroutine step run when the verification input changes. It enables the mNext button only when
 * mInput holds exactly four characters, finding both views through the owning watcher's activity.
 * invoke, the direct path, and invokeSuspend, the resumed path, run the same check, so the button
 * state always follows the current input length.
 */
package app.verify;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.landavex.yh.R;

import app.auth.CommonUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class NextButtonEnabler extends SuspendLambda implements Function3<CoroutineScope, Editable, Continuation<? super Unit>, Object> {
    public final InputTextWatcher owner;

    public NextButtonEnabler(InputTextWatcher watcher, Continuation continuation) {
        super(3, continuation);
        this.owner = watcher;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Editable text, Continuation<? super Unit> continuation) {
        Unit unit = Unit.INSTANCE;
        Intrinsics.checkNotNullParameter(scope, "$this$create");
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        InputTextWatcher watcher = this.owner;
        continuation.getContext();
        CommonUtils.throwOnFailure(unit);
        TextView textView = (TextView) watcher.activity.findCachedView(R.id.mNext);
        Intrinsics.checkNotNullExpressionValue(textView, "mNext");
        // Example: an input of 3 characters disables the button, 4 enables it, and a fifth
        // character disables it again.
        textView.setEnabled(((EditText) watcher.activity.findCachedView(R.id.mInput)).length() == 4);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CommonUtils.throwOnFailure(result);
        TextView textView = (TextView) this.owner.activity.findCachedView(R.id.mNext);
        Intrinsics.checkNotNullExpressionValue(textView, "mNext");
        textView.setEnabled(((EditText) this.owner.activity.findCachedView(R.id.mInput)).length() == 4);
        return Unit.INSTANCE;
    }
}
