/*
 * Singleton observer of the messaging SDK's online status that turns being kicked into an app-wide
 * event. Only the two kick codes post UserEvent.USER_KICK on the default EventBus, and every other
 * status is ignored.
 */
package app.container.presenter;

import app.core.UserEvent;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import org.greenrobot.eventbus.EventBus;

public final class KickOutObserver<T> implements Observer<StatusCode> {
    public static final KickOutObserver INSTANCE = new KickOutObserver<>();

    @Override
    public void onEvent(StatusCode code) {
        if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) {
            EventBus.getDefault().post(UserEvent.USER_KICK);
        }
    }
}
