package app.entry.presenter;

import app.auth.CommonUtils;
import com.landavex.yh.ui.common.entry.EntryActivity;

/**
 * Shows a toast for every failure code except 1000.
 */
public final class OneKeyLoginFailListener implements d.j.a.f.e {
    public final EntryActivity activity;

    public OneKeyLoginFailListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int code, String error) {
        if (code != 1000) {
            CommonUtils.toast(activity, "一键登录暂不可用");
        }
    }
}
