package app.login.profile;

import android.widget.TextView;

import app.ui.picker.FileItem;
import app.auth.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavex.yh.ui.common.fill.FillActivity;

import java.util.List;

import unnamed.VisibilityAction;

/**
 * Takes the first picked file's path as the avatar. An empty list is passed straight to s.k.e.g.
 */
public final class AvatarLoadedAction extends s.o.c.j implements s.o.b.l_2<List<FileItem>, s.j> {
    public final FillActivity activity;

    @Override
    public s.j e(List<FileItem> data) {
        activity.avatar = ((FileItem) s.k.e.g(data)).path;
        RoundedImageView avatarImage = (RoundedImageView) activity.findCachedView(com.landavex.yh.R.id.mAvatarImage);
        // Shows the image and hides the avatar text label.
        CommonUtils.changeVisibility(avatarImage, false, VisibilityAction.SHOW, 1);
        RoundedImageView avatarImageView = (RoundedImageView) activity.findCachedView(com.landavex.yh.R.id.mAvatarImage);
        CommonUtils.load(avatarImageView, activity.avatar, false, 2);
        TextView avatarText = (TextView) activity.findCachedView(com.landavex.yh.R.id.mAvatarText);
        CommonUtils.changeVisibility(avatarText, false, VisibilityAction.HIDE, 1);
        // Run after avatar is set, so the next-button check sees it.
        activity.refreshNextButton();
        return s.j.a;
    }

    public AvatarLoadedAction(FillActivity activity) {
        super(1);
        this.activity = activity;
    }
}
