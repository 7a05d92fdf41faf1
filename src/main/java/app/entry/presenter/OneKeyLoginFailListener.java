/*
 * Listener for the result of opening the one-key login auth page. Status 1000 passes silently, and
 * any other code shows an "unavailable" toast on the entry activity.
 */
package app.entry.presenter;

import app.auth.CommonUtils;
import com.landavex.yh.ui.common.entry.EntryActivity;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

public final class OneKeyLoginFailListener implements OpenLoginAuthListener {
    public final EntryActivity activity;

    public OneKeyLoginFailListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void getOpenLoginAuthStatus(int code, String error) {
        if (code != 1000) {
            CommonUtils.toast(activity, "一键登录暂不可用");
        }
    }
}
