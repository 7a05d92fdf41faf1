/*
 * Tests SessionStore's profile check, its daily chat limit and logout under Robolectric, using
 * Sessions to put a user and config in the store. Each Sessions.signIn replaces the auth, config
 * and user, so each assertion sees only the latest values.
 */
package app.core

import android.app.Notification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {

    @Test
    fun profileIsCompleteWithANickAndAJoinOrInReview() {
        // Nothing has been signed in yet in this test.
        assertFalse(SessionStore.isProfileComplete())
        Sessions.signIn(Sessions.user(join = 1))
        assertTrue(SessionStore.isProfileComplete())
        // A nick of one space counts as missing even though join stays 1.
        Sessions.signIn(Sessions.user(nick = " "))
        assertFalse(SessionStore.isProfileComplete())
        Sessions.signIn(Sessions.user(join = 0))
        assertFalse(SessionStore.isProfileComplete())
        // With join 0 the profile is incomplete unless the config's review value is 2.
        Sessions.signIn(Sessions.user(join = 0), Sessions.conf(review = 2))
        assertTrue(SessionStore.isProfileComplete())
    }

    @Test
    fun chatIsOpenToTheServiceMembersAndUnderTheLimit() {
        Sessions.signIn(Sessions.user(member = 0), Sessions.conf(chat = 3))
        // Stores today's date as a yyyyMMdd number, so the chat count written next is treated as
        // today's.
        SessionStore.store.encode("date", app.auth.formatDate(java.util.Date(), "yyyyMMdd").toInt())
        SessionStore.store.encode("chat", 3)
        // A count of 3 against a limit of 3 refuses an ordinary peer, while the config's service
        // account "service" is still allowed.
        assertFalse(SessionStore.canChat("someone"))
        assertTrue(SessionStore.canChat("service"))
        SessionStore.store.encode("chat", 2)
        assertTrue(SessionStore.canChat("someone"))
        SessionStore.store.encode("chat", 3)
        Sessions.signIn(Sessions.user(member = 1))
        // member 1 allows chat even with the count at the limit.
        assertTrue(SessionStore.canChat("someone"))
    }

    @Test
    fun logoutForgetsTheSessionAndClearsNotifications() {
        Sessions.signIn()
        // Posts a notification so that logout clearing it can be observed.
        NotifyState.mManager.notify(1, Notification())
        SessionStore.logout()
        assertNull(SessionStore.getAuth())
        assertNull(SessionStore.getUser())
        assertEquals(0L, SessionStore.getUserId())
        assertEquals(0, shadowOf(NotifyState.mManager).size())
    }
}
