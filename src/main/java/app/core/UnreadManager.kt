package app.core

import com.netease.nimlib.sdk.NIMSDK

/**
 * Tells its listeners (the unread dots) the IM total of unread messages on each [update].
 */
object UnreadManager {
    @JvmField
    val listeners = mutableListOf<(Int) -> Unit>()

    /**
     * The same list object as listeners, so adding through either adds to both.
     */
    @JvmField
    val items = listeners

    /**
     * Listeners run on the caller's thread, in the order they were added.
     */
    fun update() {
        val count = NIMSDK.getMsgService().totalUnreadCount
        listeners.forEach { it(count) }
    }
}
