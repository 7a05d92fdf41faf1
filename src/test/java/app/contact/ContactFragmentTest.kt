/*
 * Drives the main screen's contacts tab under Robolectric against the StandIn server and its IM
 * message service. Each test creates peers with StandIn.logIn, then mainScreen signs in the
 * viewer, pays the join order and starts ContainerActivity. Messages are injected with
 * MsgService.deliver, and StandIn.settle lets pending work finish before each assertion. The tests
 * check the recent-chat rows and the service-account header, opening a chat, refresh and delete,
 * dropping a removed user, and how the unread dot and notifications follow the chat that is open.
 */
package app.contact

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiClient
import app.api.model.User
import app.core.ChangeType
import app.core.NotifyState
import app.core.SessionStore
import app.core.UserDataEvent
import com.landavex.yh.R
import com.landavex.yh.StandIn
import com.landavex.yh.internal.APP
import com.landavex.yh.ui.common.chat.ChatActivity
import com.landavex.yh.ui.common.container.ContainerActivity
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.RecentContact
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Read only for its effect; the value is discarded.
            StandIn.server
        }
    }

    /** Signs [phone] in with the join product paid, and starts the main screen as the launcher does. */
    private fun mainScreen(phone: String): ContainerActivity {
        StandIn.logIn(phone, "我")
        // Places an order whose trade number is then marked paid on the server; getUserInfo
        // reloads the user so SessionStore holds the paid state.
        val trade = runBlocking { ApiClient.instance.operate(1, 1, 1, "order").data }
        StandIn.server.markPaid(trade.number)
        SessionStore.setUser(runBlocking { ApiClient.instance.getUserInfo().data })
        // a new process in each test: the start-up init runs again (static state outlives the test)
        APP.initialized = false
        // Waits longer than the default settle so the start-up work can finish.
        return Robolectric.buildActivity(ContainerActivity::class.java).setup().get().also { StandIn.settle(1500) }
    }

    private fun ContainerActivity.contacts(): ContactFragment {
        // mNav2 switches to the contacts tab; single() fails unless exactly one ContactFragment is
        // attached.
        findViewById<View>(R.id.mNav2)!!.performClick()
        StandIn.settle()
        return supportFragmentManager.fragments.filterIsInstance<ContactFragment>().single()
    }

    private fun ContactFragment.row(position: Int): View {
        val list = requireView().findViewById<RecyclerView>(R.id.mList)!!
        // Measuring and laying out the list gives it a size so it binds view holders; without this
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 480, 1600)
        // position 0 is the service-account header
        return list.findViewHolderForAdapterPosition(position + 1)!!.itemView
    }

    /**
     * Each adapter item is a Pair whose first element is the RecentContact, so this yields the
     * contact ids in row order.
     */
    private fun ContactFragment.contactIds() = adapter.data.map { ((it as Pair<*, *>).first as RecentContact).contactId }

    @Test
    fun recentChatsServiceHeaderOpenDeleteRefresh() {
        val peer = StandIn.logIn("13600000001", "小红")
        val other = StandIn.logIn("13600000002", "小蓝")
        val container = mainScreen("13600000003")
        // A message from the config's service account goes to the header view, not to a row.
        MsgService.deliver(SessionStore.getConf()!!.nimService, "欢迎")
        MsgService.deliver(peer.accid, "你好")
        MsgService.deliver(other.accid, "在吗")
        StandIn.settle()
        val fragment = container.contacts()
        // named as the server names them, the latest first
        assertEquals(listOf("小蓝", "小红"), (0..1).map { fragment.row(it).findViewById<TextView>(R.id.mNick)!!.text.toString() })
        // Row 0 is the latest conversation, the second peer.
        val row = fragment.row(0)
        assertEquals("在吗", row.findViewById<TextView>(R.id.mMessage)!!.text)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.mUnread)!!.visibility)
        assertFalse(row.findViewById<TextView>(R.id.mTime)!!.text.isBlank())
        // The service account's last message shows in the header, contactView.
        assertEquals("欢迎", fragment.contactView.findViewById<TextView>(R.id.mMessage)!!.text)

        fragment.contactView.findViewById<View>(R.id.mService)!!.performClick()
        StandIn.settle()
        // nextStartedActivity pops the intent, so the call after the row click sees only that
        // click's intent.
        val service = shadowOf(container).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, service.component!!.className)
        assertEquals(SessionStore.getConf()!!.nimService, service.getParcelableExtra<User>("data")!!.accid)
        row.findViewById<View>(R.id.mItem)!!.performClick()
        StandIn.settle()
        assertEquals(other, shadowOf(container).nextStartedActivity.getParcelableExtra<User>("data"))

        // a conversation gone from the IM leaves the list on refresh, a changed nick shows, and the spinner stops
        val (auth, me) = SessionStore.getAuth() to SessionStore.getUser()
        // Logging in again with a new nick changes the name the server returns for that peer.
        StandIn.logIn("13600000002", "小蓝蓝")
        SessionStore.put("auth", auth)
        SessionStore.setUser(me)
        // Adapter item 1 is the first peer; deleting it only in the IM means the list can drop it
        // only on refresh.
        NIMSDK.getMsgService().deleteRecentContact((fragment.adapter.data[1] as Pair<*, *>).first as RecentContact)
        val refresh = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.mRefresh)!!
        refresh.isRefreshing = true
        // The refresh listener is the private field mListener, read by reflection to call
        // onRefresh as a swipe would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        StandIn.settle()
        assertEquals(listOf(other.accid), fragment.contactIds())
        assertEquals("小蓝蓝", fragment.row(0).findViewById<TextView>(R.id.mNick)!!.text)
        assertFalse(refresh.isRefreshing)

        // Deleting the last row removes it from the list and from the IM's recent contacts, while
        // the service account's conversation stays in the IM.
        fragment.row(0).findViewById<View>(R.id.mDelete)!!.performClick()
        StandIn.settle()
        assertEquals(emptyList<String>(), fragment.contactIds())
        assertEquals(listOf(SessionStore.getConf()!!.nimService), NIMSDK.getMsgService().queryRecentContactsBlock().map { it.contactId })
    }

    @Test
    fun removedUserDropped() {
        val peer = StandIn.logIn("13600000004", "小绿")
        val container = mainScreen("13600000005")
        MsgService.deliver(peer.accid, "你好")
        StandIn.settle()
        val fragment = container.contacts()
        assertEquals(listOf(peer.accid), fragment.contactIds())
        // Posting the event with the second ChangeType drops the peer both from the list and from
        // the IM's recent contacts.
        EventBus.getDefault().post(UserDataEvent(peer, ChangeType.values()[1]))
        StandIn.settle()
        assertEquals(emptyList<String>(), fragment.contactIds())
        assertEquals(emptyList<RecentContact>(), NIMSDK.getMsgService().queryRecentContactsBlock())
    }

    @Test
    fun unreadDotAndNotificationsFollowTheOpenChat() {
        val peer = StandIn.logIn("13600000006", "小紫")
        val other = StandIn.logIn("13600000007", "小橙")
        val container = mainScreen("13600000008")
        val dot = container.findViewById<View>(R.id.mDot2)!!
        // The shadow of the app's notification manager counts the notifications posted.
        val notifications = shadowOf(NotifyState.mManager)
        assertEquals(View.GONE, dot.visibility)
        MsgService.deliver(peer.accid, "你好")
        StandIn.settle()
        assertEquals(View.VISIBLE, dot.visibility)
        assertEquals("com.landavex.yh.chat", notifications.allNotifications.single().channelId)

        container.contacts().row(0).findViewById<View>(R.id.mItem)!!.performClick()
        StandIn.settle()
        // Builds ChatActivity from the intent the row click started; setup brings it to the
        // resumed state.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(container).nextStartedActivity).setup()
        StandIn.settle()
        // Opening the chat clears the dot and its notification.
        assertEquals(View.GONE, dot.visibility)
        assertEquals(0, notifications.size())
        // none for the open chat, one for another peer; the dot stays off for what is read at once
        MsgService.deliver(peer.accid, "在吗")
        StandIn.settle()
        assertEquals(0, notifications.size())
        assertEquals(View.GONE, dot.visibility)
        MsgService.deliver(other.accid, "嗨")
        StandIn.settle()
        assertEquals(1, notifications.size())
        assertEquals(View.VISIBLE, dot.visibility)
        // once the chat is left, its peer notifies again
        chat.pause()
        MsgService.deliver(peer.accid, "人呢")
        StandIn.settle()
        assertEquals(2, notifications.size())
    }
}
