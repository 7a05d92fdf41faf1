package advice;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import app.auth.CommonUtils;
import com.landavex.yh.R;
import com.landavex.yh.ui.mine.advice.AdviceActivity;

import l.a.y_2;

import s.j;
import s.o.b.q_2;
import s.o.c.i;

/**
 * Runs on each edit of the input field, copying its text into the activity and re-evaluating
 * whether Next is enabled.
 */
@s.m.j.a.e(c = "com.landavex.yh.ui.mine.advice.AdviceActivity$onViewInit$3$1", f = "AdviceActivity.kt", l = {}, m = "invokeSuspend")
public final class MineInputChangedAction
        extends s.m.j.a.h
        implements q_2<y_2, Editable, s.m.d_2<? super s.j>, Object> {

    public final InputChangeListener host;

    public MineInputChangedAction(InputChangeListener listener, s.m.d_2 completion) {
        super(3, completion);
        host = listener;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        j unit = j.a;

        y_2 scope = (y_2) obj;
        Editable editable = (Editable) obj2;
        s.m.d_2<? super s.j> continuation = (s.m.d_2) obj3;
        i.e(scope, "$this$create");
        i.e(continuation, "continuation");
        // Both entry points apply the same rule as the image callback: Next needs non-blank
        // content and a non-empty image list.
        continuation.c();
        s.m.i.a suspended = s.m.i.a.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(unit);
        AdviceActivity adviceActivity = host.activity;
        EditText editText = (EditText) adviceActivity.getView(R.id.mInput);
        i.d(editText, "mInput");
        // Content is read from the field itself, not from the Editable argument, so it always
        // reflects the current text.
        adviceActivity.content = editText.getText().toString();
        TextView textView = (TextView) host.activity.getView(R.id.mNext);
        i.d(textView, "mNext");
        AdviceActivity currentActivity = host.activity;
        textView.setEnabled(!s.u.e.l(currentActivity.content) && !currentActivity.imagePaths.isEmpty());
        return unit;
    }

    @Override
    public final Object j(Object result) {
        s.m.i.a suspended = s.m.i.a.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(result);
        AdviceActivity adviceActivity = host.activity;
        EditText editText = (EditText) adviceActivity.getView(R.id.mInput);
        i.d(editText, "mInput");
        adviceActivity.content = editText.getText().toString();
        TextView textView = (TextView) host.activity.getView(R.id.mNext);
        i.d(textView, "mNext");
        AdviceActivity currentActivity = host.activity;
        textView.setEnabled(!s.u.e.l(currentActivity.content) && !currentActivity.imagePaths.isEmpty());
        return s.j.a;
    }
}
