/*
 * Callbacks through which ChatPresenter and MessageListLoader deliver history pages, recorded
 * voice files, send results and incoming messages to the chat screen.
 */
package app.chat;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import app.mvp.MvpView;

public interface ChatView extends MvpView {
    void onMessagesLoaded(@NotNull List<IMMessage> list);

    void onVoiceRecorded(@NotNull String absolutePath);

    void onMessageSent(@Nullable IMMessage message, boolean success);

    void onMessageReceived(@NonNull IMMessage message);
}
