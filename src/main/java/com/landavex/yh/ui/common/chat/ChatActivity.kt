/*
 * Runs a one-to-one chat screen with a single user, handed in through the launching intent, on top
 * of the NIM messaging SDK. User input becomes P2P IMMessage objects that go to the presenter's
 * sendMessage, and the presenter answers through the ChatView callbacks, which add sent, received
 * or paged history messages to a reversed list where position 0 is the newest. A hold-to-talk
 * button drives voice recording through touch events, and the shared recording flag makes the back
 * press, list touches and the three buttons do nothing while a recording is in progress.
 * NotifyState.openChatAccount holds this user's accid while the chat is in front, and is cleared
 * on pause, destroy and new intents.
 */
package com.landavex.yh.ui.common.chat

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.APIError
import app.api.model.User
import app.auth.dpToPx
import app.auth.goneIf
import app.auth.hideKeyboard
import app.auth.launchUi
import app.auth.loadImage
import app.auth.setOnClick
import app.auth.showKeyboard
import app.auth.showMemberTip
import app.auth.toast
import app.chat.ChatAdapter
import app.chat.ChatPresenter
import app.chat.ChatView
import app.chat.PermissionRequests
import app.core.ChangeType
import app.core.NotifyState
import app.core.SessionStore
import app.core.UnreadManager
import app.core.UserDataEvent
import app.mvp.BaseMvpActivity
import app.ui.picker.MediaType
import app.ui.picker.PickerLauncher
import app.adapter.listener.OnLoadMoreListener
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.landavex.yh.R
import com.landavex.yh.ui.common.user.UserActivity
import com.landavex.yh.widget.Toolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity
import permissions.dispatcher.PermissionUtils
import top.zibin.luban.Luban
import java.io.File

/**
 * Acts both as the presenter's view and as the adapter's voice listener, so playback requests from
 * list items are sent through the same presenter.
 */
class ChatActivity : BaseMvpActivity<ChatPresenter>(true), ChatView, ChatAdapter.VoiceListener {

    companion object {
        /**
         * Does nothing when context is null; the user travels as the "data" extra, which initView
         * reads back.
         */
        fun start(context: Context?, user: User) {
            context?.let {
                it.startActivity<ChatActivity>("data" to user)
            }
        }
    }

    /**
     * Set in initView from the intent extra and replaced by UPDATE events; the lifecycle methods
     * below read it.
     */
    private lateinit var mUser: User

    /**
     * Anchor for paging: on each load-more it is set to the oldest message shown. Null means the
     * first page, which makes onMessagesLoaded replace the list instead of appending to it.
     */
    private var lastMessage: IMMessage? = null
    private val adapter = ChatAdapter(this)
    private var voiceMode = false
    /**
     * Set while the finger sits far enough above its starting point; it is read when the finger is
     * released.
     */
    private var cancelRecording = false
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the voice button.
     */
    private var recording = false
    private var touchStartY = 0F

    private var recordStartTime = System.currentTimeMillis()
    /**
     * Length of the last press in milliseconds, later passed to createAudioMessage. For example, a
     * press at 10000 and a release at 13500 give 3500.
     */
    private var recordDuration: Long = 0

    override fun createPresenter() = ChatPresenter()

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // Without a user extra, the rest of the setup is skipped.
        val user: User = intent.getParcelableExtra("data") ?: return
        this.mUser = user

        find<Toolbar>(R.id.mToolbar).setTitle(mUser.nick)
        // Hides the profile button when the other side is the configured service account.
        find<ImageView>(R.id.mMore).goneIf { mUser.accid == SessionStore.getConf()?.nimService }

        find<ImageView>(R.id.mMore).setOnClick {
            if (recording) {
                return@setOnClick
            }
            startActivity<UserActivity>("data" to mUser)
        }

