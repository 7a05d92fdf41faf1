/*
 * Gathers the text and images for a post and passes them, with the application context, to the
 * presenter once location permission is held. The content and mediaList fields are never written
 * by this class after construction. InputWatcherSetup and ImagePickTask are each handed this
 * activity. Both permission flows store a GrantableRequest in static PublishPermissions fields,
 * and onRequestPermissionsResult runs it and then clears both fields. publishInBackground closes
 * the screen right after the presenter call, whether or not a presenter exists.
 */
package com.landavex.yh.ui.feed.publish;

import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.landavex.yh.R;
import com.landavex.yh.widget.SquareImageView;

import app.api.APIError;
import app.auth.CommonUtils;
import app.feed.publish.ImagePickTask;
import app.feed.publish.InputWatcherSetup;
import app.feed.publish.PublishPermissions;
import app.feed.publish.PublishPostTask;
import app.feed.publish.PublishPresenter;
import app.mvp.BaseMvpActivity;
import app.mvp.MvpView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Publishes a feed: text and up to 4 images, sent with the user's location once it is known.
 */
public final class PublishActivity extends BaseMvpActivity<PublishPresenter> implements MvpView {
    /**
     * Request codes for the two permission flows. onRequestPermissionsResult treats any code other
     * than REQUEST_STORAGE as location.
     */
    public static final int REQUEST_STORAGE = 0;
    public static final int REQUEST_LOCATION = 1;

    /**
     * Both fields start empty, so a post made before anything fills them sends an empty string and
     * an empty list.
     */
    public List<String> mediaList = new ArrayList<>();
    public String content = "";
    /**
     * Created on first use in findCachedView.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public PublishPresenter createPresenter() {
        return new PublishPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    public void initView() {
        // The four image slots. A tap on any of them runs the same picker for all four.
        List<SquareImageView> images = CollectionsKt.listOf(new SquareImageView[]{(SquareImageView) findCachedView(R.id.mImage0), (SquareImageView) findCachedView(R.id.mImage1), (SquareImageView) findCachedView(R.id.mImage2), (SquareImageView) findCachedView(R.id.mImage3)});
        for (SquareImageView image : images) {
            CommonUtils.setOnClick(image, view -> {
                pickImages(images);
                return Unit.INSTANCE;
            });
        }
        CommonUtils.textChangedListener((EditText) findCachedView(R.id.mInput), null, new InputWatcherSetup(this), 1);
        CommonUtils.setOnClick(findCachedView(R.id.mNext), view -> {
            // the post carries the location, so its permissions come first
            if (PermissionUtils.hasSelfPermissions(this, PublishPermissions.locationPermissions)) {
                // Location permission is already held, so the post is published at once with the
                // current content and media.
                publishInBackground(content, mediaList);
            } else {
                // The task is stored statically so it can be run from onRequestPermissionsResult
                // after the system dialog answers.
                PublishPermissions.locationCallback = new PublishPostTask(this, content, mediaList);
                ActivityCompat.requestPermissions(this, PublishPermissions.locationPermissions, REQUEST_LOCATION);
            }
            return Unit.INSTANCE;
        });
    }

    public final void pickImages(List<SquareImageView> images) {
        if (PermissionUtils.hasSelfPermissions(this, PublishPermissions.storagePermissions)) {
            // Storage permission is held, so the pick task runs at once without being stored.
            new ImagePickTask(this, images).grant();
        } else {
            PublishPermissions.storageCallback = new ImagePickTask(this, images);
            ActivityCompat.requestPermissions(this, PublishPermissions.storagePermissions, REQUEST_STORAGE);
        }
    }

    /**
     * The location, the upload and the post go on after the screen has closed; each ends in a toast.
     */
    public final void publishInBackground(String content, List<String> files) {
        if (presenter != null) {
            // The application context is passed rather than the activity, so what the presenter
            // keeps is not tied to this screen once finish() runs.
            presenter.publish(getApplicationContext(), content, files);
        }
        // The screen closes even when there is no presenter, in which case nothing is published.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GrantableRequest request = requestCode == REQUEST_STORAGE ? PublishPermissions.storageCallback : PublishPermissions.locationCallback;
        // A denied result runs nothing and shows no message.
        if (request != null && PermissionUtils.verifyPermissions(grantResults)) {
            request.grant();
        }
        // Both fields are cleared after any result, so a stored request cannot run on a later,
        // unrelated grant.
        PublishPermissions.storageCallback = null;
        PublishPermissions.locationCallback = null;
    }

    public View findCachedView(int id) {
        // The map is created on first lookup. A view that is not found is stored as null and
        // looked up again next time, because get returns null for it too.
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

    @Override
    public void onResult(APIError error) {
        CommonUtils.toast(this, error.getMessage());
    }

    @Override
    public void onError(Throwable throwable) {
        CommonUtils.toast(this, throwable.getMessage());
    }
}
