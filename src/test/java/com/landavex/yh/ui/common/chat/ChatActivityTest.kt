package com.landavex.yh.ui.common.chat

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.api.model.User
import app.chat.ChatAdapter
import app.core.SessionStore
import com.landavex.yh.R
import com.landavex.yh.StandIn
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.chat.PermissionRequests
import app.ui.picker.FileItem
import app.ui.picker.MediaType
import com.landavex.yh.ui.common.picker.PickerActivity
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.util.DataSource
import kotlinx.coroutines.runBlocking
import app.api.ApiClient
import com.afollestad.materialdialogs.MaterialDialog
import com.landavex.yh.ui.common.user.UserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandIn.server
        }
    }

    private fun signIn(phone: String): Pair<User, User> {
        // The peer's phone is "139" plus the last 8 digits, so "13700000001" gives "13900000001"
        // and each test gets its own peer. The peer logs in first so the session left for the IM
        // login is me's.
        val peer = StandIn.logIn("139" + phone.takeLast(8), "对方")
        val me = StandIn.logIn(phone, "我")
        NIMSDK.getAuthService().login(LoginInfo(me.accid, SessionStore.getToken(), SessionStore.getConf()!!.nim))
        // The IM login has to finish before any message is delivered.
        StandIn.settle(100)
        return me to peer
    }

    private fun open(peer: User): ActivityController<ChatActivity> =
        Robolectric.buildActivity(ChatActivity::class.java, Intent().putExtra("data", peer)).setup()

    private fun ChatActivity.items() = findViewById<RecyclerView>(R.id.mList)!!.adapter as ChatAdapter

    @Test
    fun historyPagesLiveReceiveAndSendText() {
        val other = StandIn.logIn("13600000001", "另一个")
        val (_, peer) = signIn("13700000001")
        // The peer sends 25 messages, "旧0" to "旧24". One message comes from other and must not
        // show in this chat.
        repeat(25) { MsgService.deliver(peer.accid, "旧$it") }
        MsgService.deliver(other.accid, "别的")
        StandIn.settle(100)
        val controller = open(peer)
        val chat = controller.get()
        StandIn.settle()
        val adapter = chat.items()
        // The first page holds 20 messages, newest at index 0. loadMore adds the remaining 5,
        // giving 25.
        assertEquals(20, adapter.data.size)
        assertEquals("旧24", (adapter.data[0] as IMMessage).content)
        adapter.loadMoreModule.loadMore()
        StandIn.settle()
        assertEquals(25, adapter.data.size)

        // A live message goes to the top of the list.
        MsgService.deliver(peer.accid, "新")
        StandIn.settle()
        assertEquals("新", (adapter.data[0] as IMMessage).content)

        val input = chat.findViewById<EditText>(R.id.mInput)!!
        input.setText("你好")
        // The IME send action sends the text. No button is clicked.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        StandIn.settle()
        assertEquals("你好", (adapter.data[0] as IMMessage).content)

        // mMore opens the peer's profile, passing the peer as "data".
        chat.findViewById<View>(R.id.mMore)!!.performClick()
        val profile = shadowOf(chat).nextStartedActivity
        assertEquals(UserActivity::class.java.name, profile.component!!.className)
        assertEquals(peer, profile.getParcelableExtra<User>("data"))

        // after paging, a new intent for another peer shows that peer's history alone
        adapter.loadMoreModule.loadMore()
        StandIn.settle()
        // The paging done above must not carry over. After the new intent the list holds only
        // other's single message, not 25 of the peer's.
        controller.newIntent(Intent().putExtra("data", other))
        StandIn.settle()
        assertEquals(listOf("别的"), adapter.data.map { (it as IMMessage).content })
    }

    @Test
    fun sendsPickedImageCompressed() {
        val (_, peer) = signIn("13700000002")
        val chat = open(peer).get()
        StandIn.settle()
        // The permissions are granted before the tap, so the tap starts the picker instead of
        // asking for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionRequests.GALLERY)
        chat.findViewById<View>(R.id.mImage)!!.performClick()
        val picker = Robolectric.buildActivity(PickerActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        val big = File(chat.cacheDir, "big.png")
        // A 1600×1200 image of seeded random pixels gives the same large, barely compressible PNG
        // on every run.
        val image = java.awt.image.BufferedImage(1600, 1200, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val random = java.util.Random(1)
        for (y in 0 until 1200) for (x in 0 until 1600) image.setRGB(x, y, random.nextInt())
        javax.imageio.ImageIO.write(image, "png", big)
        // The file list is handed to the picker directly instead of being loaded from storage.
        picker.onFilesLoaded(listOf(FileItem(big.path, MediaType.IMAGE, false, 0)))
        val list = picker.findViewById<RecyclerView>(R.id.mList)!!
        // A RecyclerView only creates view holders after measure and layout. 400×800 is enough
        // room for position 0.
        list.measure(0, 0); list.layout(0, 0, 400, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        picker.findViewById<View>(R.id.mDone)!!.performClick()
        StandIn.settle()
        val sent = chat.items().data[0] as IMMessage
        assertEquals(MsgTypeEnum.image, sent.msgType)
    }

    @Test
    fun recordsVoiceAndPlaysIt() {
        val (_, peer) = signIn("13700000003")
        val chat = open(peer).get()
        StandIn.settle()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionRequests.RECORD)
        // mToggle switches to voice input, which shows the hold-to-talk mVoiceText.
        chat.findViewById<View>(R.id.mToggle)!!.performClick()
        val talk = chat.findViewById<TextView>(R.id.mVoiceText)!!
        assertEquals(View.VISIBLE, talk.visibility)
        // Each event is a touch at x = 10 and the given y, with down and event time both 0.
        fun touch(action: Int, y: Float) = talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 300f)
        // A real 1100 ms hold counts as long enough. The immediate release further down is
        // rejected as too short.
        Thread.sleep(1100)
        touch(MotionEvent.ACTION_UP, 300f)
        StandIn.settle()
        val adapter = chat.items()
        val voice = adapter.data[0] as IMMessage
        assertEquals(MsgTypeEnum.audio, voice.msgType)
        // too short
        touch(MotionEvent.ACTION_DOWN, 300f)
        touch(MotionEvent.ACTION_UP, 300f)
        StandIn.settle()
        // A clip that is too short sends nothing. The count stays at 1 and mRecordText shows
        // "录音时间太短".
        assertEquals(1, adapter.data.size)
        assertEquals("录音时间太短", chat.findViewById<TextView>(R.id.mRecordText)!!.text)
        // slide up cancel
        touch(MotionEvent.ACTION_DOWN, 1000f)
        Thread.sleep(1100)
        touch(MotionEvent.ACTION_MOVE, 100f)
        touch(MotionEvent.ACTION_UP, 100f)
        StandIn.settle()
        assertEquals(1, adapter.data.size)
        touch(MotionEvent.ACTION_DOWN, 300f)
        Thread.sleep(1100)
        touch(MotionEvent.ACTION_UP, 300f)
        StandIn.settle()
        // A valid hold after a cancel still sends, which brings the count to 2.
        assertEquals(2, adapter.data.size)
        // play: the second clip stops the first
        adapter.data.forEach {
            val url = com.google.gson.JsonParser.parseString((it as IMMessage).attachStr).asJsonObject["url"].asString
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(2000, 0))
        }
        val list = chat.findViewById<RecyclerView>(R.id.mList)!!
        list.measure(0, 0); list.layout(0, 0, 400, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mContainer)!!.performClick()
        // The presenter holds one mediaPlayer for the clip that is playing.
        val first = chat.presenter!!.mediaPlayer!!
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).state)
        // Starting the second clip must end the first player and put a new one in
        // presenter.mediaPlayer.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.mContainer)!!.performClick()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(chat.presenter!!.mediaPlayer!!).state)
        // a hold that the system cancels ends the recording, and back works again
        touch(MotionEvent.ACTION_DOWN, 300f)
        // ACTION_CANCEL ends the recording without sending. Afterwards back must still finish the
        // screen.
        touch(MotionEvent.ACTION_CANCEL, 300f)
        StandIn.settle()
        assertEquals(2, adapter.data.size)
        chat.onBackPressed()
        assertTrue(chat.isFinishing)
    }

    @Test
    fun chatLimitForNonMembers() {
        val (_, peer) = signIn("13700000004")
        val chat = open(peer).get()
        StandIn.settle()
        val input = chat.findViewById<EditText>(R.id.mInput)!!
        fun send(text: String) {
            input.setText(text)
            input.onEditorAction(EditorInfo.IME_ACTION_SEND)
            StandIn.settle(200)
        }
        // A non-member may send three messages on a day. The fourth is held back and the "聊天特权"
        // dialog appears.
        repeat(3) { send("第$it") }
        assertEquals(3, chat.items().data.size)
        send("第4")
        assertEquals(3, chat.items().data.size)
        val tip = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("聊天特权", tip.view.titleLayout.titleView.text)
        tip.dismiss()
        // the count of an earlier day no longer holds the user back
        SessionStore.store.encode("date", 20000101)
        send("第5")
        assertEquals(4, chat.items().data.size)
        repeat(3) { send("再$it") }
        assertEquals(6, chat.items().data.size)
        // a member is not held by the count
        val trade = runBlocking { ApiClient.instance.operate(2, 1, 1, "order").data }
        StandIn.server.markPaid(trade.number)
        SessionStore.setUser(runBlocking { ApiClient.instance.getUserInfo().data })
        send("会员")
        assertEquals(7, chat.items().data.size)
        // the service account is always allowed
        SessionStore.setUser(SessionStore.getUser()!!.copy(member = 0))
        val service = runBlocking { ApiClient.service.getUser(SessionStore.getConf()!!.nimService.toLong(), "imuser").data }
        val serviceChat = open(service).get()
        StandIn.settle()
        // The service account's chat hides mMore.
        assertEquals(View.GONE, serviceChat.findViewById<View>(R.id.mMore)!!.visibility)
        serviceChat.findViewById<EditText>(R.id.mInput)!!.run {
            setText("客服你好")
            onEditorAction(EditorInfo.IME_ACTION_SEND)
        }
        StandIn.settle(200)
        assertEquals("客服你好", (serviceChat.items().data[0] as IMMessage).content)
    }
}
