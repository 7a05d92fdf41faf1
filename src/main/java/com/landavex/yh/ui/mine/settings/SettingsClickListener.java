/*
 * Click handler that runs one settings row's action, chosen by an index fixed at construction.
 * Indexes 0 and 1 open the block list and the advice screen, 2 and 3 open a WebActivity with a URL
 * read from the session's app config, and 4 and 5 show one of two logout dialogs. The owner is
 * held as Object and cast to SettingsActivity in every branch, so it must be that activity. Each
 * call returns Unit.INSTANCE to satisfy Function1.
 */
package com.landavex.yh.ui.mine.settings;

import android.view.View;

import com.landavex.yh.ui.common.WebActivity;
import com.landavex.yh.ui.mine.advice.AdviceActivity;
import com.landavex.yh.ui.mine.user.UserActivity;

import app.api.FeedType;
import app.api.model.AppConfig;
import app.api.model.Common;
import app.auth.CommonUtils;
import app.core.SessionStore;
import app.settings.dialog.LogoutDialogBuilder;
import app.settings.dialog.LogoutDialogBuilderWithCancel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * Click handler shared by the settings rows; {@code index} selects the row.
 */
public final class SettingsClickListener extends Lambda<Unit> implements Function1<View, Unit> {

    public SettingsClickListener(int index, Object owner) {
        // super(1) declares the lambda's arity, matching the single View parameter of invoke.
        super(1);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Unit invoke(View view) {
        Unit unit = Unit.INSTANCE;
        // Indexes outside 0 to 5 reach the default branch and throw.
        switch (index) {
            case 0:
                UserActivity.start((SettingsActivity) owner, FeedType.BLOCK); break;
            case 1: {
                SettingsActivity activity = (SettingsActivity) owner;
                if (activity != null) {
                    AnkoInternals.internalStartActivity(activity, AdviceActivity.class, new Pair[0]);
                }
                break;
            }
            case 2: {
                SettingsActivity settingsActivity = (SettingsActivity) owner;
                String term;
                // The config or its common section may be absent; either case leaves term null,
                // and that null is still passed to WebActivity.launch.
                AppConfig conf = SessionStore.INSTANCE.getConf();
                if (conf != null) {
                    Common common;
                    if ((common = conf.getCommon()) != null) {
                        term = common.getTerm();
                    }
                    else {
                        term = null;
                    }
                }
                else {
                    term = null;
                }

                WebActivity.launch(settingsActivity, "用户协议", term); break;
            }
            case 3: {
                SettingsActivity settingsActivity = (SettingsActivity) owner;
                String privacy;
                // Same null-tolerant lookup as index 2, reading the privacy URL instead of the
                // term URL.
                AppConfig conf = SessionStore.INSTANCE.getConf();
                if (conf != null) {
                    Common common;
                    if ((common = conf.getCommon()) != null) {
                        privacy = common.getPrivacy();
                    }
                    else {
                        privacy = null;
                    }
                }
                else {
                    privacy = null;
                }

                WebActivity.launch(settingsActivity, "隐私政策", privacy); break;
            }
            case 4: {
                SettingsActivity activity = (SettingsActivity) owner;
                // Indexes 4 and 5 differ only in the dialog builder: LogoutDialogBuilderWithCancel
                // here, LogoutDialogBuilder below.
                CommonUtils.showDialog(activity, new LogoutDialogBuilderWithCancel(activity)); break;
            }
            case 5: {
                SettingsActivity activity = (SettingsActivity) owner;
                CommonUtils.showDialog(activity, new LogoutDialogBuilder(activity)); break;
            }
            default:
                throw null;
        }

        return unit;
    }

    public final int index;

    public final Object owner;
}
