/*
 * Tests the mine tab and the screens it reaches under Robolectric, with StandIn.logIn preparing
 * each user. The tab is a MineFragment added to a plain AppCompatActivity, so it can be detached
 * and attached to check user updates that arrive while it has no view. open builds and settles an
 * activity, click taps a view by id, next pops the next started intent, and confirm presses the
 * positive button of the latest MaterialDialog. Other tests cover settings links, log-out and
 * account deletion seen through ContainerActivity, advice with an uploaded image, and paging,
 * liking and deleting the user's own feeds.
 */
package com.landavex.yh.ui.mine

import android.app.Activity
import android.content.Intent
import android.Manifest
import app.auth.AppInitCoroutine
import com.landavex.yh.internal.APP
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.EditText
import app.ui.picker.FileItem
import app.ui.picker.MediaType
import app.ui.picker.PickerLauncher
import com.landavex.yh.ui.common.picker.PickerActivity
import com.afollestad.materialdialogs.list.getListAdapter
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter
import org.robolectric.RuntimeEnvironment
import java.io.File
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.mine.ui.MineFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.FeedType
import app.core.SessionStore
import com.landavex.yh.R
import com.landavex.yh.StandIn
import com.landavex.yh.ui.common.WebActivity
import com.landavex.yh.ui.common.container.ContainerActivity
import com.landavex.yh.ui.common.entry.EntryActivity
import com.landavex.yh.ui.common.gallery.GalleryActivity
import com.landavex.yh.ui.feed.action.ActionActivity
import com.landavex.yh.ui.mine.advice.AdviceActivity
import com.landavex.yh.ui.mine.feed.FeedActivity
import com.landavex.yh.ui.mine.member.MemberActivity
import com.landavex.yh.ui.mine.profile.ProfileActivity
import com.landavex.yh.ui.mine.settings.SettingsActivity
import com.landavex.yh.ui.mine.user.UserActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowLog
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton

/** The start-up init as the launcher runs it (config, products, OSS names, location client). */
internal fun startUp() = runBlocking { AppInitCoroutine(RuntimeEnvironment.getApplication() as APP, {}, {})() }

