/*
 * Exercises the main screen's feed tab and the publish, report and interactions screens under
 * Robolectric against the StandIn server. Each test signs in new users from a phone counter kept
 * in the companion, pays to join (and for membership when asked), publishes through ApiClient,
 * then opens ContainerActivity and reads the FeedListFragment pages from the pager's adapter.
 * StandIn.settle runs pending work before each assertion, and dialogs, toasts and started
 * activities are read through Robolectric shadows. The location tests feed a GPS fix through the
 * shadow of the manager the app's location client holds.
 */
package app.feed

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiClient
import app.api.model.FeedExtra
import app.core.ChangeType
import app.core.SessionStore
import app.core.LocationManager as AppLocation
import app.core.UserDataEvent
import app.member.widget.FeedPagerAdapter
import app.ui.picker.FileItem
import app.ui.picker.MediaType
import app.ui.picker.PickerLauncher
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter
import com.afollestad.materialdialogs.list.getListAdapter
import com.landavex.yh.R
import com.landavex.yh.StandIn
import com.landavex.yh.ui.common.ImageActivity
import com.landavex.yh.ui.common.container.ContainerActivity
import com.landavex.yh.ui.common.picker.PickerActivity
import com.landavex.yh.ui.common.report.ReportActivity
import com.landavex.yh.ui.common.user.UserActivity
import com.landavex.yh.ui.feed.action.ActionActivity
import com.landavex.yh.ui.feed.publish.PublishActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The feed jobs through the main screen's feed tab, the publish, report and interactions screens. */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
        /**
         * Kept in the companion so the number keeps rising across tests, and each signIn creates a
         * new user on the shared server.
         */
        private var phone = 13700000000L
    }

    private val app = RuntimeEnvironment.getApplication()
    private val api = ApiClient.instance

    @Before
    fun gps() {
        // Each test starts signed in rather than as a guest; the guest test sets this to true.
        SessionStore.isGuest = false
        // GPS is enabled on the same manager the app's location client uses.
        shadowOf(system()).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
    }

    /** The location service the app's client asks (kept from the first start, as in one process). */
    private fun system() = AppLocation.locationClient?.manager
        ?: app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

    /** A new user with a profile who has joined (and bought membership when [member]). */
    private fun signIn(nick: String, member: Boolean = false) = StandIn.logIn("${++phone}", nick).also {
        StandIn.pay(1)
        if (member) StandIn.pay(2)
    }

    /**
     * Each post carries one image name and no place.
     */
    private fun publish(text: String) = runBlocking { api.publishFeed(text, listOf("a.jpg"), "", "", "uploaddynamic") }

    private fun openFeeds(): FeedContainerFragment {
        // setup runs the activity through create, start and resume before the tab is clicked.
        val activity = Robolectric.buildActivity(ContainerActivity::class.java).setup().get()
        StandIn.settle()
        activity.findViewById<View>(R.id.mNav1)!!.performClick()
        StandIn.settle()
        return activity.supportFragmentManager.fragments.filterIsInstance<FeedContainerFragment>().single()
    }

    /**
     * Every pager fragment is cast to FeedListFragment, so a page of any other type would throw
     * here.
     */
    private fun pages(tab: FeedContainerFragment) =
        (tab.requireView().findViewById<ViewPager2>(R.id.mPager)!!.adapter as FeedPagerAdapter).fragments.map { it as FeedListFragment }

    /**
     * Each page's "data" argument is its feed type; a non-member gets types 2 and 1.
     */
    private fun types(tab: FeedContainerFragment) = pages(tab).map { it.requireArguments().getSerializable("data") }

    /**
     * The !! throws if the row is not bound or has no view with that id.
     */
    private fun row(list: FeedListFragment, position: Int, id: Int): View =
        (list.getCachedView(R.id.mList) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)!!

    private fun ids(list: List<FeedExtra>) = list.map { it.feed.id }

    /**
     * Writes a 4x4 JPEG into the cache directory and returns its path, so the screens receive a
     * real file.
     */
    private fun image(name: String) = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.path

    /** Hands the picked files to the picker's listener, as PickerActivity does on "done". */
    private fun pick(vararg paths: String) =
        PickerLauncher.listener!!.invoke(paths.mapIndexed { i, path -> FileItem(path, MediaType.IMAGE, true, i + 1) })

    private fun fix() {
        shadowOf(system()).simulateLocation(Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 30.5; longitude = 114.3; time = System.currentTimeMillis()
        })
        StandIn.settle()
    }

    private fun menu(index: Int) {
        // The latest dialog is a MaterialDialog list; itemClicked picks a row as a tap would.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        (dialog.getListAdapter() as PlainListDialogAdapter).itemClicked(index)
        StandIn.settle()
    }

    @Test
    fun tabsLoadRefreshPageAndRebuildOnMembership() {
        signIn("Bob")
        // Twelve feeds need more than one page of results.
        repeat(12) { publish("bob $it") }
        signIn("Ann")
        val tab = openFeeds()
        assertEquals(listOf(2, 1), types(tab))
        val all = pages(tab)[1]
        // The list's first load must match the server's first page, and after loadMore it holds
        // pages 1 and 2 in order.
        val first = runBlocking { api.getPagedFeeds(1, 1, "dynamiclist").data }
        assertEquals(ids(first), ids(all.adapter.data))
        all.adapter.loadMoreModule.loadMore()
        StandIn.settle()
        val second = runBlocking { api.getPagedFeeds(2, 1, "dynamiclist").data }
        assertEquals(ids(first + second), ids(all.adapter.data))
        publish("ann new")
        (all.getCachedView(R.id.mRefresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout).let {
            // The refresh listener is the private field mListener, read by reflection to call
            // onRefresh as a swipe would.
            org.robolectric.util.ReflectionHelpers.getField<androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener>(it, "mListener").onRefresh()
        }
        StandIn.settle()
        assertEquals("ann new", all.adapter.data[0].feed.text)
        // Refresh reloads only the first page: the new post comes first and the list is back to 10
        // entries, dropping the page added by loadMore.
        assertEquals(10, all.adapter.data.size)

        // the third tab offers membership to a non-member
        tab.requireView().findViewById<View>(R.id.mTab)!!.findViewById<View>(R.id.mText2)!!.performClick()
        StandIn.settle()
        // A non-member tapping the third tab gets a dialog instead of a list.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // membership bought elsewhere: the own user is refreshed and the tabs are rebuilt
        StandIn.pay(2)
        // With membership bought, a third page of type 3 is added.
        assertEquals(listOf(2, 1, 3), types(tab))
    }

    @Test
    fun aGuestGetsOneListAndIsAskedToLogIn() {
        SessionStore.isGuest = true
        val tab = openFeeds()
        // A guest sees only the type 1 list.
        assertEquals(listOf(1), types(tab))
        tab.requireView().findViewById<View>(R.id.mTab)!!.findViewById<View>(R.id.mText0)!!.performClick()
        StandIn.settle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // the guest signs in as a non-member: the tabs are rebuilt for the signed-in user
        SessionStore.isGuest = false
        StandIn.logIn("${++phone}", "Gus")
        // The second tab comes back once a non-member is signed in.
        assertEquals(listOf(2, 1), types(tab))
    }

    @Test
    fun likeOpenAuthorAndImagesAndLiveUpdates() {
        val bob = signIn("Bob")
        publish("bob likes")
        // Bob likes his own feed, so Ann's like raises the count to 2 and her second tap takes it
        // back to 1.
        runBlocking { api.thumbFeed(api.getPagedFeeds(1, 1, "dynamiclist").data[0].feed.id) }
        signIn("Ann")
        val list = pages(openFeeds())[1]
        assertEquals("bob likes", list.adapter.data[0].feed.text)
        row(list, 0, R.id.mThumb).performClick()
        StandIn.settle()
        assertEquals("2", (row(list, 0, R.id.mThumbText) as TextView).text.toString())
        row(list, 0, R.id.mThumb).performClick()
        StandIn.settle()
        assertEquals("1", (row(list, 0, R.id.mThumbText) as TextView).text.toString())

        val activity = shadowOf(list.requireActivity())
        row(list, 0, R.id.mAvatar).performClick()
        // nextStartedActivity pops the intent, so the image tap's intent is the next one read.
        val profile = activity.nextStartedActivity
        assertEquals(UserActivity::class.java.name, profile.component!!.className)
        row(list, 0, R.id.mImage).performClick()
        assertEquals(ImageActivity::class.java.name, activity.nextStartedActivity.component!!.className)

        // a user removed elsewhere (blocked) leaves the list
        EventBus.getDefault().post(UserDataEvent(bob, ChangeType.REMOVE))
        assertFalse(list.adapter.data.any { it.user.id == bob.id })
    }

    @Test
    fun moreMenuDeletesOwnFeedAndReportsAnother() {
        val bob = signIn("Bob")
        publish("bob reported")
        signIn("Ann")
        publish("ann deleted")
        val list = pages(openFeeds())[1]
        // Ann's newer post is listed before Bob's.
        assertEquals(listOf("ann deleted", "bob reported"), list.adapter.data.take(2).map { it.feed.text })

        row(list, 0, R.id.mMore).performClick()
        // On Ann's own post the first menu item deletes it after the confirmation dialog's
        // positive button.
        menu(0)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        StandIn.settle()
        assertEquals("bob reported", list.adapter.data[0].feed.text)

        row(list, 0, R.id.mMore).performClick()
        // On Bob's post the first menu item starts the report screen with Bob's id under "id".
        menu(0)
        val intent = shadowOf(list.requireActivity()).nextStartedActivity
        assertEquals(bob.id, intent.getLongExtra("id", 0))
        // Storage permissions are granted so the report screen can open the picker.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val report = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        (report.findViewById<RadioGroup>(R.id.mReasons))!!.check(2)
        report.findViewById<View>(R.id.mImage0)!!.performClick()
        assertEquals(PickerActivity::class.java.name, shadowOf(report).nextStartedActivity.component!!.className)
        pick(image("r0.jpg"))
        report.findViewById<View>(R.id.mNext)!!.performClick()
        // A longer settle lets the image upload and the report call finish.
        StandIn.settle(1500)
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast())
        // A successful report shows a toast and finishes the screen.
        assertTrue(report.isFinishing)
    }

    @Test
    fun theLocationListAsksForThePermissionAndAFix() {
        signIn("Cat", member = true)
        val tab = openFeeds()
        tab.requireView().findViewById<View>(R.id.mTab)!!.findViewById<View>(R.id.mText2)!!.performClick()
        // Advancing the main looper two seconds runs delayed work before the third page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        StandIn.settle()
        val near = pages(tab)[2]
        // The third page is the type 3 location list.
        assertEquals(3, near.feedType)
        val permissions = arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, ACCESS_LOCATION_EXTRA_COMMANDS)
        assertTrue(shadowOf(near.requireActivity()).lastRequestedPermission.requestedPermissions.contains(ACCESS_FINE_LOCATION))
        // Request code 3 is answered with every permission denied, which shows a toast asking for
        // location.
        near.onRequestPermissionsResult(3, permissions, IntArray(3) { PackageManager.PERMISSION_DENIED })
        assertEquals("请允许应用获取位置", ShadowToast.getTextOfLatestToast())

        shadowOf(app).grantPermissions(*permissions)
        // After granting, the fix below supplies the location the list waits for.
        near.onRequestPermissionsResult(3, permissions, IntArray(3) { PackageManager.PERMISSION_GRANTED })
        fix()
        publish("cat nearby")
        // Resetting pageIndex to 0 makes requestFeeds load the first page again, now including the
        // post made after the fix.
        near.pageIndex = 0
        near.requestFeeds()
        StandIn.settle()
        assertTrue(near.adapter.data.any { it.feed.text == "cat nearby" })
    }

    @Test
    fun publishRefusesAnEmptyPostAndPostsTextImagesAndPlace() {
        signIn("Dan")
        val tab = openFeeds()
        tab.requireActivity().findViewById<View>(R.id.mPublish)!!.performClick()
        val intent = shadowOf(tab.requireActivity()).nextStartedActivity
        val screen = Robolectric.buildActivity(PublishActivity::class.java, intent).setup().get()
        val next = screen.findViewById<View>(R.id.mNext)!!
        screen.findViewById<EditText>(R.id.mInput)!!.setText("dan posts")
        StandIn.settle()
        // Text alone leaves the next button disabled.
        assertFalse(next.isEnabled)

        // Storage permissions let the picker open and location permissions let the post take a
        // place.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
            ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, ACCESS_LOCATION_EXTRA_COMMANDS)
        screen.findViewById<View>(R.id.mImage0)!!.performClick()
        assertEquals(PickerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        pick(image("p0.jpg"), image("p1.jpg"))
        // Picking two images enables the next button.
        assertTrue(next.isEnabled)
        next.performClick()
        // The fix is supplied after the click, and the longer settle lets the post complete.
        fix()
        StandIn.settle(1500)
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        val feed = runBlocking { api.getPagedFeeds(1, 1, "dynamiclist").data[0].feed }
        assertEquals("dan posts", feed.text)
        // two images uploaded at once keep two names
        assertEquals(2, feed.image.toSet().size)
    }

    @Test
    fun interactionsLoadPageOpenProfilesAndAskToJoin() {
        signIn("Eve")
        // Eleven posts span two pages of getFeeds, which the next line joins so every post can be
        // liked.
        repeat(11) { publish("eve $it") }
        val mine = runBlocking { api.getFeeds(1, 0).data + api.getFeeds(2, 0).data }
        val eve = SessionStore.getUser()!!
        signIn("Fox")
        runBlocking {
            mine.forEach { api.thumbFeed(it.feed.id) }
            // Eleven likes and one follow give Eve 12 interactions: a first page of 10, then 12
            // after loadMore.
            api.operateOnUser(eve.id, "likeuser")
        }
        // phone - 1 is Eve's number, since Fox's signIn took the last increment; this signs Eve in
        // again.
        StandIn.logIn("${phone - 1}")
        val screen = Robolectric.buildActivity(ActionActivity::class.java).setup().get()
        StandIn.settle()
        assertEquals(10, screen.adapter.data.size)
        assertEquals(4, screen.adapter.data[0].extra.type)
        screen.adapter.loadMoreModule.loadMore()
        StandIn.settle()
        assertEquals(12, screen.adapter.data.size)

        val list = screen.findViewById<View>(R.id.mList) as RecyclerView
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the first row shows a dialog, while the second row opens UserActivity.
        assertNotNull(ShadowDialog.getLatestDialog())
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(UserActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
