/*
 * Runs the users tab of ContainerActivity: a UserContainerFragment whose ViewPager2 holds
 * UserListFragment pages, with a UserTabView header above them. Location fixes are fed through the
 * Robolectric shadow of the system LocationManager into app.core.LocationManager. The nearby grid
 * can then match users by where they logged in. The helpers switch the pager and find a page by
 * its "f<index>" tag, read a grid's adapter, and collect the visible texts of the latest dialog.
 * tearDown clears the guest flag and the last fix so that neither carries into the next test.
 */
package app.user

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.view.View
import android.view.ViewGroup
import app.loadmore.status.LoadMoreStatus
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiClient
import app.core.LocationManager
import app.core.SessionStore
import app.user.list.LocationPermissions
import app.user.list.UserAdapter
import app.user.list.UserContainerFragment
import app.user.list.UserListFragment
import com.landavex.yh.R
import com.landavex.yh.StandIn
import com.landavex.yh.ui.common.container.ContainerActivity
import com.landavex.yh.widget.SwipeRefreshLayout
import com.landavex.yh.widget.UserTabView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The users tab of the main screen: recommend and nearby grids, the tab header and its member gate. */
@RunWith(RobolectricTestRunner::class)
class UsersTabTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            StandIn.server
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Only its shadow is used, to enable the GPS provider and to inject fixes.
     */
    private val system = app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

    @After
    fun tearDown() {
        SessionStore.isGuest = false
        LocationManager.lastLocation = null
    }

    private fun fix(latitude: Double, longitude: Double) {
        // The fix is stamped with the current time so it counts as a recent GPS fix.
        shadowOf(system).simulateLocation(Location(android.location.LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        })
        // A short settle delivers the fix to its listeners on the main looper.
        StandIn.settle(100)
    }

    private fun usersTab(): UserContainerFragment {
        val activity = Robolectric.buildActivity(ContainerActivity::class.java).setup().get()
        StandIn.settle()
        return activity.supportFragmentManager.fragments.filterIsInstance<UserContainerFragment>().single()
    }

    private fun UserContainerFragment.page(index: Int): UserListFragment {
        // The switch is immediate, without a smooth scroll. The settle lets the page's fragment be
        // created, and "f$index" is FragmentStateAdapter's tag for that item.
        requireView().findViewById<ViewPager2>(R.id.mPager)!!.setCurrentItem(index, false)
        StandIn.settle()
        return childFragmentManager.findFragmentByTag("f$index") as UserListFragment
    }

    private fun UserListFragment.grid() = requireView().findViewById<RecyclerView>(R.id.mList)!!.adapter as UserAdapter

    private fun UserListFragment.ids() = grid().data.map { (it as app.api.model.User).id }

    @Test
    fun membersGetTheNearbyGridAfterAFix() {
        // GPS is enabled and every location permission granted, so requestLocation can get fixes.
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(*LocationPermissions.PERMISSIONS)
        // Ten users with phones 13900000130 to 13900000139 log in before any fix exists.
        repeat(10) { StandIn.logIn("139000001%02d".format(30 + it), "Far$it") }
        SessionStore.logout()
        LocationManager.setup(app, "key")
        LocationManager.requestLocation({ }, { })
        // The fix is at 30.50, 114.30, and Near logs in while it is held as the last location.
        fix(30.50, 114.30)
        val near = StandIn.logIn("13900000101", "Near")
        // Clearing the fix makes Far log in with no location.
        LocationManager.lastLocation = null
        val far = StandIn.logIn("13900000102", "Far")
        StandIn.logIn("13900000103", "Me")
        // Me pays only product 1, which joins but gives no membership.
        StandIn.pay(1)

        val tab = usersTab()
        val header = tab.requireView().findViewById<UserTabView>(R.id.mTab)!!
        val recommend = tab.page(0)
        assertTrue(recommend.ids().containsAll(listOf(near.id, far.id)))
        // non-members have the recommend page only, and its tab is the one shown
        assertEquals(1, tab.requireView().findViewById<ViewPager2>(R.id.mPager)!!.adapter!!.itemCount)
        assertEquals(0, header.currentPosition)
        // Tapping the second tab header without membership shows a dialog instead of switching.
        header.findViewById<android.view.View>(R.id.mTab1)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // A month of membership adds the nearby page, so the pager then has 2 items.
        StandIn.pay(2)
        StandIn.settle()
        assertEquals(2, tab.requireView().findViewById<ViewPager2>(R.id.mPager)!!.adapter!!.itemCount)
        LocationManager.setup(app, "key")
        val nearby = tab.page(1)
        // The new fix is about 1.5 km from Near's, and Far has no location, so Near alone is
        // listed.
        fix(30.51, 114.31)
        StandIn.settle()
        assertEquals(listOf(near.id), nearby.ids())
        // a later page is a nearby page too
        nearby.grid().loadMoreModule.loadMore()
        StandIn.settle()
        assertEquals(listOf(near.id), nearby.ids())
        assertEquals(LoadMoreStatus.End, nearby.grid().loadMoreModule.status)
        // The header followed the pager to position 1.
        assertEquals(1, header.currentPosition)
    }

    @Test
    fun aDeniedLocationToastsAndStopsTheSpinner() {
        StandIn.logIn("13900000111", "Me")
        StandIn.pay(1)
        StandIn.pay(2)
        val nearby = usersTab().page(1)
        val refresh = nearby.requireView().findViewById<SwipeRefreshLayout>(R.id.mRefresh)!!
        // The nearby page refreshes while it waits for a location.
        assertTrue(refresh.isRefreshing)
        // Request code 11 is answered with every permission denied.
        nearby.onRequestPermissionsResult(11, LocationPermissions.PERMISSIONS, IntArray(3) { PackageManager.PERMISSION_DENIED })
        assertEquals("请允许应用获取位置", ShadowToast.getTextOfLatestToast())
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun guestsAreAskedToLogIn() {
        StandIn.logIn("13900000121", "Other")
        SessionStore.logout()
        // Guest mode is set after logout, so no user is in session.
        SessionStore.isGuest = true
        val tab = usersTab()
        tab.requireView().findViewById<UserTabView>(R.id.mTab)!!.findViewById<View>(R.id.mTab1)!!.performClick()
        assertTrue(dialogTexts().containsAll(listOf("你还没有登录哦～", "注册/登录")))
        ShadowDialog.getLatestDialog().dismiss()
        // Other's account gives the grid at least one cell. A guest tapping it sees a dialog and
        // no screen is started.
        tab.page(0).requireView().findViewById<RecyclerView>(R.id.mList)!!.getChildAt(0).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, shadowOf(tab.requireActivity()).nextStartedActivity)
    }

    /** Load more appends pages until an empty one ends it; a pull starts again from the first page. */
    @Test
    fun theGridPagesToItsEndAndRefreshes() {
        // Eleven users plus Me exist, and the loop loads until a page comes back empty and status
        // turns to End.
        repeat(11) { StandIn.logIn("139000002%02d".format(it), "U$it") }
        StandIn.logIn("13900000299", "Me")
        StandIn.pay(1)
        val recommend = usersTab().page(0)
        val more = recommend.grid().loadMoreModule
        while (more.status != LoadMoreStatus.End) {
            more.loadMore()
            StandIn.settle()
        }
        val all = recommend.ids()
        // The test checks only a lower bound on the count, and that no id repeats across pages.
        assertTrue(all.size > 11)
        assertEquals(all.distinct(), all)
        // The OnRefreshListener is held in the androidx class's private field mListener. It is
        // read by reflection so the test can fire onRefresh as a pull would.
        val pull = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        pull.isAccessible = true
        val refresh = recommend.requireView().findViewById<SwipeRefreshLayout>(R.id.mRefresh)!!
        (pull.get(refresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        StandIn.settle()
        // A refresh replaces the data with the first page, which is the first 10 ids seen before.
        assertEquals(all.take(10), recommend.ids())
        assertFalse(refresh.isRefreshing)
    }

    /**
     * The visibility test applies only to TextViews. Children of a hidden ViewGroup are still
     * walked.
     */
    private fun dialogTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.visibility == View.VISIBLE && view.text.isNotEmpty()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(ShadowDialog.getLatestDialog().window!!.decorView)
        return texts
    }
}
