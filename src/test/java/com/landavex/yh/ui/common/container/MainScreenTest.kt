/*
 * Drives a full join under Robolectric. A fresh launch of ContainerActivity sends a logged-out
 * user to EntryActivity. After StandIn.logIn, the JoinActivity pay button opens a WebActivity, and
 * payInAlipay answers its Alipay hand-off. An unpaid answer starts nothing. A paid answer needs
 * the order marked paid on StandIn.server and PayTask primed; it sets the stored user's join to 1
 * and starts ContainerActivity with four pages. A kick-out raised through LocalIm then sends that
 * screen back to EntryActivity and clears the stored auth.
 */
package com.landavex.yh.ui.common.container

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import app.core.SessionStore
import com.alipay.sdk.app.PayTask
import com.landavex.yh.R
import com.landavex.yh.StandIn
import com.landavex.yh.open
import com.landavex.yh.view
import com.landavex.yh.internal.APP
import com.landavex.yh.ui.common.WebActivity
import com.landavex.yh.ui.common.entry.EntryActivity
import com.landavex.yh.ui.common.join.JoinActivity
import com.netease.nimlib.sdk.msg.model.LocalIm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            // Only reads StandIn.server, so whatever its getter sets up happens once before the
            // first test.
            StandIn.server
        }
    }

    /** The cashier page hands over to Alipay, which answers paid or unpaid. */
    private fun payInAlipay(pay: WebActivity) {
        val web = pay.view<WebView>(R.id.mWebView)
        // The cashier URL goes straight to the WebViewClient, which reaches the app's Alipay
        // branch without loading a page. The settle lets the answer arrive before the caller
        // asserts.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://mclient.alipay.com/cashier")
        StandIn.settle()
    }

    @Before
    fun coldStart() {
        // Clearing the flag before each test makes ContainerActivity run its start-up again
        // instead of reusing what an earlier test left.
        APP.initialized = false
    }

    @Test
    fun aJoinedUserGetsTheMainScreenUntilTheImKicksHimOut() {
        val launcher = Robolectric.buildActivity(ContainerActivity::class.java).setup().get()
        StandIn.settle()
        assertEquals(EntryActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        StandIn.logIn("13900000002", "Bob")

        val join = Robolectric.buildActivity(JoinActivity::class.java).setup().get()
        join.view<View>(R.id.mPay).performClick()
        StandIn.settle()
        val payPage = shadowOf(join).nextStartedActivity
        payInAlipay(open(WebActivity::class.java, payPage))
        // After an unpaid answer no activity is started, so the user is not yet joined and the pay
        // button can be pressed again.
        assertNull(shadowOf(join).nextStartedActivity)

        join.view<View>(R.id.mPay).performClick()
        StandIn.settle()
        val paidPage = shadowOf(join).nextStartedActivity
        // The order serial is the last path segment of the page URL, so a data extra ending in
        // /12345 gives 12345. markPaid must return true for it here.
        assertTrue(StandIn.server.markPaid(paidPage.getStringExtra("data")!!.substringAfterLast("/")))
        PayTask.setNextResultPaid()
        payInAlipay(open(WebActivity::class.java, paidPage))
        assertEquals(1, SessionStore.getUser()!!.join)

        val main = open(ContainerActivity::class.java, shadowOf(join).nextStartedActivity)
        StandIn.settle()
        // A joined user's main screen holds four pages in its ViewPager2.
        assertEquals(4, main.view<ViewPager2>(R.id.mPager).adapter!!.itemCount)
        LocalIm.kickOut()
        StandIn.settle()
        assertEquals(EntryActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertNull(SessionStore.getAuth())
    }
}
