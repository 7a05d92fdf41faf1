/*
 * Renders a chat history with six row layouts: sent and received text, image and voice.
 * MessageTypeDelegate picks a row type from each message's direction and kind, the constructor
 * binds each type to its layout, and convert fills the row. Sent rows use the stored session
 * user's avatar and received rows use avatarUrl. Image and voice rows read their size, duration
 * and media url from the message's JSON attachment string. Taps on a voice row go to the
 * VoiceListener, which does the playing.
 */
package app.chat;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.landavex.yh.R;

import org.jetbrains.annotations.NotNull;

import app.adapter.layout.LayoutPositionFinder;
import app.api.model.User;
import app.auth.CommonUtils;
import app.core.SessionStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChatAdapter extends BaseDelegateMultiAdapter implements LoadMoreModule {

    /**
     * Receives voice-row taps; the adapter only decides whether a tap means start or stop.
     */
    public final VoiceListener listener;
    /**
     * Avatar for received rows (types 3 to 5); assigning it does not rebind rows that are already
     * shown.
     */
    @Nullable
    public String avatarUrl = null;

    public ChatAdapter(VoiceListener listener) {
        super(null, 1);
        this.listener = listener;

        LayoutPositionFinder<IMMessage> delegate = new MessageTypeDelegate();
        // The order must match the numbers MessageTypeDelegate returns: 0 to 2 are sent text,
        // image and voice, 3 to 5 the same kinds received.
        int[] layoutResIds = {
                R.layout.item_chat_send_text,
                R.layout.item_chat_send_image,
                R.layout.item_chat_send_voice,
                R.layout.item_chat_receive_text,
                R.layout.item_chat_receive_image,
                R.layout.item_chat_receive_voice};
        // item type i uses the i-th layout
        for (int itemType = 0; itemType < layoutResIds.length; itemType++) {
            delegate.layouts.put(itemType, layoutResIds[itemType]);
        }
        setMultiTypeDelegate(delegate);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Object message) {
        IMMessage item = (IMMessage) message;
        // Each case sets the avatar first, then the body; a type outside 0 to 5 leaves the row
        // unbound.
        switch (holder.getItemViewType()) {
            case 0:
                setDefaultAvatar(holder);
                holder.setText(R.id.mMessage, item.getContent());
                break;
            case 3:
                loadAvatar(holder, avatarUrl);
                holder.setText(R.id.mMessage, item.getContent());
                break;
            case 1:
                setDefaultAvatar(holder);
                convertImage(holder, item);
                break;
            case 4:
                loadAvatar(holder, avatarUrl);
                convertImage(holder, item);
                break;
            case 2:
                setDefaultAvatar(holder);
                convertVoice(holder, item);
                break;
            case 5:
                loadAvatar(holder, avatarUrl);
                convertVoice(holder, item);
                break;
        }
    }

    public final void convertVoice(BaseViewHolder holder, IMMessage item) {
        // The attachment holds dur in milliseconds and the audio url; the click handler below
        // keeps data, so the url is read at tap time.
        JsonObject data = new JsonParser().parse(item.getAttachStr()).getAsJsonObject();
        // Integer division truncates: 1999 ms shows as 1″, and anything under 1000 ms as 0″.
        int duration = data.get("dur").getAsInt() / 1000;
        holder.setText(R.id.mDuration, duration + "″");
        int durationWidthInt;
        // Bubble width grows with length between 64 dp and 200 dp: 30 s gives 30 × 2.26 + 64 =
        // 131.8 dp, which at density 3.0 is 395 px. 60 s or more is capped at 200 dp, and a 0 s
        // clip takes the middle branch and gets 64 dp.
        if (duration == 1) {
            durationWidthInt = CommonUtils.dpToPx(getContext(), 64);
        } else if (duration < 60) {
            float durationWidthFloat = (duration * 2.26f) + 64f;
            durationWidthInt = (int) (durationWidthFloat * getContext().getResources().getDisplayMetrics().density);
        } else {
            durationWidthInt = CommonUtils.dpToPx(getContext(), 200);
        }
        holder.getView(R.id.mContainer).getLayoutParams().width = durationWidthInt;
        CommonUtils.setOnClick(holder.getView(R.id.mContainer), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View v) {
                ImageView imageView = (ImageView) holder.getView(R.id.mVoice);
                Animation animation = imageView.getAnimation();
                // A running animation on the voice icon marks this row as playing, so the same tap
                // toggles between stop and start.
                boolean animating = animation != null && animation.hasStarted();
                if (animating) {
                    listener.stopPlaying();
                } else {
                    listener.startPlaying(imageView, data.get("url").getAsString());
                }
                return Unit.INSTANCE;
            }
        });
    }

    public final void loadAvatar(BaseViewHolder holder, String url) {
        CommonUtils.loadImage((ImageView) holder.getView(R.id.mAvatar), url, false, 2);
    }

    public final void convertImage(BaseViewHolder holder, IMMessage item) {
        ImageView imageView = holder.getView(R.id.mMessage);
        JsonObject data = new JsonParser().parse(item.getAttachStr()).getAsJsonObject();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int width = imageView.getLayoutParams().width;
        // Keeps the aspect ratio at the view's layout width: height = h × width / w, so h 400 and
        // w 200 in a 300 px view give 400 × 300 / 200 = 600 px. Multiplying before dividing keeps
        // the integer result from losing the fraction early.
        int scaledHeight = data.get("h").getAsInt() * width;
        int imageWidth = data.get("w").getAsInt();
        params.height = (scaledHeight / imageWidth);
        CommonUtils.loadImage(imageView, data.get("url").getAsString(), false, 2);
    }

    private void setDefaultAvatar(BaseViewHolder holder) {
        setDefaultAvatar(holder, null);
    }

    private void setDefaultAvatar(BaseViewHolder holder, String url) {
        // A null url falls back to the session user's avatar, which is itself null when no user is
        // stored; the one-argument overload always takes this path.
        if (url == null) {
            User user = SessionStore.INSTANCE.getUser();
            url = user != null ? user.getAvatar() : null;
        }
        loadAvatar(holder, url);
    }

    /**
     * Implemented by whatever plays voice clips; startPlaying gets the icon so it can animate
     * alongside the audio.
     */
    public interface VoiceListener {
        void startPlaying(@NonNull ImageView voiceView, @NonNull String url);

        void stopPlaying();
    }
}
