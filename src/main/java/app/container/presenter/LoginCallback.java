package app.container.presenter;

import app.core.UnreadManager;
import app.core.UserEvent;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Each login outcome is posted as a UserEvent; failure and exception are both treated as a kick.
 */
public final class LoginCallback implements RequestCallback<LoginInfo> {

    @Override
    public void onException(Throwable error) {
        UserEvent event = UserEvent.USER_KICK;
        w.a.a.c.b().f(event);
    }

    @Override
    public void onFailed(int code) {
        UserEvent event = UserEvent.USER_KICK;
        w.a.a.c.b().f(event);
    }

    @Override
    public void onSuccess(LoginInfo info) {
        // Unread counts are refreshed before USER_LOGIN is posted, so subscribers see current
        // counts.
        UnreadManager.INSTANCE.update();
        UserEvent event = UserEvent.USER_LOGIN;
        w.a.a.c.b().f(event);
    }
}
