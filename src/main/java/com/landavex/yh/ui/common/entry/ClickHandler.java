package com.landavex.yh.ui.common.entry;

import android.view.View;

import com.landavex.yh.ui.common.WebActivity;

import app.api.model.AppConfig;
import app.api.model.Common;
import app.core.SessionStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One click handler per entry button, selected by index: 0 starts phone login, 1 starts one-click
 * auth, 2 opens the terms page, 3 opens the privacy page.
 */
public final class ClickHandler extends Lambda<Unit> implements Function1<View, Unit> {

    public final int index;

    public final Object target;

    @Override
    public final Unit invoke(View view) {
        Unit result = Unit.INSTANCE;
        switch(this.index) {
            case 0:
                EntryActivity.startOneClickAuth((EntryActivity)this.target, false);
                break;
            case 1:
                EntryActivity.startOneClickAuth((EntryActivity)this.target, true);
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
            default:
                // An index outside 0 to 3 throws a NullPointerException.
                throw null;
        }

        return result;
    }

    public ClickHandler(int index, Object target) {
        super(1);
        this.index = index;
        this.target = target;
    }
}
