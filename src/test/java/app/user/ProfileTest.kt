/*
 * Follows Bob's profile from the recommend grid on the main screen into
 * ui.common.user.UserActivity and drives it end to end. Bob publishes two feeds, and then Me logs
 * in and pays product 1 before ContainerActivity opens. The intent the grid starts is replayed to
 * build the profile. The test then checks the header and the feed list, thumbs, image opening,
 * follow, chat, gallery, and the two lines of the more menu. The pick helper finds a line of the
 * latest dialog by its exact text and clicks its clickable ancestor.
 */
package app.user

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.model.FeedExtra
import app.api.model.User
import app.core.SessionStore
import app.feed.FeedAdapter
import app.user.list.UserAdapter
import app.user.list.UserContainerFragment
import app.user.list.UserListFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.landavex.yh.R
import com.landavex.yh.StandIn
import com.landavex.yh.ui.common.chat.ChatActivity
import com.landavex.yh.ui.common.container.ContainerActivity
import com.landavex.yh.ui.common.gallery.GalleryActivity
import com.landavex.yh.ui.common.ImageActivity
import com.landavex.yh.ui.common.report.ReportActivity
import com.landavex.yh.ui.common.user.UserActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Another user's profile, opened from the users grid: header, feeds, follow, chat, gallery, report, block. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            StandIn.server
        }
    }

    private fun RecyclerView.click(position: Int, id: Int? = null) {
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == null) row else row.findViewById<View>(id)!!).performClick()
        StandIn.settle()
    }

    /**
     * Fails on `!!` when the activity has no view with that id.
     */
    private fun <T : View> android.app.Activity.v(id: Int): T = findViewById<T>(id)!!

    /** Picks a line of the latest list dialog by its text. */
    private fun pick(text: String) {
        // This is a depth-first search that returns the first TextView whose whole text matches.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // A short settle lets the dialog show before its views are searched.
        StandIn.settle(100)
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // The decor view is measured and laid out at 480 wide and at most 800 tall, so the
        // dialog's rows exist as laid-out views before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 480, root.measuredHeight)
        var line = find(root)!!
        // The click listener sits on a container above the TextView, so the search climbs to the
        // first ancestor that has one. At the root it stops and clicks the root.
        while (line.parent is View && !line.hasOnClickListeners()) line = line.parent as View
        line.performClick()
        StandIn.settle()
    }

    @Test
    fun aProfileFromTheGridShowsFeedsAndActsOnTheUser() {
        val bob = StandIn.logIn("13900000301", "Bob")
        runBlocking {
            // Both feeds are Bob's. The first has one image, "a.jpg", and the second is text only.
            ApiClient.instance.publishFeed("hello", listOf("a.jpg"), "", "", "uploaddynamic")
            ApiClient.instance.publishFeed("again", listOf(), "", "", "uploaddynamic")
        }
        // Me is now the session user, and paying product 1 lets the grid open profiles.
        val me = StandIn.logIn("13900000302", "Me")
        StandIn.pay(1)
        val main = Robolectric.buildActivity(ContainerActivity::class.java).setup().get()
        StandIn.settle()
        // "f0" is the tag that ViewPager2's FragmentStateAdapter gives the fragment of item 0.
        val grid = main.supportFragmentManager.fragments.filterIsInstance<UserContainerFragment>().single()
            .childFragmentManager.findFragmentByTag("f0") as UserListFragment
        val users = grid.requireView().findViewById<RecyclerView>(R.id.mList)!!
        // If Bob were missing, indexOfFirst would give -1 and the click would fail on the null
        // view holder.
        users.click((users.adapter as UserAdapter).data.indexOfFirst { (it as User).id == bob.id })

        val opened = shadowOf(main).nextStartedActivity
        val profile = Robolectric.buildActivity(UserActivity::class.java, opened).setup().get()
        StandIn.settle()
        assertEquals("Bob", profile.v<TextView>(R.id.mNick).text.toString())
        val feeds = profile.v<RecyclerView>(R.id.mList)
        val adapter = feeds.adapter as FeedAdapter
        // The newest feed comes first, so "again" is listed before "hello".
        assertEquals(listOf("again", "hello"), adapter.data.map { (it as FeedExtra).feed.text })

        // Tapping the thumb on row 0 raises its count from 0 to 1 in the adapter's own data.
        feeds.click(0, R.id.mThumb)
        assertEquals(1, (adapter.data[0] as FeedExtra).feed.thumb)
        // Row 1 is "hello", the feed with an image, so its mImage opens ImageActivity.
        feeds.click(1, R.id.mImage)
        assertEquals(ImageActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)

        profile.v<View>(R.id.mFollow).performClick()
        StandIn.settle()
        assertEquals("已关注", profile.v<TextView>(R.id.mFollowText).text.toString())
        profile.v<View>(R.id.mChat).performClick()
        assertEquals(ChatActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
        profile.v<View>(R.id.mGallery).performClick()
        assertEquals(GalleryActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)

        // The first menu line picked opens ReportActivity, with Bob's id as a long "id" extra
        // whose default is 0.
        profile.v<View>(R.id.mMore).performClick()
        pick("举报")
        val report = shadowOf(profile).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, report.component!!.className)
        assertEquals(bob.id, report.getLongExtra("id", 0))

        profile.v<View>(R.id.mMore).performClick()
        // The second line asks for confirmation, and the dialog's positive button carries out the
        // block.
        pick("拉黑")
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        StandIn.settle()
        // After the block the profile finishes. Bob is gone from the grid the main screen still
        // holds, and he is on the server's blacklist, while the session stays Me.
        assertTrue(profile.isFinishing)
        assertFalse((users.adapter as UserAdapter).data.any { (it as User).id == bob.id })
        assertEquals(listOf(bob.id), runBlocking { ApiClient.instance.getPagedUsers(1, "blacklist").data.map { it.id } })
        assertEquals(me.id, SessionStore.getUserId())
    }
}
