package com.landavex.yh.ui.common;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landavex.yh.R;

import app.common.input.PhoneInputWatcher;
import app.auth.CommonUtils;
import app.mvp.BaseMvpActivity;
import app.mvp.BasePresenter;

import java.util.HashMap;

import l.a.y_2;

import s.m.d_2;
import s.m.j.a.e;
import s.m.j.a.h;
import s.o.b.l_2;
import s.o.b.q_2;
import s.o.c.i;
import s.o.c.j;

/**
 * Collects a phone number and hands it back as a result extra.
 */
public final class PhoneActivity extends BaseMvpActivity {
    public HashMap viewCache;

    public PhoneActivity() {
        super(false, 1);
    }

    /**
     * Attaches the phone watcher to the input's text-change callbacks.
     */
    private final class InputChangeListener extends j implements l_2<w.b.a.c.a.c, s.j> {
        InputChangeListener() {
            super(1);
        }

        @Override
        public final s.j e(w.b.a.c.a.c $receiver) {
            i.e($receiver, "$receiver");
            $receiver.a(new PhoneInputWatcher(this, null));
            return s.j.a;
        }
    }

    // Returns the entered number to the caller and closes the screen.
    @e(c = "com.landavex.yh.ui.common.PhoneActivity$onViewInit$2", f = "PhoneActivity.kt", l = {}, m = "invokeSuspend")
    private final class SubmitClickHandler extends h implements q_2<y_2, View, d_2<? super s.j>, Object> {
        @Override
        public final Object j(Object o) {
            // The suspension marker is never returned; this handler finishes in one step.
            s.m.i.a suspended = s.m.i.a.COROUTINE_SUSPENDED;
            // Rethrows a failure passed in from the coroutine machinery before doing any work.
            CommonUtils.throwOnFailure(o);
            Intent intent = new Intent();
            EditText mInput = (EditText) PhoneActivity.this.getCachedView(R.id.mInput);
            i.d(mInput, "mInput");
            // The raw text is returned under "data" with no further checks.
            intent.putExtra("data", mInput.getText().toString());
            // -1 is the result code callers test for success.
            PhoneActivity.this.setResult(-1, intent);
            PhoneActivity.this.finish();
            return s.j.a;
        }

        @Override
        public final Object d(y_2 scope, View view, d_2<? super s.j> continuation) {
            i.e(scope, "$this$create");
            i.e(continuation, "continuation");
            // Run directly rather than scheduled, so the click acts at once.
            continuation.c();
            return j(s.j.a);
        }

        SubmitClickHandler(d_2 continuation) {
            super(3, continuation);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone;
    }

    @Override
    public void initView() {
        EditText mInput = (EditText) getCachedView(R.id.mInput);
        i.d(mInput, "mInput");
        // Sets up the number field before the change listener is attached.
        CommonUtils.initInput(mInput, false, 1);
        EditText mInput2 = (EditText) getCachedView(R.id.mInput);
        i.d(mInput2, "mInput");
        CommonUtils.textChangedListener(mInput2, null, new InputChangeListener(), 1);
        TextView mNext = (TextView) getCachedView(R.id.mNext);
        i.d(mNext, "mNext");
        CommonUtils.onClickLaunch(mNext, null, new SubmitClickHandler(null), 1);
    }

    // Looks views up by id once and keeps them for later calls.
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cachedView = (View) viewCache.get(id);
        if (cachedView == null) {
            cachedView = findViewById(id);
            viewCache.put(id, cachedView);
        }
        return cachedView;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
