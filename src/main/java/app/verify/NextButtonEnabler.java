package app.verify;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.landavex.yh.R;

import app.auth.CommonUtils;

import l.a.y_2;

import s.j;
import s.m.j.a.h;
import s.o.b.q_2;
import s.o.c.i;

/**
 * Coroutine body run on each edit of the code input; enables the next button only when exactly
 * four characters are present.
 */
public final class NextButtonEnabler extends h implements q_2<y_2, Editable, s.m.d_2<? super j>, Object> {
    public final InputTextWatcher this$0;

    public NextButtonEnabler(InputTextWatcher watcher, s.m.d_2 continuation) {
        super(3, continuation);
        this.this$0 = watcher;
    }

    @Override
    public final Object d(Object scope, Object text, Object continuation) {
        // Both entry points end by setting the enabled state the same way, so changing the
        // required length means editing both.
        j unit = j.a;
        y_2 receiver = (y_2) scope;
        Editable editable = (Editable) text;
        s.m.d_2 completion = (s.m.d_2) continuation;
        i.e(receiver, "$this$create");
        i.e(completion, "continuation");
        InputTextWatcher watcher = this.this$0;
        completion.c();
        s.m.i.a suspended = s.m.i.a.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(unit);
        TextView textView = (TextView) watcher.this$0.findCachedView(R.id.mNext);
        i.d(textView, "mNext");
        // Exactly 4 enables the button; 3 or 5 characters leave it disabled.
        textView.setEnabled(((EditText) watcher.this$0.findCachedView(R.id.mInput)).length() == 4);
        return unit;
    }

    @Override
    public final Object j(Object obj) {
        s.m.i.a suspended = s.m.i.a.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(obj);
        TextView textView = (TextView) this.this$0.this$0.findCachedView(R.id.mNext);
        i.d(textView, "mNext");
        textView.setEnabled(((EditText) this.this$0.this$0.findCachedView(R.id.mInput)).length() == 4);
        return j.a;
    }
}
