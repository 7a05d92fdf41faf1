/*
 * Callback for picked files that puts the first item's path on the activity's current user as the
 * avatar and then rebinds that user to the screen.
 */
package app.profile.dialog;

import app.ui.picker.FileItem;

import com.landavex.yh.ui.mine.profile.ProfileActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AvatarUploadCallback extends Lambda<Unit> implements Function1<List<FileItem>, Unit> {

    @Override
    public Unit invoke(List<FileItem> list) {
        // An empty list throws from first(), and later items are dropped. The avatar is set before
        // bindUser so the redraw shows the new path.
        ProfileActivity.requireUser(this.activity).setAvatar(CollectionsKt.first(list).path);
        this.activity.bindUser(ProfileActivity.requireUser(this.activity));
        return Unit.INSTANCE;
    }

    public final ProfileActivity activity;

    public AvatarUploadCallback(ProfileActivity activity) {
        super(1);
        this.activity = activity;
    }
}
