package com.landavex.yh.ui.common.entry;

import android.view.View;

import com.landavex.yh.ui.common.WebActivity;
import com.landavex.yh.ui.common.container.ContainerActivity;

import app.api.model.AppConfig;
import app.api.model.Common;
import app.core.SessionStore;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * One click handler per entry button, selected by index: 0 starts phone login, 1 starts one-click
 * auth, 2 opens the terms page, 3 opens the privacy page, 4 lets a guest look around without logging in.
 */
public final class ClickHandler extends Lambda<Unit> implements Function1<View, Unit> {

    public final int index;

    public final Object target;

    @Override
    public final Unit invoke(View view) {
        Unit unit = Unit.INSTANCE;
        switch(this.index) {
            case 0:
                EntryActivity.startLogin((EntryActivity)this.target, false);
                break;
            case 1:
                EntryActivity.startLogin((EntryActivity)this.target, true);
                break;
            case 2: {
                String url = null;
                // A missing config or Common section passes a null URL through to WebActivity.
                AppConfig config = SessionStore.INSTANCE.getConf();
                if (config != null) {
                    Common common = config.getCommon();
                    if (common != null) {
                        url = common.getTerm();
                    }
                }
                WebActivity.launch((EntryActivity)this.target, "用户协议", url);
                break;
            }
            case 3: {
                String url = null;
                AppConfig config = SessionStore.INSTANCE.getConf();
                if (config != null) {
                    Common common = config.getCommon();
                    if (common != null) {
                        url = common.getPrivacy();
                    }
                }
                WebActivity.launch((EntryActivity)this.target, "隐私政策", url);
                break;
            }
            case 4:
                // The entry screen stays beneath the guest's main screen: leaving it comes back here.
                SessionStore.isGuest = true;
                AnkoInternals.internalStartActivity((EntryActivity)this.target, ContainerActivity.class, new Pair[0]);
                break;
            default:
                // An index outside 0 to 4 throws a NullPointerException.
                throw null;
        }

        return unit;
    }

    public ClickHandler(int index, Object target) {
        super(1);
        this.index = index;
        this.target = target;
    }
}
