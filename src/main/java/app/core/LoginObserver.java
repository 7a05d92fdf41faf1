package app.core;

import com.netease.nimlib.sdk.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * When the IM recent contacts change, refreshes the unread count and posts USER_LOGIN on the
 * default event bus.
 */
public final class LoginObserver<T> implements Observer {
    public static final LoginObserver INSTANCE = new LoginObserver();

    @Override
    public final void onEvent(Object recentContacts) {
        UnreadManager.INSTANCE.update();
        EventBus.getDefault().post(UserEvent.USER_LOGIN);
    }
}
