/*
 * Starts a local JDK HTTP server for the class on a free port and points the "yh.server" system
 * property at it, so ApiClient sends its requests there. The handler records the latest request's
 * URL-decoded form fields and its timestamp and signature headers, then answers with whatever
 * status and body the test last put in the companion. Each test sets that reply before calling, so
 * the shared fields hold only the most recent exchange. One test checks the signed form and MD5
 * signature, and the other checks how error replies come back as ApiException.
 */
package app.api

import app.core.Sessions
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest

/** A call through ApiClient, as APP builds it, against a local server. */
@RunWith(RobolectricTestRunner::class)
class SignedRequestTest {
    companion object {
        private lateinit var server: HttpServer
        private var form = mapOf<String, String>()
        private var headers = mapOf<String, String>()
        private var status = 200
        private var reply = ""
        private var before: String? = null

        @BeforeClass
        @JvmStatic
        fun start() {
            // Port 0 lets the system pick a free port; the port actually bound is read back from
            // server.address when the property is set.
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/api/index") { exchange ->
                form = exchange.requestBody.readBytes().decodeToString().split("&").associate {
                    it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
                }
                headers = listOf("timestamp", "signature").associateWith { exchange.requestHeaders.getFirst(it) }
                val bytes = reply.toByteArray()
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            server.start()
            // setProperty returns the previous value, which is kept so stop can restore it.
            before = System.setProperty("yh.server", "http://127.0.0.1:${server.address.port}/")
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop(0)
            // the stand-in server of the other tests may already run in this JVM: point back at it
            before?.let { System.setProperty("yh.server", it) } ?: System.clearProperty("yh.server")
        }
    }

    /**
     * Lower-case hex of the MD5 digest, two digits per byte; "%02x" on a Byte prints its unsigned
     * value, so byte -1 becomes "ff" and byte 10 becomes "0a".
     */
    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun signedFormReachesTheServer() {
        Sessions.signIn()
        status = 200
        reply = """{"code":200,"message":"ok","data":null}"""
        val response = runBlocking { ApiClient.instance.sendAction("logout") }
        assertEquals(200, response.code)
        assertEquals(
            mapOf("action" to "logout", "version" to "1.0.0", "channel" to "XIAOMI", "appversign" to "1001",
                "access_token" to "tok", "uid" to "7"),
            form
        )
        // The expected signature joins the config salt "salt", the timestamp header the client
        // sent, the action, the token "tok" and the uid 7 (the Sessions defaults), then hashes
        // them with MD5.
        assertEquals(md5("salt" + headers["timestamp"] + "logout" + "tok" + "7"), headers["signature"])
    }

    @Test
    fun failuresComeBackAsApiException() {
        // Covers two cases: an HTTP 200 reply whose body carries code 4201 keeps the server's code
        // and message, and an HTTP 500 with an empty body becomes code 500 with the status in
        // brackets.
        for ((code, body, expected) in listOf(
            Triple(200, """{"code":4201,"message":"expired","data":null}""", APIError(4201, "expired")),
            Triple(500, "", APIError(500, "服务器出错[500]"))
        )) {
            status = code
            reply = body
            try {
                runBlocking { ApiClient.instance.getUserInfo() }
                // fail throws an AssertionError, which is not an ApiException, so it is not
                // swallowed by the catch below.
                fail("no ApiException for $expected")
            } catch (e: ApiException) {
                assertEquals(expected, e.error)
            }
        }
    }
}
