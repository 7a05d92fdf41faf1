/*
 * Collects a phone number and returns it to the calling screen as an activity result. initView
 * opens the keyboard on mInput, attaches InputChangeListener, which installs a PhoneInputWatcher
 * as the after-text-changed callback, and binds the mNext button to SubmitClickHandler. On a click
 * the handler reads the current text of mInput, puts it in a result intent under "data" with
 * RESULT_OK and finishes the activity. Views are fetched through getCachedView's id map.
 */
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

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.anko.sdk27.coroutines.__TextWatcher;

public final class PhoneActivity extends BaseMvpActivity {
    /**
     * Maps view ids to the views found for them and is created on the first lookup; an id with no
     * view is stored as null and looked up again next time.
     */
    public HashMap viewCache;

    public PhoneActivity() {
        super(false, 1);
    }

    /**
     * Passed to CommonUtils.textChangedListener to set up the __TextWatcher; it builds the
     * PhoneInputWatcher from itself, with null as the second argument.
     */
    public final class InputChangeListener extends Lambda<Unit> implements Function1<__TextWatcher, Unit> {
        /**
         * Gives any code that holds this listener a route to the enclosing activity.
         */
        public final PhoneActivity activity = PhoneActivity.this;

        InputChangeListener() {
            super(1);
        }

        @Override
        public final Unit invoke(__TextWatcher $receiver) {
            Intrinsics.checkNotNullParameter($receiver, "$receiver");
            $receiver.afterTextChanged(new PhoneInputWatcher(this, null));
            return Unit.INSTANCE;
        }
    }

    // Returns the entered number to the caller and closes the screen.
    @DebugMetadata(c = "com.landavex.yh.ui.common.PhoneActivity$onViewInit$2", f = "PhoneActivity.kt", l = {}, m = "invokeSuspend")
    private final class SubmitClickHandler extends SuspendLambda implements Function3<CoroutineScope, View, Continuation<? super Unit>, Object> {
        @Override
        public final Object invokeSuspend(Object result) {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            CommonUtils.throwOnFailure(result);
            Intent intent = new Intent();
            EditText mInput = (EditText) PhoneActivity.this.getCachedView(R.id.mInput);
            Intrinsics.checkNotNullExpressionValue(mInput, "mInput");
            // Sends the text exactly as typed; this handler does no check of its own, so an empty
            // string can be returned.
            intent.putExtra("data", mInput.getText().toString());
            // The result is set before finish so that the caller receives it when the screen
            // closes.
            PhoneActivity.this.setResult(RESULT_OK, intent);
            PhoneActivity.this.finish();
            return Unit.INSTANCE;
        }

        @Override
        public final Object invoke(CoroutineScope scope, View view, Continuation<? super Unit> continuation) {
            Intrinsics.checkNotNullParameter(scope, "$this$create");
            Intrinsics.checkNotNullParameter(continuation, "continuation");
            continuation.getContext();
            return invokeSuspend(Unit.INSTANCE);
        }

        // Built with a null continuation in initView; the arity 3 matches the three Function3
        // arguments.
        SubmitClickHandler(Continuation continuation) {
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
        Intrinsics.checkNotNullExpressionValue(mInput, "mInput");
        CommonUtils.showKeyboard(mInput, false, 1);
        // The watcher reacts to every later edit of mInput.
        CommonUtils.textChangedListener(mInput, null, new InputChangeListener(), 1);
        TextView mNext = (TextView) getCachedView(R.id.mNext);
        Intrinsics.checkNotNullExpressionValue(mNext, "mNext");
        CommonUtils.bindClick(mNext, null, new SubmitClickHandler(null), 1);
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
