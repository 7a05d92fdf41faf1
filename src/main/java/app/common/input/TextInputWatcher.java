/*
 * Coroutine handler that enables the next button once mInput holds at least the owner's minLength
 * characters. invoke and invokeSuspend both look up the two views through the owner's activity
 * cache and apply the same comparison. The owner listener given at construction is the only state,
 * and it supplies both the activity and the threshold.
 */
package app.common.input;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.landavex.yh.R;
import com.landavex.yh.ui.common.TextActivity;

import app.auth.CommonUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.landavex.yh.ui.common.TextActivity$onViewInit$2$1", f = "TextActivity.kt", l = {}, m = "invokeSuspend")
public final class TextInputWatcher extends SuspendLambda implements Function3<CoroutineScope, Editable, Continuation<? super Unit>, Object> {
    @Override
    public final Object invoke(CoroutineScope scope, Editable editable, Continuation<? super Unit> continuation) {
        final TextActivity.InputChangeListener owner = this.owner;
        continuation.getContext();
        CommonUtils.throwOnFailure(Unit.INSTANCE);
        final TextView mNext = (TextView)owner.activity.getCachedView(R.id.mNext);
        // With minLength 6, five characters leave the button disabled and six enable it. A
        // minLength of zero or less keeps it enabled even for an empty field.
        mNext.setEnabled(((EditText)owner.activity.getCachedView(R.id.mInput)).length() >= owner.minLength);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CommonUtils.throwOnFailure(result);
        final TextView mNext = (TextView)owner.activity.getCachedView(R.id.mNext);
        // This is the same rule as in invoke, so both must change together.
        mNext.setEnabled(((EditText)owner.activity.getCachedView(R.id.mInput)).length() >= owner.minLength);
        return Unit.INSTANCE;
    }
    public final TextActivity.InputChangeListener owner;

    public TextInputWatcher(TextActivity.InputChangeListener owner, Continuation continuation) {
        super(3, continuation);
        this.owner = owner;
    }
}
