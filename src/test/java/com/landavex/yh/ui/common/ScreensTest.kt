/*
 * Checks four screens on their own. TextActivity limits text length, enables Next only within
 * bounds and returns the text. ImageActivity pages through its images with a 1-based hint.
 * EntryActivity's looping video follows pause and resume. ContainerActivity moves to the
 * background on back, and on resume it fetches the own user again.
 */
package com.landavex.yh.ui.common

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiClient
import app.core.SessionStore
import com.google.android.exoplayer2.Player
import com.landavex.yh.R
import com.landavex.yh.StandIn
import com.landavex.yh.view
import com.landavex.yh.internal.APP
import com.landavex.yh.ui.common.container.ContainerActivity
import com.landavex.yh.ui.common.entry.EntryActivity
import com.landavex.yh.widget.VideoView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            StandIn.server
        }
    }

    @Test
    fun theTextEditorKeepsItsBoundsAndHandsTheTextBack() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TextActivity::class.java)
            .putExtra("title", "昵称").putExtra("hint", "输入你的昵称（2-10个字符）")
            .putExtra("data", "A").putExtra("min", 2).putExtra("max", 10)
        val text = Robolectric.buildActivity(TextActivity::class.java, intent).setup().get()
        val input = text.view<EditText>(R.id.mInput)
        val next = text.view<TextView>(R.id.mNext)
        assertEquals("输入你的昵称（2-10个字符）", input.hint.toString())
        // The starting "A" is one character, below the minimum of 2, so Next is disabled until
        // "Ab".
        assertFalse(next.isEnabled)
        input.setText("Ab")
        // The settle lets the text change reach Next's state.
        StandIn.settle(100)
        assertTrue(next.isEnabled)
        // Fifteen characters are cut to the first ten, the maximum.
        input.setText("abcdefghijklmno")
        assertEquals("abcdefghij", input.text.toString())
        next.performClick()
        // Next ends with RESULT_OK and the cut text in the "data" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(text).resultCode)
        assertEquals("abcdefghij", shadowOf(text).resultIntent.getStringExtra("data"))
    }

    @Test
    fun theImageViewerPagesThroughAllImages() {
        // A plain activity launches the viewer, so the intent it starts can be captured.
        val feed = Robolectric.buildActivity(Activity::class.java).setup().get()
        ImageActivity.launch(feed, arrayListOf("http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png"), 1)
        val images = Robolectric.buildActivity(ImageActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        val pager = images.view<ViewPager2>(R.id.mPager)
        val hint = images.view<TextView>(R.id.mHint)
        assertEquals(3, pager.adapter!!.itemCount)
        // Start index 1 shows as "2/3", since the hint counts from 1.
        assertEquals("2/3", hint.text.toString())
        pager.currentItem = 2
        assertEquals("3/3", hint.text.toString())
    }

    @Test
    fun theEntryVideoPausesAndResumesWithTheScreen() {
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup()
        val player = entry.get().view<VideoView>(R.id.mVideo).player!!
        fun playing() = player.playWhenReady
        // One media item repeated with REPEAT_MODE_ALL makes the video loop.
        assertEquals(1, player.mediaItemCount)
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        assertTrue(playing())
        entry.pause()
        assertFalse(playing())
        entry.resume()
        assertTrue(playing())
    }

    @Test
    fun theMainScreenGoesToTheBackgroundAndRefreshesTheOwnUser() {
        val api = ApiClient.instance
        StandIn.logIn("13900000051", "Carl")
        runBlocking {
            // markPaid returns true for the order number of product 1.
            assertTrue(StandIn.server.markPaid(api.operate(1, 1, 1, "order").data.number))
            SessionStore.setUser(api.getUserInfo().data)
        }
        APP.initialized = false
        val main = Robolectric.buildActivity(ContainerActivity::class.java).setup()
        StandIn.settle()
        // The paid user sees four pages on the main screen.
        assertEquals(4, main.get().view<ViewPager2>(R.id.mPager).adapter!!.itemCount)
        main.get().onBackPressed()
        // Back moves the task to the background instead of finishing the screen.
        assertTrue(shadowOf(main.get()).isTaskMovedToBack)

        // The nick changes on the server only. The resume then makes the screen fetch the user
        // again, and SessionStore gets "Dora".
        runBlocking { api.updateUser(null, "Dora", null, null, null, null) }
        main.pause().resume()
        StandIn.settle()
        assertEquals("Dora", SessionStore.getUser()!!.nick)
    }
}
