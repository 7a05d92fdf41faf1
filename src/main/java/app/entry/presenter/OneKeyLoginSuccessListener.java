package app.entry.presenter;

import app.auth.CommonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.landavex.yh.ui.common.entry.EntryActivity;

/**
 * Handles a one-key login result: 1000 is success, and 1011 fails silently.
 */
public final class OneKeyLoginSuccessListener implements d.j.a.f.d_2 {
    public final EntryActivity activity;

    @Override
    public final void a(int code, String result) {
        if (code != 1000) {
            if (code != 1011) {
                CommonUtils.toast(activity, "一键登录暂不可用");
            }
        } else {
            EntryPresenter presenter = activity.presenter;
            // If the presenter is null the token is dropped and no login starts.
            if (presenter != null) {
                // Expects a JSON object that contains a string "token"; any other shape throws.
                JsonElement element = new JsonParser().parse(result);
                JsonElement tokenElement = element.getAsJsonObject().get("token");
                String token = tokenElement.getAsString();
                CommonUtils.launch(null, new TokenLoginCoroutine(presenter, token, null), 1);
            }
        }
    }

    public OneKeyLoginSuccessListener(EntryActivity activity) {
        this.activity = activity;
    }
}
