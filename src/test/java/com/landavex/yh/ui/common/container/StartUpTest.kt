/*
 * Checks the launch path of ContainerActivity under Robolectric. launch builds the activity and
 * settles, click presses an action button of the latest MaterialDialog and settles again, and
 * started returns the class name of the next started activity, or null. The cases are: a first
 * start that stores config and products and routes to EntryActivity, a stale stored auth that gets
 * cleared, and a refused start that offers retry or exit. Two more cover a guest with two pages
 * whose log-in dialog closes the screen, and an update dialog that opens a market link.
 */
package com.landavex.yh.ui.common.container

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.landavex.yh.R
import app.api.model.Auth
import app.core.SessionStore
import app.core.Sessions
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.landavex.yh.StandIn
import com.landavex.yh.internal.APP
import com.landavex.yh.ui.common.entry.EntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            // Reading StandIn.server once makes its getter's setup run before any test.
            StandIn.server
        }
    }

    @Before
    fun coldStart() {
        // Each test begins with start-up not done, so launching runs it again.
        APP.initialized = false
    }

    /**
     * Settling inside launch lets start-up finish before a test reads APP.initialized or the next
     * started activity.
     */
    private fun launch() = Robolectric.buildActivity(ContainerActivity::class.java).setup().get().also { StandIn.settle() }

    private fun click(button: WhichButton) {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(button).performClick()
        StandIn.settle()
    }

    /**
     * Uses safe calls so it yields null when nothing was started, which the retry test relies on.
     */
    private fun started(activity: ContainerActivity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun startUpStoresConfigAndProductsThenSendsAStrangerToTheEntry() {
        val launcher = launch()
        assertTrue(APP.initialized)
        assertEquals(0, SessionStore.getConf()!!.version)
        assertTrue(SessionStore.getProducts().any { it.type == 1 })
        assertEquals(EntryActivity::class.java.name, started(launcher))
    }

    @Test
    fun aStaleSessionIsLoggedOutAndTheStartRunsAgain() {
        // A stored auth the start-up rejects: it must be dropped and start-up must still finish
        // and route to the entry.
        SessionStore.put("auth", Auth(424242, "stale"))
        val launcher = launch()
        assertNull(SessionStore.getAuth())
        assertTrue(APP.initialized)
        assertEquals(EntryActivity::class.java.name, started(launcher))
    }

    @Test
    fun aFailedStartAsksToRetryOrExit() {
        // A config signed with another salt: the server refuses the start.
        SessionStore.put("conf", Sessions.conf())
        val first = launch()
        // With the stored conf present start-up fails, so the flag stays false and a dialog waits;
        // its negative button finishes the launcher.
        assertFalse(APP.initialized)
        click(WhichButton.NEGATIVE)
        assertTrue(first.isFinishing)

        val second = launch()
        assertNull(started(second))
        // The second launch also fails and starts nothing. Removing the stored conf before
        // pressing retry lets that attempt succeed.
        SessionStore.store.remove("conf")
        click(WhichButton.POSITIVE)
        assertTrue(APP.initialized)
        assertEquals(EntryActivity::class.java.name, started(second))
    }

    @Test
    fun aGuestLooksAroundFromTheEntryWithTwoPagesAndThePleaseLogInDialogLeadsBack() {
        val entry = Robolectric.buildActivity(EntryActivity::class.java, shadowOf(launch()).nextStartedActivity).setup().get()
        // The consent dialog is agreed to first, since it covers the entry screen.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.mAgree)!!.performClick()
        entry.findViewById<android.view.View>(R.id.mGuest)!!.performClick()
        val screen = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(entry).nextStartedActivity).setup()
        val guest = screen.get().also { StandIn.settle() }
        // A guest's main screen holds two pages.
        assertEquals(2, (guest as android.app.Activity).findViewById<ViewPager2>(R.id.mPager)!!.adapter!!.itemCount)
        guest.showLoginDialog()
        click(WhichButton.POSITIVE)
        assertTrue(guest.isFinishing)
        // Confirming the log-in dialog finishes only the guest screen; the entry below it stays
        // open.
        assertFalse(entry.isFinishing)
        screen.destroy()
        // Destroying the guest screen leaves SessionStore no longer in guest mode.
        assertFalse(SessionStore.isGuest)
    }

    @Test
    fun aNewerVersionBlocksBehindTheUpdateDialog() {
        // With start-up marked done and a user signed in, the launch goes straight to the version
        // check. Its positive button opens the market listing for the package.
        APP.initialized = true
        Sessions.signIn()
        val launcher = launch()
        click(WhichButton.POSITIVE)
        val market = shadowOf(launcher).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.landavex.yh", market.dataString)
    }
}
