/*
 * Turns each batch of received IM messages into one background notification job per message,
 * launched on the IO dispatcher.
 */
package app.core;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import app.auth.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

/**
 * Posts a notification for each incoming IM message. The last flag tells NotifyCoroutine whether
 * the sender equals NotifyState.openChatAccount.
 */
public final class MessageObserver<T> implements Observer {
    public static final MessageObserver INSTANCE = new MessageObserver();

    @Override
    public final void onEvent(Object messages) {
        // The raw event is cast to a list of IMMessage, so any other payload type throws
        // ClassCastException.
        for (IMMessage message : (List<IMMessage>) messages) {
            if (Intrinsics.areEqual(message.getFromAccount(), NotifyState.openChatAccount)) {
                // Both branches pass the same channel string and differ only in the final flag.
                CommonUtils.launchOn(Dispatchers.getIO(), new NotifyCoroutine("com.landavex.yh.chat", message, true));
            } else {
                CommonUtils.launchOn(Dispatchers.getIO(), new NotifyCoroutine("com.landavex.yh.chat", message, false));
            }
        }
    }
}
