/*
 * Edits a tag string: the text from the "data" extra is shown in the input, and next returns the
 * trimmed text under "data" with RESULT_OK and closes the screen, with no presenter involved.
 */
package com.landavex.yh.ui.mine;

import android.content.Intent;
import android.widget.EditText;

import com.landavex.yh.R;

import app.auth.CommonUtils;
import app.mvp.BaseMvpActivity;
import app.mvp.BasePresenter;

import kotlin.Unit;

/**
 * Edits the profile tags, comma-separated, given and returned under "data".
 */
public final class TagActivity extends BaseMvpActivity {

    public TagActivity() {
        super(false, 1);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    public void initView() {
        EditText input = findViewById(R.id.mInput);
        // A missing extra sets null, which TextView shows as empty text.
        input.setText(getIntent().getStringExtra("data"));
        CommonUtils.setOnClick(findViewById(R.id.mNext), view -> {
            // Spaces at both ends are removed. An empty input still returns RESULT_OK with an
            // empty string.
            setResult(RESULT_OK, new Intent().putExtra("data", input.getText().toString().trim()));
            finish();
            return Unit.INSTANCE;
        });
    }
}
