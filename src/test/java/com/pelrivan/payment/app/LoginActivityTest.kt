/*
 * Checks the launch screen when no server answers. The server address points at a refused port, so
 * the refresh text must show the server-down message while the progress bar is gone. A click on
 * that text must hide it, show progress, and end in the same message again.
 */
package com.pelrivan.payment.app

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @Test
    fun splashWithoutServerOffersRetry() {
        // A closed loopback port: the connection is refused at once.
        TestSupport.useServer("http://127.0.0.1:9/api/")
        val activity = TestSupport.launch().get()
        val refresh = activity.findViewById<TextView>(R.id.textViewRefresh)
        val progress = activity.findViewById<View>(R.id.progressLoading)

        TestSupport.idleUntil("server down text") { refresh.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.serverDown), refresh.text.toString())
        assertEquals(View.GONE, progress.visibility)

        // The click swaps the two views at once: the checks right after it run before any idling,
        // and the next wait then sees the failed retry.
        refresh.performClick()
        assertEquals(View.GONE, refresh.visibility)
        assertEquals(View.VISIBLE, progress.visibility)
        TestSupport.idleUntil("server down text again") { refresh.visibility == View.VISIBLE }
    }
}
