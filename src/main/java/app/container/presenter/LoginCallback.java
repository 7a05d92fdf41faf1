/*
 * Callback for a messaging SDK login request that reports the outcome over the default EventBus. A
 * failure code and an exception are handled the same way, and both post USER_KICK. Success first
 * refreshes unread counts and then posts USER_LOGIN.
 */
package app.container.presenter;

import app.core.UnreadManager;
import app.core.UserEvent;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.greenrobot.eventbus.EventBus;

public final class LoginCallback implements RequestCallback<LoginInfo> {

    @Override
    public void onException(Throwable error) {
        EventBus.getDefault().post(UserEvent.USER_KICK);
    }

    @Override
    public void onFailed(int code) {
        EventBus.getDefault().post(UserEvent.USER_KICK);
    }

    @Override
    public void onSuccess(LoginInfo info) {
        UnreadManager.INSTANCE.update();
        EventBus.getDefault().post(UserEvent.USER_LOGIN);
    }
}
