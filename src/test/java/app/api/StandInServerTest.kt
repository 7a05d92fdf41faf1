/*
 * Runs the app's ApiClient against the StandIn server, which is read in @BeforeClass so it is in
 * place before the first test. Each test signs in users with fresh phone numbers through
 * StandIn.logIn, which returns the User; the latest login is the session that the following calls
 * act as. Tests cover SMS login, following, blocking and unblocking, publishing, liking and
 * deleting a feed, and the error code and messages the server returns.
 */
package app.api

import app.api.model.User
import app.core.SessionStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.landavex.yh.StandIn

/** The app's ApiClient, as APP builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StandInServerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            // Read only for its effect; the value is discarded.
            StandIn.server
        }
    }

    private val api = ApiClient.instance

    private val server = StandIn.server

    private fun logIn(phone: String, nick: String = "") = StandIn.logIn(phone, nick)

    /**
     * Runs the call to completion and returns null on success or the APIError carried by an
     * ApiException; any other exception still propagates.
     */
    private fun error(call: suspend () -> Any?): APIError? =
        try { runBlocking { call() }; null } catch (e: ApiException) { e.error }

    @Test
    fun smsLogInGivesTheOwnUser() {
        val me = logIn("13800000001", "Ann")
        assertEquals(SessionStore.getUserId(), me.id)
        assertEquals("Ann", me.nick)
        assertTrue(me.accid.isNotEmpty())
    }

    @Test
    fun followToggleAndBlock() = runBlocking {
        val bob = logIn("13800000002", "Bob")
        // This second login makes Ann the session, so each operation below is Ann's, acting on
        // Bob.
        logIn("13800000003", "Ann")
        // "likeuser" toggles: the first call follows Bob, the second unfollows him and the third
        // follows him again.
        api.operateOnUser(bob.id, "likeuser")
        assertEquals(listOf(bob), api.getMyLikes(1, "mylike").data.map { it.user })
        api.operateOnUser(bob.id, "likeuser")
        assertTrue(api.getMyLikes(1, "mylike").data.isEmpty())
        api.operateOnUser(bob.id, "likeuser")
        assertTrue(bob in api.getPagedUsers(1).data)
        api.operateOnUser(bob.id, "blackuser")
        assertFalse(bob in api.getPagedUsers(1).data)
        assertTrue(api.getMyLikes(1, "mylike").data.isEmpty())
        assertEquals(listOf(bob), api.getPagedUsers(1, "blacklist").data)
        api.operateOnUser(bob.id, "blackdel")
        assertTrue(api.getPagedUsers(1, "blacklist").data.isEmpty())
        // single fails unless Bob appears exactly once; follow 0 shows that unblocking leaves the
        // follow dropped by the block.
        assertEquals(0, api.getPagedUsers(1).data.single { it == bob }.follow)
    }

    @Test
    fun publishListLikeDelete() = runBlocking {
        val me = logIn("13800000004", "Cat")
        api.publishFeed("hello", listOf(), "", "", "uploaddynamic")
        // Filtered by author, since feeds from the other tests share the server.
        val feed = api.getPagedFeeds(1, 1, "dynamiclist").data.single { it.user == me }.feed
        assertEquals("hello", feed.text)
        api.thumbFeed(feed.id)
        val mine = api.getFeeds(1, 0).data.single().feed
        assertEquals(feed, mine)
        // Liked by the caller (thumb 1) and liked once in all (thumbCount 1).
        assertEquals(1 to 1, mine.thumb to mine.thumbCount)
        api.deleteFeed(feed.id)
        assertTrue(api.getFeeds(1, 0).data.isEmpty())
    }

    @Test
    fun errorsTheAppShows() {
        val bob = logIn("13800000005", "Bob")
        runBlocking { api.publishFeed("mine", listOf(), "", "", "uploaddynamic") }
        // Removing the stored auth leaves the request without a token, so the server answers code
        // 4201.
        SessionStore.store.remove("auth")
        assertEquals(4201, error { api.getUserInfo() }?.code)

        runBlocking { api.sendCode("13800000006", "sendcode") }
        // A code that does not match the one just sent is refused with the server's message.
        assertEquals("验证码错误", error { api.loginWithCode("13800000006", "0000000", "codelogin") }?.message)

        logIn("13800000006")
        val feed = runBlocking { api.getPagedFeeds(1, 1, "dynamiclist").data.single { it.user == bob }.feed }
        // A user other than the author is refused, and the next line shows Bob's feed is still
        // listed.
        assertEquals("只能删除自己的动态", error { api.deleteFeed(feed.id) }?.message)
        assertEquals(listOf(feed), runBlocking { api.getUserFeeds(1, bob.id).data.map { it.feed } })
    }
}
