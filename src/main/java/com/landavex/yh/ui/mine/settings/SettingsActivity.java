/*
 * Settings screen that gives each of six rows a SettingsClickListener with an index from 0 to 5
 * and this activity as owner, so the listener can cast back and open the matching screen or
 * dialog. Errors from SettingsPresenter arrive through onError or onResult and are shown only as a
 * toast. Views are resolved through getCachedView, which keeps a lazily created id-to-view map for
 * the activity's lifetime.
 */
package com.landavex.yh.ui.mine.settings;

import android.view.View;
import android.widget.FrameLayout;

import com.landavex.yh.R;

import app.api.APIError;
import app.auth.CommonUtils;
import app.mvp.BaseMvpActivity;
import app.mvp.BasePresenter;
import app.settings.dialog.SettingsPresenter;
import app.settings.dialog.SettingsView;

import java.util.HashMap;

public final class SettingsActivity extends BaseMvpActivity implements SettingsView {

    public SettingsActivity() {
        super(false, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
        // Each row gets the shared click handler; the index selects the action
        CommonUtils.setOnClick((FrameLayout) getCachedView(R.id.mBlock), new SettingsClickListener(0, this));
        CommonUtils.setOnClick((FrameLayout) getCachedView(R.id.mAdvice), new SettingsClickListener(1, this));
        CommonUtils.setOnClick((FrameLayout) getCachedView(R.id.mTerm), new SettingsClickListener(2, this));
        CommonUtils.setOnClick((FrameLayout) getCachedView(R.id.mPrivacy), new SettingsClickListener(3, this));
        CommonUtils.setOnClick((FrameLayout) getCachedView(R.id.mCancel), new SettingsClickListener(4, this));
        CommonUtils.setOnClick((FrameLayout) getCachedView(R.id.mExit), new SettingsClickListener(5, this));
    }

    @Override
    public BasePresenter createPresenter() {
        // SettingsPresenter reports back through the two error callbacks below.
        return new SettingsPresenter();
    }

    @Override
    public void onError(Throwable error) {
        CommonUtils.showToast(this, error.getMessage());
    }

    @Override
    public void onResult(APIError error) {
        CommonUtils.showToast(this, error.getMessage());
    }

    /**
     * Created on the first getCachedView call; keys are boxed resource ids.
     */
    public HashMap viewCache;

    public static final int INITIAL_PAGE = 0;

    /**
     * Looks a view up once and caches it by id.
     */
    public View getCachedView(int resId) {
        if (viewCache == null)
            viewCache = new HashMap();

        // A null result, whether never cached or cached as null, falls through to a fresh
        // findViewById, so an id with no view is looked up again on every call.
        View view = (View) viewCache.get(resId);
        if (view != null)
            return view;

        Object found;
        viewCache.put(resId, found = findViewById(resId));
        return (View) found;
    }
}
