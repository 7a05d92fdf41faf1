package app.core

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import com.landavex.yh.R
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Posts a notification on [channelId] for an incoming IM [message], one per sender; none when its
 * chat is the one open.
 */
class NotifyCoroutine(
    private val channelId: String,
    private val message: IMMessage,
    private val isCurrentChat: Boolean
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Checked before NotifyState is touched, so the open chat posts nothing.
        if (isCurrentChat) return
        val context = NotifyState.context
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message.content)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
            .build()
        // The id comes from the sender's account, so a newer message from the same sender replaces
        // its earlier notification.
        NotifyState.mManager.notify(message.fromAccount.hashCode(), notification)
    }
}
