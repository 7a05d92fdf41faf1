/*
 * Generic text-entry screen: the caller supplies the extras "title", "hint", initial "data" and
 * "min"/"max" lengths, and the edited text comes back under "data" with RESULT_OK. initView sets
 * up the toolbar, the mNext button, the length filter, the keyboard and the text watcher from
 * these extras. InputChangeListener carries the minimum length to a TextInputWatcher, and
 * ConfirmClickListener builds the result and closes the screen. Views are fetched through
 * getCachedView's id map.
 */
package com.landavex.yh.ui.common;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landavex.yh.R;

import app.common.input.TextInputWatcher;
import app.auth.CommonUtils;
import app.mvp.BaseMvpActivity;
import app.mvp.BasePresenter;

import com.landavex.yh.widget.Toolbar;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.sdk27.coroutines.__TextWatcher;

public final class TextActivity extends BaseMvpActivity {
    /**
     * Maps view ids to the views found for them and is created on the first lookup; an id with no
     * view is stored as null and looked up again next time.
     */
    public HashMap viewCache;

    public TextActivity() {
        super(false, 1);
    }

    public final class InputChangeListener extends Lambda<Unit> implements Function1<__TextWatcher, Unit> {
        public final TextActivity activity = TextActivity.this;
        /**
         * The "min" extra, kept here so that the TextInputWatcher built from this listener can
         * read it.
         */
        public final int minLength;

        InputChangeListener(int minLength) {
            super(1);
            this.minLength = minLength;
        }

        @Override
        public final Unit invoke(__TextWatcher $receiver) {
            Intrinsics.checkNotNullParameter($receiver, "$receiver");
            $receiver.afterTextChanged(new TextInputWatcher(this, null));
            return Unit.INSTANCE;
        }
    }

    // Returns the entered text to the caller and closes the screen.
    private final class ConfirmClickListener extends Lambda<Unit> implements Function1<View, Unit> {
        ConfirmClickListener() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            Intent intent = new Intent();
            EditText mInput = (EditText) TextActivity.this.getCachedView(R.id.mInput);
            Intrinsics.checkNotNullExpressionValue(mInput, "mInput");
            // Returns the text unchanged; any length rule comes only from the button's enabled
            // state.
            intent.putExtra("data", mInput.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
            return Unit.INSTANCE;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        String data = getIntent().getStringExtra("data");

        // With no "min" extra the minimum is 0, so the button starts enabled even with no text.
        int min = getIntent().getIntExtra("min", 0);

        int max = getIntent().getIntExtra("max", 0);

        ((Toolbar) getCachedView(R.id.mToolbar)).setTitle(getIntent().getStringExtra("title"));

        CommonUtils.setOnClick((TextView) getCachedView(R.id.mNext), new ConfirmClickListener());

        TextView mNext = (TextView) getCachedView(R.id.mNext);
        Intrinsics.checkNotNullExpressionValue(mNext, "mNext");
        // Null data counts as length 0, e.g. data "abc" with min 5 gives 3 >= 5, which is false,
        // so the button starts disabled.
        mNext.setEnabled((data != null ? data.length() : 0) >= min);

        EditText mInput = (EditText) getCachedView(R.id.mInput);
        Intrinsics.checkNotNullExpressionValue(mInput, "mInput");

        mInput.setHint(getIntent().getStringExtra("hint"));
        mInput.setText(data);
        // Moves the cursor to the end of the prefilled text.
        mInput.setSelection(mInput.length());

        // Replaces all existing filters with a single length limit of max; because it is set after
        // setText, the prefilled text is not cut, and only later input is limited.
        mInput.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(max)});

        CommonUtils.showKeyboard(mInput, false, 1);

        // Registered last, so the setText above does not reach the watcher.
        CommonUtils.textChangedListener(mInput, null, new InputChangeListener(min), 1);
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
