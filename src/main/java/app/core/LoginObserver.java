package app.core;

import com.netease.nimlib.sdk.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * When the IM login status changes, refreshes the unread count and posts USER_LOGIN on the default
 * event bus.
 */
public final class LoginObserver<T> implements Observer {
    public static final LoginObserver INSTANCE = new LoginObserver();

    @Override
    public final void onEvent(Object obj) {
        UnreadManager.INSTANCE.update();
        UserEvent userEvent = UserEvent.USER_LOGIN;
        EventBus.getDefault().post(userEvent);
    }
}
