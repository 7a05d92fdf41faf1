/*
 * Text-change handler for the advice input. It copies the current mInput text into
 * activity.content, then sets the Next button from the shared state. The button is enabled only
 * when that text is non-blank and activity.imagePaths is non-empty, the same rule
 * ImagePickCallback applies after a pick, so either order of typing and picking ends in the same
 * button state. The direct invoke call and the coroutine resume path both run the same steps.
 */
package advice;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import app.auth.CommonUtils;
import com.landavex.yh.R;
import com.landavex.yh.ui.mine.advice.AdviceActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.landavex.yh.ui.mine.advice.AdviceActivity$onViewInit$3$1", f = "AdviceActivity.kt", l = {}, m = "invokeSuspend")
public final class MineInputChangedAction
        extends SuspendLambda
        implements Function3<CoroutineScope, Editable, Continuation<? super Unit>, Object> {

    // Gives access to the advice activity whose content and imagePaths fields this handler reads
    // and writes.
    public final InputChangeListener host;

    public MineInputChangedAction(InputChangeListener listener, Continuation completion) {
        super(3, completion);
        host = listener;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Editable editable, Continuation<? super Unit> continuation) {
        Unit unit = Unit.INSTANCE;

        Intrinsics.checkNotNullParameter(scope, "$this$create");
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        continuation.getContext();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(unit);
        AdviceActivity adviceActivity = host.activity;
        EditText editText = (EditText) adviceActivity.getView(R.id.mInput);
        Intrinsics.checkNotNullExpressionValue(editText, "mInput");
        // The content must be written before the check below, or the button would reflect the
        // previous keystroke.
        adviceActivity.content = editText.getText().toString();
        TextView textView = (TextView) host.activity.getView(R.id.mNext);
        Intrinsics.checkNotNullExpressionValue(textView, "mNext");
        AdviceActivity currentActivity = host.activity;
        // For example, "hi" with no picked image leaves Next disabled; after one pick, the next
        // keystroke enables it.
        textView.setEnabled(!StringsKt.isBlank(currentActivity.content) && !currentActivity.imagePaths.isEmpty());
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(result);
        AdviceActivity adviceActivity = host.activity;
        EditText editText = (EditText) adviceActivity.getView(R.id.mInput);
        Intrinsics.checkNotNullExpressionValue(editText, "mInput");
        adviceActivity.content = editText.getText().toString();
        TextView textView = (TextView) host.activity.getView(R.id.mNext);
        Intrinsics.checkNotNullExpressionValue(textView, "mNext");
        AdviceActivity currentActivity = host.activity;
        textView.setEnabled(!StringsKt.isBlank(currentActivity.content) && !currentActivity.imagePaths.isEmpty());
        return Unit.INSTANCE;
    }
}
