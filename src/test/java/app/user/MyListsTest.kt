/*
 * Checks the own-user lists that ui.mine.user.UserActivity shows for the FeedType passed in its
 * "data" extra, against the StandIn server. Each test logs in several phones through
 * StandIn.logIn. The session ends as the last one logged in, so the ApiClient calls that follow
 * act as that user. The helpers open a list and wait for its first page, read the adapter's user
 * ids in order, and tap a row or a view inside it, settling after each step.
 */
package app.user

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.FeedType
import app.api.model.User
import app.core.SessionStore
import app.loadmore.status.LoadMoreStatus
import app.user.adapter.UserListAdapter
import com.landavex.yh.StandIn
import com.landavex.yh.R
import com.landavex.yh.ui.mine.user.UserActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** My follows, fans, visitors and block list (`ui.mine.user.UserActivity` by FeedType). */
@RunWith(RobolectricTestRunner::class)
class MyListsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            // Reading the property starts the shared server once and sets `yh.server` to its port,
            // before any activity builds an ApiClient request.
            StandIn.server
        }
    }

    private fun open(type: FeedType): UserActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserActivity::class.java).putExtra("data", type)
        // setup() runs the activity to resumed, and settle then lets the first page come back from
        // the server.
        return Robolectric.buildActivity(UserActivity::class.java, intent).setup().get().also { StandIn.settle() }
    }

    private val UserActivity.rows get() = (findViewById<View>(R.id.mList) as RecyclerView)

    /**
     * Each adapter item is cast to User, so a non-User item would throw here.
     */
    private fun UserActivity.ids() = adapter.data.map { (it as User).id }

    private fun RecyclerView.click(position: Int, id: Int? = null) {
        // The view holder exists only for a row that is laid out, so an off-screen position fails
        // on `!!`.
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == null) row else row.findViewById<View>(id)!!).performClick()
        StandIn.settle()
    }

    /** Follows page by page to their end; a row opens that user's profile. */
    @Test
    fun followsPageToTheirEnd() {
        // The phones are 13900000400 to 13900000410, for example it = 3 gives "13900000403".
        // Eleven users are one more than the ten-row first page.
        val users = (0 until 11).map { StandIn.logIn("139000004%02d".format(it), "F$it") }
        // Ann logs in last, so the follows below are Ann's.
        StandIn.logIn("13900000499", "Ann")
        runBlocking { users.forEach { ApiClient.instance.operateOnUser(it.id, "likeuser") } }

        val follows = open(FeedType.FOLLOW)
        // The newest follow comes first. The first page is F10 down to F1.
        assertEquals(users.reversed().take(10).map { it.id }, follows.ids())
        follows.adapter.loadMoreModule.loadMore()
        StandIn.settle()
        // The second page adds F0, giving all 11 in reverse order.
        assertEquals(users.reversed().map { it.id }, follows.ids())
        // A third load finds nothing, so status turns to End and no row is added twice.
        follows.adapter.loadMoreModule.loadMore()
        StandIn.settle()
        assertEquals(LoadMoreStatus.End, follows.adapter.loadMoreModule.status)
        assertEquals(11, follows.ids().size)

        // Row 0 is the last user followed, so the profile opened carries users.last().
        follows.rows.click(0)
        val profile = shadowOf(follows).nextStartedActivity
        // The profile is the other UserActivity, in ui.common.user, which shares the simple name.
        assertEquals(com.landavex.yh.ui.common.user.UserActivity::class.java.name, profile.component!!.className)
        assertEquals(users.last().id, profile.getParcelableExtra<User>("data")!!.id)
    }

    /** A profile opened is a visit; visitors and fans open profiles for members only. */
    @Test
    fun visitsAndFollowsShowToTheOtherUserBehindTheMemberGate() {
        val bob = StandIn.logIn("13900000501", "Bob")
        val ann = StandIn.logIn("13900000502", "Ann")
        // Ann follows Bob, and then opening Bob's profile as Ann is recorded as her visit.
        runBlocking { ApiClient.instance.operateOnUser(bob.id, "likeuser") }
        val intent = Intent(RuntimeEnvironment.getApplication(), com.landavex.yh.ui.common.user.UserActivity::class.java)
            .putExtra("data", bob)
        Robolectric.buildActivity(com.landavex.yh.ui.common.user.UserActivity::class.java, intent).setup()
        StandIn.settle()

        // Logging in with no nick switches the session back to Bob without renaming him.
        StandIn.logIn("13900000501")
        // Bob has not paid yet, so a click on Ann in visitors or fans starts nothing and shows a
        // dialog instead.
        for (type in listOf(FeedType.RETURN, FeedType.NOTICE)) {
            val list = open(type)
            assertEquals(listOf(ann.id), list.ids())
            list.rows.click(0)
            assertEquals(null, shadowOf(list).nextStartedActivity)
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        }
        // Product 2 is a month of membership, after which the same click opens Ann's profile.
        StandIn.pay(2)
        val visitors = open(FeedType.RETURN)
        visitors.rows.click(0)
        assertEquals(ann.id, shadowOf(visitors).nextStartedActivity.getParcelableExtra<User>("data")!!.id)
    }

    @Test
    fun unblockFromTheBlockList() {
        val bob = StandIn.logIn("13900000601", "Bob")
        StandIn.logIn("13900000602", "Ann")
        // Ann blocks Bob, so Ann's block list holds only Bob.
        runBlocking { ApiClient.instance.operateOnUser(bob.id, "blackuser") }

        val blocks = open(FeedType.BLOCK)
        assertEquals(listOf(bob.id), blocks.ids())
        // The tap goes to the row's mRemove view, not to the row itself.
        blocks.rows.click(0, R.id.mRemove)
        assertTrue(blocks.ids().isEmpty())
        // The server's blacklist is empty too, so the removal reached the server and was not only
        // dropped from the adapter.
        assertTrue(runBlocking { ApiClient.instance.getPagedUsers(1, "blacklist").data.isEmpty() })
    }
}
