/*
 * Handles the picked avatar image on the profile-fill screen. It stores the first file's path on
 * the activity, shows the rounded avatar image and loads that path into it. It then hides the
 * avatar placeholder text and finally refreshes the next button.
 */
package app.login.profile;

import android.widget.TextView;

import app.ui.picker.FileItem;
import app.auth.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavex.yh.ui.common.fill.FillActivity;

import java.util.List;

import unnamed.VisibilityAction;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Takes the first picked file's path as the avatar. An empty list makes first() throw.
 */
public final class AvatarLoadedAction extends Lambda<Unit> implements Function1<List<FileItem>, Unit> {
    public final FillActivity activity;

    @Override
    public Unit invoke(List<FileItem> data) {
        // The path is stored before anything else because loadImage below reads it back from
        // activity.avatar.
        activity.avatar = CollectionsKt.first(data).path;
        RoundedImageView avatarImage = (RoundedImageView) activity.findCachedView(com.landavex.yh.R.id.mAvatarImage);
        CommonUtils.hideIfDefault(avatarImage, false, VisibilityAction.SHOW, 1);
        RoundedImageView avatarImageView = (RoundedImageView) activity.findCachedView(com.landavex.yh.R.id.mAvatarImage);
        CommonUtils.loadImage(avatarImageView, activity.avatar, false, 2);
        TextView avatarText = (TextView) activity.findCachedView(com.landavex.yh.R.id.mAvatarText);
        CommonUtils.hideIfDefault(avatarText, false, VisibilityAction.HIDE, 1);
        // Runs last, after the avatar field and both views have been updated.
        activity.refreshNextButton();
        return Unit.INSTANCE;
    }

    public AvatarLoadedAction(FillActivity activity) {
        super(1);
        this.activity = activity;
    }
}
