package app.user.presenter;

import app.api.model.User;
import app.auth.CommonUtils;
import com.landavex.yh.ui.common.user.UserActivity;

import java.util.Objects;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Handles a choice from the report/block menu.
 */
public final class BlockOptionCallback extends Lambda<Unit> implements Function3<MaterialDialog, Integer, CharSequence, Unit> {
    public final BlockMenu this$0;

    public BlockOptionCallback(BlockMenu blockMenu) {
        super(3);
        this.this$0 = blockMenu;
    }

    @Override
    public Unit invoke(MaterialDialog obj, Integer index, CharSequence text) {
        MaterialDialog dialog = (MaterialDialog) obj;
        int position = ((Number) index).intValue();
        CharSequence charSequence = (CharSequence) text;
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(charSequence, "<anonymous parameter 2>");
        // Index 0 opens the report screen, index 1 asks for block confirmation; any other index is
        // ignored.
        if (position != 0) {
            if (position == 1) {
                BlockMenu blockMenu = this.this$0;
                UserActivity userActivity = blockMenu.this$0;
                User user = blockMenu.$user;
                Objects.requireNonNull(userActivity);
                // Blocking is not immediate: the user must confirm in a second dialog.
                CommonUtils.showDialog(userActivity, new BlockConfirmDialog(userActivity, user));
            }
        } else {
            BlockMenu blockMenu = this.this$0;
            UserActivity.startReport(blockMenu.this$0, blockMenu.$user);
        }
        return Unit.INSTANCE;
    }
}
