/*
 * Acts on a BlockMenu choice by index. Index 0 opens the report screen for the menu's user, and
 * index 1 opens a BlockConfirmDialog for that user. Any other index does nothing. The indices
 * follow the entry order that BlockMenu builds, so both lists must change together.
 */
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

public final class BlockOptionCallback extends Lambda<Unit> implements Function3<MaterialDialog, Integer, CharSequence, Unit> {
    public final BlockMenu menu;

    public BlockOptionCallback(BlockMenu blockMenu) {
        super(3);
        this.menu = blockMenu;
    }

    @Override
    public Unit invoke(MaterialDialog dialog, Integer index, CharSequence text) {
        int position = index.intValue();
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(text, "<anonymous parameter 2>");
        if (position != 0) {
            if (position == 1) {
                BlockMenu blockMenu = this.menu;
                UserActivity userActivity = blockMenu.activity;
                User user = blockMenu.user;
                // Throws NullPointerException if the menu holds no activity, before any dialog is
                // shown.
                Objects.requireNonNull(userActivity);
                CommonUtils.showDialog(userActivity, new BlockConfirmDialog(userActivity, user));
            }
        } else {
            BlockMenu blockMenu = this.menu;
            UserActivity.startReport(blockMenu.activity, blockMenu.user);
        }
        return Unit.INSTANCE;
    }
}
