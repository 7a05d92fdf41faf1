package com.landavex.yh

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.api.ApiClient
import app.api.model.User
import app.core.SessionStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.Server

/**
 * The stand-in server for the tests, started once and pointed at by `yh.server` (call [server] from
 * `@BeforeClass`, before APP starts), and the steps the tests share.
 */
object StandIn {
    /**
     * Port 0 lets the OS choose a free port; lazy, so one server serves every test in the process.
     */
    private val started: Server by lazy { Server().apply { start(0) } }

    /** The server; reading it points `yh.server` at it again (another test may have pointed it elsewhere). */
    val server: Server
        get() = started.also { System.setProperty("yh.server", "http://127.0.0.1:${it.port()}/") }

    /** Config, SMS code and auth stored as the app stores them; a nick when given; then the own user. */
    fun logIn(phone: String, nick: String = ""): User = runBlocking {
        val api = ApiClient.instance
        // Config is stored first, as the app does before a login.
        SessionStore.put("conf", api.getAppConfig("appstart").data)
        api.sendCode(phone, "sendcode")
        // The code comes from the server for that phone, not from an SMS.
        SessionStore.put("auth", api.loginWithCode(phone, server.codeFor(phone), "codelogin").data)
        // With an empty nick, the profile is left as it was.
        if (nick.isNotEmpty()) api.updateUser(null, nick, 1, null, null, null)
        api.getUserInfo().data.also { SessionStore.setUser(it) }
    }

    /** Pays for a product (1 joins, 2 is a month of membership) as the stand-in's payment page would. */
    fun pay(product: Long) = runBlocking {
        // Orders the product, then marks that order paid.
        server.markPaid(ApiClient.instance.operate(product, 1, 1, "order").data.number)
        // Reloads the user so the session reflects what the payment granted.
        SessionStore.setUser(ApiClient.instance.getUserInfo().data)
    }

    /** Runs the main looper while background work (server calls, IM callbacks) finishes. */
    fun settle(millis: Long = 600) {
        // The default 600 ms gives 30 rounds of 20 ms; under 20 ms gives none, only the final
        // idle.
        repeat((millis / 20).toInt()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Runs whatever the last sleep let background work post.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Opens the screen an intent names, after checking that it names [type]. */
fun <T : Activity> open(type: Class<T>, intent: Intent): T {
    // Fails on a wrong target before any screen is built.
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

fun <V : View> Activity.view(id: Int): V = findViewById<V>(id)!!
