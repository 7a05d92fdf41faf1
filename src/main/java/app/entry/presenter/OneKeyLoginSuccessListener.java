/*
 * Handles the final one-key login result on the entry screen. On status 1000 it reads a token from
 * the JSON result and starts TokenLoginCoroutine with the entry presenter and that token. Status
 * 1011 is ignored, and any other code toasts "unavailable".
 */
package app.entry.presenter;

import app.auth.CommonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.landavex.yh.ui.common.entry.EntryActivity;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;

public final class OneKeyLoginSuccessListener implements OneKeyLoginListener {
    public final EntryActivity activity;

    @Override
    public final void getOneKeyLoginStatus(int code, String result) {
        if (code != 1000) {
            if (code != 1011) {
                CommonUtils.toast(activity, "一键登录暂不可用");
            }
        } else {
            EntryPresenter presenter = (EntryPresenter) activity.presenter;
            // With no presenter attached, the token is dropped and nothing is launched.
            if (presenter != null) {
                // The result must be a JSON object with a string token field, or the object cast,
                // a missing field or getAsString throws.
                JsonElement element = new JsonParser().parse(result);
                JsonElement tokenElement = element.getAsJsonObject().get("token");
                String token = tokenElement.getAsString();
                CommonUtils.launch(null, new TokenLoginCoroutine(presenter, token), 1);
            }
        }
    }

    public OneKeyLoginSuccessListener(EntryActivity activity) {
        this.activity = activity;
    }
}