        find<RecyclerView>(R.id.mList).apply {
            // reverseLayout is true, so item 0 is drawn at the bottom. This is why new messages
            // are added at index 0 and scrollToPosition(0) shows the latest one.
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, true)
            adapter = this@ChatActivity.adapter
            setOnTouchListener { _, _ ->
                if (!recording) {
                    this@ChatActivity.find<EditText>(R.id.mInput).hideKeyboard()
                }
                // Returning recording consumes every list touch during a recording. Otherwise the
                // touch only hides the keyboard and falls through to normal scrolling.
                recording
            }
        }

        find<EditText>(R.id.mInput).setOnEditorActionListener { _, id, _ ->
            GlobalScope.launch(Dispatchers.Main) {
                // Blank input sends nothing. Any IME action other than send is ignored, yet the
                // listener still returns true and so consumes it.
                if (find<EditText>(R.id.mInput).text.isNullOrBlank()) {
                    return@launch
                }
                if (id == EditorInfo.IME_ACTION_SEND) {
                    val text = find<EditText>(R.id.mInput).text.toString().trim()
                    if (SessionStore.canChat(mUser.accid)) {
                        val message =
                            MessageBuilder.createTextMessage(mUser.accid, SessionTypeEnum.P2P, text)
                        presenter?.sendMessage(message)
                    } else {
                        showMemberTip(3)
                    }
                    // Cleared after every send attempt, even when the member tip was shown in
                    // place of sending.
                    find<EditText>(R.id.mInput).setText(null)
                }
            }
            true
        }

        find<TextView>(R.id.mVoiceText).setOnTouchListener { _, event -> handleVoiceTouch(event) }

        find<ImageView>(R.id.mToggle).setOnClick {
            // Request code 2 means record permission and the voice toggle, code 1 means gallery
            // and the image picker. onRequestPermissionsResult matches on the same codes.
            if (!recording) toggle(PermissionRequests.RECORD, 2)
        }

        find<ImageView>(R.id.mImage).setOnClick {
            if (!recording) toggle(PermissionRequests.GALLERY, 1)
        }

        adapter.avatarUrl = mUser.avatar
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // The last element is the oldest message, because new ones are inserted at index
                // 0.
                lastMessage = adapter.data.lastOrNull() as IMMessage?
                presenter?.loadMessages(lastMessage)
            }
        })
        adapter.loadMoreModule.isEnableLoadMore = true

        // Starts the presenter's incoming-message observation; onDestroy and onNewIntent pass
        // false to stop it.
        presenter?.observeMessages(true, user.accid)
        presenter?.loadMessages(lastMessage)

        // Opening the chat marks this conversation as read, and then the unread totals are
        // refreshed.
        NIMSDK.getMsgService().clearUnreadCount(mUser.accid, SessionTypeEnum.P2P)
        UnreadManager.update()

        NotifyState.openChatAccount = mUser.accid
    }

    /**
     * Returns true for down, move, up and cancel, so the button keeps getting the whole gesture;
     * other actions return false.
     */
    private fun handleVoiceTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                recording = true
                cancelRecording = false
                touchStartY = event.y
                recordStartTime = System.currentTimeMillis()
                find<TextView>(R.id.mVoiceText).text = "松开发送"
                updateRecordState(this, "RECORDING")
                // Starts recording; the release branch below passes false as the second argument,
                // with the cancel decision as the third.
                presenter?.toggleRecording(this, true, false)
            }
            MotionEvent.ACTION_MOVE -> {
                // sliding far enough upwards marks the recording as cancelled
                if (touchStartY - event.y > dpToPx(144)) {
                    find<TextView>(R.id.mVoiceText).text = "松开取消"
                    cancelRecording = true
                    updateRecordState(this, "CANCELING")
                } else {
                    // Sliding back under the threshold undoes the cancel, so only the finger's
                    // position at release counts.
                    find<TextView>(R.id.mVoiceText).text = "松开发送"
                    cancelRecording = false
                    updateRecordState(this, "RECORDING")
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                recording = false
                recordDuration = System.currentTimeMillis() - recordStartTime
                find<TextView>(R.id.mVoiceText).text = "按住说话"
                // Presses under one second, for example 600 ms, show the short notice and stop
                // with cancel forced to true, whatever cancelRecording says. Longer presses leave
                // the decision to cancelRecording.
                if (System.currentTimeMillis() - recordStartTime < 1000L) {
                    updateRecordState(this, "SHORT")
                    presenter?.toggleRecording(this, false, true)
                } else {
                    updateRecordState(this, "GONE")
                    presenter?.toggleRecording(this, false, cancelRecording)
                }
            }
            else -> return false
        }
        return true
    }

    private fun pickImage() {
        if (SessionStore.canChat(mUser.accid)) {
            find<EditText>(R.id.mInput).hideKeyboard()
            // Each picked item is compressed with Luban before sending. ignoreBy(128) leaves files
            // under 128 KB uncompressed, and get() runs the compression synchronously, with the
            // first result file used.
            PickerLauncher.start(this, MediaType.IMAGE, 4) { data ->
                data.forEach { item ->
                    val message = MessageBuilder.createImageMessage(
                        mUser.accid,
                        SessionTypeEnum.P2P,
                        File(Luban.with(this).load(item.path).ignoreBy(128).get()[0].absolutePath)
                    )
                    presenter?.sendMessage(message)
                }
            }
        } else {
            showMemberTip(3)
        }
    }

    /**
     * Swaps the text field for the hold-to-talk button and back. The toggle icon changes to show
     * the other mode, and the keyboard is shown again only when returning to text.
     */
    private fun toggleVoiceInput() {
        if (!voiceMode) {
            find<EditText>(R.id.mInput).goneIf { true }
            find<EditText>(R.id.mInput).hideKeyboard()
            find<TextView>(R.id.mVoiceText).goneIf { false }
            find<ImageView>(R.id.mToggle).loadImage(R.drawable.ic_chat_text)
            voiceMode = true
        } else {
            find<EditText>(R.id.mInput).goneIf { false }
            find<EditText>(R.id.mInput).showKeyboard()
            find<TextView>(R.id.mVoiceText).goneIf { true }
            find<ImageView>(R.id.mToggle).loadImage(R.drawable.ic_chat_voice)
            voiceMode = false
        }
    }

    /**
     * Adapter callbacks: both go to the presenter's playVoice, with the second argument telling
     * play from stop.
     */
    override fun stopPlaying() {
        presenter?.playVoice(this, false, null, null)
    }

    override fun startPlaying(view: ImageView, path: String) {
        presenter?.playVoice(this, true, path, view)
    }

    /**
     * Uses recordDuration from the most recent release.
     */
    override fun onVoiceRecorded(path: String) {
        if (SessionStore.canChat(mUser.accid)) {
            val message =
                MessageBuilder.createAudioMessage(mUser.accid, SessionTypeEnum.P2P, File(path), recordDuration)
            presenter?.sendMessage(message)
        } else {
            showMemberTip(3)
        }
    }

    override fun onMessageSent(message: IMMessage?, success: Boolean) {
        if (success) {
            // Only successful sends appear in the list; failures show just a toast.
            find<RecyclerView>(R.id.mList).scrollToPosition(0)
            adapter.addData(0, message)
        } else {
            toast("发送失败")
        }
    }

    override fun onMessageReceived(message: IMMessage) {
        adapter.addData(0, message)
        find<RecyclerView>(R.id.mList).scrollToPosition(0)
        // A message arriving while the chat is open counts as read right away.
        NIMSDK.getMsgService().clearUnreadCount(mUser.accid, SessionTypeEnum.P2P)
        UnreadManager.update()
    }

    override fun onMessagesLoaded(list: MutableList<IMMessage>) {
        // An empty page ends load-more, so the adapter stops asking for older messages.
        if (lastMessage == null) adapter.setList(list) else adapter.addData(list)
        if (list.isEmpty()) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * Presenter errors are shown only as toasts.
     */
    override fun onResult(error: APIError) = toast(error.message)

    override fun onError(throwable: Throwable) = toast(throwable.message)

    override fun onBackPressed() {
        // Back is swallowed during a recording, so the screen cannot close in the middle of a
        // gesture.
        if (!recording) {
            super.onBackPressed()
        }
    }

    private fun toggle(permission: Array<String>, code: Int) {
        // When permission is already held, the action runs at once. Otherwise the request code
        // lets the result handler run the same action after the grant.
        if (PermissionUtils.hasSelfPermissions(this, *permission)) {
            if (code == 1) {
                pickImage()
            } else {
                toggleVoiceInput()
            }
        } else {
            ActivityCompat.requestPermissions(this, permission, code)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // verifyPermissions needs every entry in grantResults to be granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pickImage()
            } else {
                toast("请允许应用读取文件")
            }
        } else if (requestCode == 2) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                toggleVoiceInput()
            } else {
                toast("请允许应用录制音频")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops observation, playback and any recording. The recording is stopped with cancel
        // true, so closing the screen sends nothing.
        presenter?.observeMessages(false, mUser.accid)
        presenter?.playVoice(this, false, null, null)
        presenter?.toggleRecording(this, false, true)
        NotifyState.openChatAccount = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Tears down the old conversation just as onDestroy does, then rebuilds the screen for the
        // new intent's user. lastMessage is reset so the first page replaces the old list.
        presenter?.observeMessages(false, mUser.accid)
        presenter?.playVoice(this, false, null, null)
        presenter?.toggleRecording(this, false, true)
        NotifyState.openChatAccount = null
        setIntent(intent)
        lastMessage = null
        initView()
    }

    override fun getLayoutId() = R.layout.activity_chat

    override fun onResume() {
        super.onResume()

        NotifyState.openChatAccount = mUser.accid
        // Removes every notification from the manager, not only this conversation's.
        NotifyState.mManager.cancelAll()
    }

    override fun onPause() {
        super.onPause()

        // Cleared so that messages from this user raise notifications again while the screen is
        // away.
        NotifyState.openChatAccount = null
    }

    @Subscribe
    fun onUserDataEvent(event: UserDataEvent) {
        when {
            // Events for other users are ignored. UPDATE refreshes the shown user and REMOVE
            // closes the chat.
            mUser != event.user -> return
            event.event == ChangeType.UPDATE -> mUser = event.user
            event.event == ChangeType.REMOVE -> finish()
        }
    }

    /**
     * Takes the activity explicitly, and every call passes this. Unknown state strings change
     * nothing.
     */
    fun updateRecordState(activity: ChatActivity, state: String) {
        when (state) {
            "RECORDING" -> {
                // Stops any voice playback before the overlay appears, so playback and recording
                // do not overlap.
                activity.stopPlaying()
                activity.find<LinearLayout>(R.id.mRecordLayout).goneIf { false }
                activity.find<ImageView>(R.id.mRecordImage).setImageResource(R.drawable.ic_mic)
                activity.find<TextView>(R.id.mRecordText).text = "上滑取消"
            }
            "CANCELING" -> {
                activity.find<ImageView>(R.id.mRecordImage)
                    .setImageResource(R.drawable.ic_delete)
                activity.find<TextView>(R.id.mRecordText).text = "松开取消"
            }
            "GONE" -> {
                activity.find<LinearLayout>(R.id.mRecordLayout).goneIf { true }
            }
            "SHORT" -> {
                activity.find<ImageView>(R.id.mRecordImage)
                    .setImageResource(R.drawable.ic_info)
                activity.find<TextView>(R.id.mRecordText).text = "录音时间太短"
                // The "too short" notice stays up for one second and then hides the overlay, unless
                // a new recording has shown it again by then.
                launchUi {
                    delay(1000L)
                    if (!recording) updateRecordState(activity, "GONE")
                }
            }
        }
    }
}
