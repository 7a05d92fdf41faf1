package app.core

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context

/**
 * What the message notifications need: the system manager, the app context, and the IM account of
 * the chat that is open (its messages post no notification).
 */
@SuppressLint("StaticFieldLeak")
object NotifyState {
    /**
     * Java sets this as a plain field; null means no chat is open.
     */
    @JvmField
    var openChatAccount: String? = null

    /**
     * Both must be set before any NotifyCoroutine runs, or they throw on first read.
     */
    lateinit var mManager: NotificationManager

    lateinit var context: Context
}
