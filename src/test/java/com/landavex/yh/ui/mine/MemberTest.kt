/*
 * Exercises MemberActivity under Robolectric. First a user is logged in and the products from the
 * vipmoney request are stored in SessionStore. item measures and lays out a RecyclerView at
 * 1080x1920 so its view holders exist before one is clicked. buy presses purchase and reads the
 * order serial from the pay page URL. When paid, it marks the order paid and primes PayTask;
 * either way it routes an Alipay URL through the WebView's client and expects the page to finish.
 * Tests check header texts, which product starts selected, benefit details, and that only a paid
 * order makes the user a member.
 */
package com.landavex.yh.ui.mine

import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.core.SessionStore
import app.ui.mine.member.ProductAdapter
import com.alipay.sdk.app.PayTask
import com.landavex.yh.R
import com.landavex.yh.StandIn
import com.landavex.yh.ui.common.WebActivity
import com.landavex.yh.ui.mine.member.MemberActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.afollestad.materialdialogs.MaterialDialog

/** The member centre: header, products, benefits and buying through the unpaid Alipay stand-in. */
@RunWith(RobolectricTestRunner::class)
class MemberTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            StandIn.server
        }
    }

    private val api = ApiClient.instance

    private fun openMember(phone: String): MemberActivity {
        StandIn.logIn(phone, "Ann")
        // Products are fetched and stored before the screen is built, so it has them when it binds
        // its list.
        SessionStore.setProducts(runBlocking { api.sendRequest(3, "vipmoney").data })
        return Robolectric.buildActivity(MemberActivity::class.java).setup().get().also { StandIn.settle() }
    }

    private fun MemberActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun MemberActivity.item(list: Int, position: Int): View {
        val view = findViewById<RecyclerView>(list)!!
        // Without measure and layout, a RecyclerView built in a test binds no rows and
        // findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return view.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun MemberActivity.products() = findViewById<RecyclerView>(R.id.mProductList)!!.adapter as ProductAdapter

    /** Buys the selected product: the order's pay page opens, and its Alipay link answers. */
    private fun buy(member: MemberActivity, paid: Boolean) {
        member.findViewById<View>(R.id.mPurchase)!!.performClick()
        StandIn.settle()
        val page = shadowOf(member).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        // The serial is the URL's last path segment, and the same value is sent back in the sn
        // query of the Alipay link.
        val sn = Uri.parse(page.getStringExtra("data")).lastPathSegment!!
        val web = Robolectric.buildActivity(WebActivity::class.java, page).setup().get()
        if (paid) {
            // A buy counts as paid only when both the server order and the next PayTask result say
            // so; an unpaid buy touches neither.
            StandIn.server.markPaid(sn)
            PayTask.setNextResultPaid()
        }
        val view = web.findViewById<View>(R.id.mWebView) as WebView
        view.webViewClient.shouldOverrideUrlLoading(view, "https://mclient.alipay.com/h5pay?sn=$sn")
        StandIn.settle(1000)
        assertTrue(web.isFinishing)
    }

    @Test
    fun headerProductsAndBenefits() {
        val member = openMember("13900000821")
        assertEquals("Ann", member.text(R.id.mNick))
        assertEquals("未开通", member.text(R.id.mTime))
        assertEquals("立即开通", member.text(R.id.mPurchase))
        val products = member.products()
        // Products of type 1 are left out of the list this screen shows.
        assertTrue(products.data.none { (it as app.api.model.Product).type == 1 })
        // With the full product list the second row starts selected, and a click on the third
        // moves the selection to 2.
        assertEquals(1, products.selectedPosition)
        member.item(R.id.mProductList, 2).performClick()
        assertEquals(2, products.selectedPosition)
        assertEquals(SessionStore.benefits.size, member.findViewById<RecyclerView>(R.id.mBenefitList)!!.adapter!!.itemCount)
        // Clicking a benefit row opens its detail in a MaterialDialog.
        member.item(R.id.mBenefitList, 1).performClick()
        val detail = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(detail.isShowing)
    }

    @Test
    fun fewerThanTwoProductsSelectTheFirst() {
        StandIn.logIn("13900000822", "Ann")
        SessionStore.setProducts(runBlocking { api.sendRequest(3, "vipmoney").data }.take(2))
        val member = Robolectric.buildActivity(MemberActivity::class.java).setup().get()
        // Two stored products give one shown row, so the selection falls back to index 0.
        assertEquals(1, member.products().data.size)
        assertEquals(0, member.products().selectedPosition)
    }

    @Test
    fun unpaidBuyGrantsNothing() {
        val member = openMember("13900000823")
        buy(member, paid = false)
        // The server's user and the stored user both still show no membership, and the button
        // keeps its first-purchase text.
        assertEquals(0, runBlocking { api.getUserInfo().data }.member)
        assertEquals(0, SessionStore.getUser()!!.member)
        assertEquals("立即开通", member.text(R.id.mPurchase))
    }

    @Test
    fun paidBuyRefreshesTheOwnUser() {
        val member = openMember("13900000824")
        buy(member, paid = true)
        // A paid buy refreshes the stored user, the button switches to the renewal text, and the
        // time row ends with the expiry text.
        assertEquals(1, SessionStore.getUser()!!.member)
        assertEquals("立即续费", member.text(R.id.mPurchase))
        assertTrue(member.text(R.id.mTime).endsWith("到期"))
    }
}
