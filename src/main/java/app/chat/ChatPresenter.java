/*
 * Backs the chat screen for one peer: it listens for incoming NIM messages, records and plays
 * voice clips, loads history pages and sends messages. Each outcome goes to the attached ChatView
 * when one is present. observeMessages must run first with the peer's account id, since the
 * incoming filter and the newest-page history query both read mAccid. Recording and playback keep
 * their current MediaRecorder or MediaPlayer in fields so the matching stop call can release it.
 * Checked exceptions from the media APIs leave toggleRecording and playVoice through sneakyThrow.
 */
package app.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.mmkv.MMKV;
import com.landavex.yh.R;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.api.model.AppConfig;
import app.auth.CommonUtils;
import app.core.SessionStore;
import app.mvp.BasePresenter;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class ChatPresenter extends BasePresenter<ChatView> implements ChatMarker {
    /**
     * Receives batches of incoming messages and forwards each one from mAccid to the view
     * separately; messages from other accounts are dropped.
     */
    public final Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> list) {
            for (IMMessage it : list) {
                if (Objects.equals(it.getFromAccount(), mAccid)) {
                    ChatView view = getView();
                    if (view != null) view.onMessageReceived(it);
                }
            }
        }
    };
    /**
     * Set while a recording runs and cleared on stop or cancel.
     */
    @Nullable
    public File recordFile;
    @Nullable
    public MediaPlayer mediaPlayer;
    /**
     * The icon whose animation shows the current clip is playing; swapped when another clip starts
     * and cleared on stop.
     */
    @Nullable
    public ImageView animatingView;
    @Nullable
    public Animation voiceAnimation;
    public MediaRecorder recorder;
    public String mAccid;

    /**
     * Passing false unregisters the same observer instance; mAccid keeps its last value after
     * that.
     */
    public void observeMessages(boolean on, String accid) {
        MsgServiceObserve service;
        if (on) {
            this.mAccid = accid;
            service = NIMSDK.getMsgServiceObserve();
            service.observeReceiveMessage(this.messageObserver, true);
        } else {
            service = NIMSDK.getMsgServiceObserve();
            service.observeReceiveMessage(this.messageObserver, false);
        }
    }

    public void toggleRecording(@NonNull Context context, boolean start, boolean cancel) {
        try {
            if (start) {
                // Each recording gets a new file in the app's files directory, named by the
                // current time in milliseconds.
                this.recordFile = new File(context.getFilesDir() + "/" + System.currentTimeMillis() + ".amr");
                // MediaRecorder needs this order: source, then output format before output file
                // and encoder, then prepare before start.
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setOutputFile(recordFile.getAbsolutePath());
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.prepare();
                recorder.start();
            } else {
                // stop() finalizes the file; it throws when nothing has been recorded yet.
                if (recorder != null) {
                    try {
                        recorder.stop();
                    } catch (RuntimeException nothingRecorded) {
                        // a press too short to record anything
                    }
                    // Released even when stop threw, and the field is nulled so a later stop
                    // leaves the recorder alone.
                    recorder.release();
                }
                recorder = null;
                // A cancelled recording's file is deleted; otherwise its path goes to the view,
                // and the presenter keeps no reference to it.
                if (cancel) {
                    if (recordFile != null) recordFile.delete();
                } else {
                    ChatView view = getView();
                    if (view != null) view.onVoiceRecorded(recordFile.getAbsolutePath());
                }
                recordFile = null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void playVoice(@NonNull Context context, boolean start, String url,
                          ImageView voiceView) {
        try {
            if (start) {
                voiceAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_voice);
                // Stops the icon of any clip still animating before this row's icon takes over.
                if (animatingView != null) animatingView.clearAnimation();
                animatingView = voiceView;
                // prepare() is synchronous and blocks the calling thread while url loads. The
                // player of the previous clip is released first.
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);
                // The prepared callback starts the icon animation and the completion callback
                // clears it, so the icon's animation follows playback.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public final void onPrepared(MediaPlayer mp) {
                        if (animatingView != null) animatingView.startAnimation(voiceAnimation);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(MediaPlayer mp) {
                        if (animatingView != null) animatingView.clearAnimation();
                    }
                });
                mediaPlayer.prepare();
                mediaPlayer.start();
            } else {
                // Stopping clears every playback field, so the next start has no earlier player to
                // release.
                if (animatingView != null) animatingView.clearAnimation();
                animatingView = null;
                voiceAnimation = null;
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Loads the page of history older than anchor (the newest page when anchor is null).
     */
    public void loadMessages(@Nullable IMMessage anchor) {
        // Launched on the main dispatcher, so the history query inside MessageListLoader runs on
        // the main thread.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new MessageListLoader(this, anchor, null));
    }

    public void sendMessage(@NonNull IMMessage message) {
        // Reports success to the view after the bookkeeping below; failure codes and exceptions
        // both report false.
        NIMSDK.getMsgService().sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // Keeps a P2P recent-contact entry for the peer, stamped with the send
                        // time.
                        NIMSDK.getMsgService().createEmptyRecentContact(
                                message.getSessionId(), SessionTypeEnum.P2P,
                                0, System.currentTimeMillis(),
                                true);
                        SessionStore store = SessionStore.INSTANCE;
                        String accId = message.getSessionId();
                        AppConfig conf = store.getConf();
                        // Counts messages sent per day to anyone except the service account. On a
                        // new yyyyMMdd date the count starts again with this message.
                        if (!Objects.equals(accId, conf.getNimService())) {
                            int today = Integer.parseInt(CommonUtils.formatDate(
                                    new Date(), "yyyyMMdd"));
                            MMKV mmkv = SessionStore.mmkv;
                            int lastDay = mmkv.decodeInt("date", 0);
                            // yyyyMMdd integers grow with the date, so a larger value means a new
                            // day. A first run reads 0 and starts the count at 1, while a date
                            // equal to or before the stored one only increments it.
                            if (today > lastDay) {
                                mmkv.encode("date", today);
                                mmkv.encode("chat", 1);
                            } else {
                                mmkv.encode("chat", mmkv.decodeInt("chat", 0) + 1);
                            }
                        }
                        ChatView view = getView();
                        if (view != null) view.onMessageSent(message, true);
                    }

                    @Override
                    public void onFailed(int code) {
                        ChatView view = getView();
                        if (view != null) view.onMessageSent(message, false);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ChatView view = getView();
                        if (view != null) view.onMessageSent(message, false);
                    }
                });
    }

    // rethrows checked exceptions (e.g. from prepare()) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
