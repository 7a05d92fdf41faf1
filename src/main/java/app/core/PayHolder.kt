package app.core

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The payment under way: the screen that started it and what to run when it is paid or not.
 */
object PayHolder {
    /**
     * A weak link, so a pending payment does not keep its screen alive; get() may return null.
     */
    @JvmField
    var activityRef: WeakReference<Activity>? = null

    var onSuccess: (() -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    /**
     * Replaces any earlier payment's screen and callbacks.
     */
    fun bind(activity: Activity, onSuccess: () -> Unit, onCancel: () -> Unit) {
        activityRef = WeakReference(activity)
        this.onSuccess = onSuccess
        this.onCancel = onCancel
    }

    suspend fun addTrade(tradeId: Long, channel: Int, action: Int) = app.core.addTrade(tradeId, channel, action)
}
