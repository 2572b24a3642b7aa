/*
 * Checks how the token that SessionManager stores reaches requests through AuthInterceptor.
 * cookieSent builds an OkHttp client with the interceptor first and a final interceptor that
 * records the request and returns a canned 200 reply, so nothing connects to the loopback URL.
 * Each test saves or clears a token, then compares the Cookie header that was sent.
 */
package com.pelrivan.payment.app

import com.pelrivan.payment.app.ApiFiles.AuthInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.SessionManager

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun cookieHeaderCarriesOnlyThePartBeforeTheFirstSemicolon() {
        runBlocking { SessionManager(app).saveToken("session=abc123; Path=/; HttpOnly") }
        // The stored value keeps its attributes, but only the text before the first semicolon is
        // sent.
        assertEquals("session=abc123", cookieSent())
    }

    @Test
    fun noCookieHeaderForEmptyToken() {
        // What the login form stores when a reply has no Set-Cookie.
        runBlocking { SessionManager(app).saveToken("") }
        // An empty token leads to no Cookie header at all, not an empty one.
        assertNull(cookieSent())
    }

    @Test
    fun sessionManagerSavesAndClears() {
        runBlocking { SessionManager(app).saveToken("session=abc123; Path=/") }
        // Reading through another Context returns the full stored string, so storage doesn't
        // depend on the Context instance and trimming happens only in the header.
        assertEquals("session=abc123; Path=/", runBlocking { SessionManager(app.baseContext).getToken() })

        runBlocking { SessionManager(app).clearToken() }
        assertNull(runBlocking { SessionManager(app).getToken() })
        // After clearing, the token is gone for both SessionManager and the interceptor.
        assertNull(cookieSent())
    }

    /** The Cookie header of a request sent through AuthInterceptor; the reply is made up, no network. */
    private fun cookieSent(): String? {
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(SessionManager(app)))
            .addInterceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody()).build()
            }
            .build()
        client.newCall(Request.Builder().url("http://127.0.0.1:9/api/user-info").build()).execute().close()
        // sent is set only if the chain reached the recording interceptor; otherwise the !! fails.
        return sent!!.header("Cookie")
    }
}