/** The mine tab, settings (with advice, log-out, account deletion) and my feeds, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            // Reading StandIn.server once makes its getter's setup run before the first test.
            StandIn.server
        }
    }

    private val api = ApiClient.instance

    private inline fun <reified T : Activity> open(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent ?: Intent()).setup().get().also { StandIn.settle() }

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    /**
     * Each call pops one intent from Robolectric's queue of started activities, so calls must
     * follow the clicks in order.
     */
    private fun Activity.next() = shadowOf(this).nextStartedActivity

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        StandIn.settle()
    }

    @Test
    fun mineTabShowsTheOwnUserAndOpensEachLink() {
        val bob = StandIn.logIn("13900000801", "Bob")
        val me = StandIn.logIn("13900000802", "Ann")
        // Ann likes Bob through the API and her user is reloaded, so the tab should show one
        // follow.
        runBlocking { api.operateOnUser(bob.id, "likeuser") }
        SessionStore.setUser(runBlocking { api.getUserInfo().data })
        val container = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val mine = MineFragment().apply { arguments = Bundle().apply { putBoolean("REG_EVENT", true) } }
        container.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        StandIn.settle()
        val tab = mine.requireView()
        assertEquals("Ann", tab.findViewById<TextView>(R.id.mNick)!!.text.toString())
        assertEquals("关注 1", tab.findViewById<TextView>(R.id.mFollowCount)!!.text.toString())
        // Drains intents started while the tab loaded, so each next() in the loop sees only the
        // activity its own click started.
        while (container.next() != null) Unit
        val links = mapOf(
            R.id.mSettings to SettingsActivity::class.java, R.id.mEdit to ProfileActivity::class.java,
            R.id.mFanCount to UserActivity::class.java, R.id.mFollowCount to UserActivity::class.java,
            R.id.mVisitorCount to UserActivity::class.java, R.id.mMemberCenter to MemberActivity::class.java,
            R.id.mGallery to GalleryActivity::class.java, R.id.mFeed to FeedActivity::class.java,
            R.id.mAction to ActionActivity::class.java
        )
        // Each link is clicked and checked in map order; the follow count also passes
        // FeedType.FOLLOW, and the feed link passes the user's own id.
        for ((id, screen) in links) {
            tab.findViewById<View>(id)!!.performClick()
            val started = container.next()
            assertEquals(screen.name, started.component!!.className)
            if (id == R.id.mFollowCount) assertEquals(FeedType.FOLLOW, started.getSerializableExtra("data"))
            if (id == R.id.mFeed) assertEquals(me.id, started.getLongExtra("data", 0))
        }
        // a user update while the tab's view is gone is taken without error, and shows with the next view
        container.supportFragmentManager.beginTransaction().detach(mine).commitNow()
        SessionStore.setUser(SessionStore.getUser()!!.copy(nick = "Annie"))
        assertTrue(ShadowLog.getLogsForTag("EventBus").none { "MineFragment" in it.msg })
        container.supportFragmentManager.beginTransaction().attach(mine).commitNow()
        assertEquals("Annie", mine.requireView().findViewById<TextView>(R.id.mNick)!!.text.toString())
    }

    @Test
    fun settingsOpenBlockListAdviceAndPages() {
        StandIn.logIn("13900000803", "Ann")
        val settings = open<SettingsActivity>()
        settings.click(R.id.mBlock)
        // The block row opens its list with FeedType.BLOCK as data; the terms and privacy rows
        // open WebActivity with the configured URLs.
        assertEquals(FeedType.BLOCK, settings.next().getSerializableExtra("data"))
        settings.click(R.id.mAdvice)
        assertEquals(AdviceActivity::class.java.name, settings.next().component!!.className)
        settings.click(R.id.mTerm)
        val term = settings.next()
        assertEquals(WebActivity::class.java.name, term.component!!.className)
        assertEquals(SessionStore.getConf()!!.common.term, term.getStringExtra("data"))
        settings.click(R.id.mPrivacy)
        assertEquals(SessionStore.getConf()!!.common.privacy, settings.next().getStringExtra("data"))
    }

    @Test
    fun logOutAfterConfirmingClearsTheSessionAndShowsTheEntry() {
        StandIn.logIn("13900000804", "Ann")
        // ContainerActivity is opened first so the log-out can be seen as that activity starting
        // EntryActivity.
        val container = open<ContainerActivity>()
        val settings = open<SettingsActivity>()
        // mCancel is the log-out row; confirming its dialog finishes settings and clears both the
        // stored auth and the stored user.
        settings.click(R.id.mCancel)
        confirm()
        assertTrue(settings.isFinishing)
        assertNull(SessionStore.getAuth())
        assertNull(SessionStore.getUser())
        assertEquals(EntryActivity::class.java.name, container.next().component!!.className)
    }

    @Test
    fun deleteAccountAfterConfirmingDeletesItOnTheServer() {
        val me = StandIn.logIn("13900000805", "Ann")
        val container = open<ContainerActivity>()
        val settings = open<SettingsActivity>()
        // mExit is the deletion row; after confirming, the user is gone on the server, so
        // getUserById fails.
        settings.click(R.id.mExit)
        confirm()
        assertEquals("账号注销成功", ShadowToast.getTextOfLatestToast())
        assertTrue(settings.isFinishing)
        assertEquals(EntryActivity::class.java.name, container.next().component!!.className)
        assertNull(SessionStore.getAuth())
        assertTrue(runCatching { runBlocking { api.getUserById(me.id) } }.isFailure)
    }

    @Test
    fun adviceSendsTextAndUploadedImages() {
        StandIn.logIn("13900000807", "Ann")
        // startUp loads the config and upload settings the image upload needs, and the permissions
        // let the image slot start the picker.
        startUp()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val advice = open<AdviceActivity>()
        advice.findViewById<EditText>(R.id.mInput)!!.setText("太好用了")
        StandIn.settle()
        advice.click(R.id.mImage0)
        assertEquals(PickerActivity::class.java.name, advice.next().component!!.className)
        val image = File(advice.cacheDir, "advice.png")
        // An 8x8 PNG is written so the picked file is a decodable image.
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        PickerLauncher.listener!!.invoke(listOf(FileItem(image.path, MediaType.IMAGE, true, 1)))
        // Text plus one image is enough to enable submit.
        assertTrue(advice.findViewById<View>(R.id.mNext)!!.isEnabled)
        advice.click(R.id.mNext)
        // The longer settle covers the upload and the post before the success toast is read.
        StandIn.settle(2000)
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertTrue(advice.isFinishing)
    }

    @Test
    fun myFeedsPageLikeAndDeleteOwn() {
        val me = StandIn.logIn("13900000808", "Ann")
        // Twelve feeds against a page of ten: the first load shows 10, and scrolling to position
        // 10 loads the rest for 12.
        runBlocking { repeat(12) { api.publishFeed("动态 $it", emptyList(), "", "", "uploaddynamic") } }
        val feeds = open<FeedActivity>(Intent().putExtra("data", me.id))
        val list = feeds.findViewById<RecyclerView>(R.id.mList)!!
        assertEquals(10, feeds.adapter.data.size)
        list.scrollToPosition(10)
        StandIn.settle()
        assertEquals(12, feeds.adapter.data.size)
        list.scrollToPosition(0)
        StandIn.settle()

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mThumb)!!.performClick()
        StandIn.settle()
        // The like shows on the first row and on the server, where exactly one feed on the first
        // page has thumb 1.
        assertEquals(1, feeds.adapter.data[0].feed.thumb)
        assertEquals(1, runBlocking { api.getFeeds(1, me.id).data }.count { it.feed.thumb == 1 })

        val first = feeds.adapter.data[0]
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mMore)!!.performClick()
        val menu = ShadowDialog.getLatestDialog() as MaterialDialog
        (menu.getListAdapter() as PlainListDialogAdapter).itemClicked(0)
        StandIn.settle()
        confirm()
        assertEquals(11, feeds.adapter.data.size)
        assertTrue(first !in feeds.adapter.data)
        assertTrue(runBlocking { api.getFeeds(2, me.id).data }.size == 1)
    }
}
