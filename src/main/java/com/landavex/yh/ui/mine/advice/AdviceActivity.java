/*
 * Collects text and images and passes them to the presenter's addAdvice when next is tapped.
 * refresh then shows a toast and closes the screen. InputChangeListener and PickImagesTask are
 * each handed this activity, and the content and imagePaths fields are sent as they stand at tap
 * time. Picking needs PermissionConfig.PERMISSIONS. When they are missing, the PickImagesTask
 * waits in the static PermissionConfig.callback until onRequestPermissionsResult runs or drops it.
 * Views are found through getView, which caches them by id.
 */
package com.landavex.yh.ui.mine.advice;

import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.landavex.yh.R;
import com.landavex.yh.widget.SquareImageView;

import advice.AdvicePresenter;
import advice.AdviceView;
import advice.InputChangeListener;
import advice.PermissionConfig;
import advice.PickImagesTask;
import app.api.APIError;
import app.auth.CommonUtils;
import app.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import permissions.dispatcher.PermissionUtils;

/**
 * Advice (feedback): text and up to 4 images; the images are uploaded before the advice is sent.
 */
public final class AdviceActivity extends BaseMvpActivity<AdvicePresenter> implements AdviceView {
    /**
     * The request code that onRequestPermissionsResult checks before running the stored task.
     */
    public static final int REQUEST_STORAGE = 0;

    /**
     * Both fields start empty, so a tap on next before anything fills them sends an empty string
     * and an empty list.
     */
    public List<String> imagePaths = new ArrayList<>();
    public String content = "";
    public HashMap<Integer, View> viewCache;

    @Override
    public AdvicePresenter createPresenter() {
        return new AdvicePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    public void initView() {
        // The four image slots. A tap on any of them runs the same picker for all four.
        List<SquareImageView> images = CollectionsKt.listOf(new SquareImageView[]{(SquareImageView) getView(R.id.mImage0), (SquareImageView) getView(R.id.mImage1), (SquareImageView) getView(R.id.mImage2), (SquareImageView) getView(R.id.mImage3)});
        for (SquareImageView image : images) {
            CommonUtils.setOnClick(image, view -> {
                pickImages(images);
                return Unit.INSTANCE;
            });
        }
        CommonUtils.textChangedListener((EditText) getView(R.id.mInput), null, new InputChangeListener(this), 1);
        CommonUtils.setOnClick(getView(R.id.mNext), view -> {
            // Without a presenter, the tap does nothing. Next is not disabled here, so each tap
            // calls addAdvice again.
            if (presenter != null) {
                presenter.addAdvice(content, imagePaths);
            }
            return Unit.INSTANCE;
        });
    }

    public final void pickImages(List<SquareImageView> images) {
        if (PermissionUtils.hasSelfPermissions(this, PermissionConfig.PERMISSIONS)) {
            // Permission is already held, so the task runs at once and nothing is stored.
            new PickImagesTask(this, images).grant();
        } else {
            PermissionConfig.callback = new PickImagesTask(this, images);
            ActivityCompat.requestPermissions(this, PermissionConfig.PERMISSIONS, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The task runs only for this request code, only when one is stored, and only when every
        // requested permission was granted.
        if (requestCode == REQUEST_STORAGE && PermissionConfig.callback != null && PermissionUtils.verifyPermissions(grantResults)) {
            PermissionConfig.callback.grant();
        }
        // The stored task is cleared for any request code, so a denial drops the pending pick.
        PermissionConfig.callback = null;
    }

    public View getView(int id) {
        // The map is created on first lookup. A view that is not found is stored as null and
        // searched for again on each call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * The advice was sent.
     */
    @Override
    public void refresh() {
        CommonUtils.toast(this, getString(R.string.advice_sent));
        finish();
    }

    @Override
    public void onResult(APIError error) {
        CommonUtils.toast(this, error.getMessage());
    }

    @Override
    public void onError(Throwable throwable) {
        CommonUtils.toast(this, throwable.getMessage());
    }
}
