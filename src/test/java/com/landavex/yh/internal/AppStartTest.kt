/*
 * Checks the app's start under Robolectric. The application is APP.instance, ApiClient has its
 * service, and the chat notification channel exists. After an IM login, one delivered message is
 * run through NotifyCoroutine twice. With the third argument true nothing is posted, and with
 * false a single notification goes to the chat channel.
 */
package com.landavex.yh.internal

import app.api.ApiClient
import app.core.NotifyCoroutine
import app.core.NotifyState
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.model.LocalIm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsAndNotifiesIncomingMessages() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, APP.instance)
        assertNotNull(ApiClient.service)
        // The shadow of the manager counts the notifications posted by the runs below.
        val manager = shadowOf(NotifyState.mManager)
        assertNotNull(NotifyState.mManager.getNotificationChannel("com.landavex.yh.chat"))

        NIMSDK.getAuthService().login(LoginInfo("me", "tok", null))
        val message = LocalIm.deliver("peer", "hi")
        runBlocking { NotifyCoroutine("com.landavex.yh.chat", message, true)() }
        assertEquals(0, manager.size())
        runBlocking { NotifyCoroutine("com.landavex.yh.chat", message, false)() }
        assertEquals("com.landavex.yh.chat", manager.allNotifications.single().channelId)
    }
}
