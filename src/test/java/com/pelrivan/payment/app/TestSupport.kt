package com.pelrivan.payment.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.CreateAccountRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.LoginRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.SubmitOtpRequest
import com.pelrivan.payment.app.main.MainActivity
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.ShopServer

/**
 * Shared steps of the tests: starting the app as the launcher would, and running the main looper
 * until what a user would wait for has happened.
 */
object TestSupport {
    const val EMAIL = "sara@example.com"
    const val MOBILE = "09121234567"
    const val PASSWORD = "Secret#123"

    /** Starts the server stand-in on a free loopback port and points the app at it. */
    fun startServer(): ShopServer {
        val server = ShopServer()
        // start() returns the base URL that the app is pointed at.
        useServer(server.start())
        return server
    }

    /**
     * Creates a verified account through the app's own routes, as another device would: sign-up,
     * then the OTP the stand-in issued.
     */
    fun createAccount(server: ShopServer, email: String = EMAIL, mobile: String = MOBILE) {
        val api = ApiConnection(RuntimeEnvironment.getApplication()).retrofit.create(ApiRoutes::class.java)
        // Sign-up sends the password twice, as password and repeat, and passes null for the fourth
        // field.
        api.signUp(CreateAccountRequest("سارا رضایی", email, mobile, null, PASSWORD, PASSWORD)).execute()
        // Signing in before the OTP yields the user id that the OTP route needs. body()!! fails
        // the test when the reply has no body.
        val userId = api.login(LoginRequest(email, PASSWORD)).execute().body()!!.userInfo.userID
        api.submitOtp(SubmitOtpRequest(userId, server.otpOf(email))).execute()
    }

    /** Signs in through the login form, as a user would, and starts the MainActivity it opens. */
    fun signIn(email: String = EMAIL, password: String = PASSWORD): MainActivity {
        // A device creates the manifest's content providers when the process starts, Robolectric
        // only when one is asked for: Picasso's hands Picasso.get() its context for the lists.
        RuntimeEnvironment.getApplication().contentResolver
            .acquireContentProviderClient("com.pelrivan.payment.app.com.squareup.picasso")!!.close()
        val login = launch().get()
        idleUntil("login screen") { isShown(login.findViewById(R.id.btn_login)) }
        login.findViewById<View>(R.id.btn_login).performClick()
        idleUntil("login form") { isShown(login.findViewById(R.id.btn_submit)) }
        type(login, R.id.TextInputLayoutEmail, email)
        type(login, R.id.TextInputLayoutPassword, password)
        login.findViewById<View>(R.id.btn_submit).performClick()
        // MainActivity is started only after the login reply has arrived, so the test waits for
        // the recorded intent.
        idleUntil("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        // Robolectric only records startActivity calls, so MainActivity is built from the recorded
        // intent and receives its extras.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /** Types into a TextInputLayout's field. */
    fun type(activity: Activity, layoutId: Int, text: String) {
        activity.findViewById<TextInputLayout>(layoutId).editText!!.setText(text)
    }

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Points the app at a server, e.g. the stand-in's base URL. */
    fun useServer(baseUrl: String) {
        // This is a JVM-wide property. It stays set for later tests until another startServer
        // overwrites it.
        System.setProperty("api.base.url", baseUrl)
    }

    /** Starts the manifest's launcher activity, as the home screen would. */
    fun launch(): ActivityController<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails if the manifest declares no launcher activity, or more than one.
        val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        intent.setClassName(app, info.name)
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(info.name) as Class<out Activity>
        return Robolectric.buildActivity(activityClass, intent).setup()
    }

    /** Runs the main looper, 50 ms at a time, until the condition holds or ten seconds pass. */
    fun idleUntil(what: String, condition: () -> Boolean) {
        // The deadline is wall-clock time, not looper time, so real network replies get up to ten
        // seconds.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // idleFor advances the paused looper clock and runs tasks that fall due. The short
            // sleep gives other threads real time to deliver replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** Runs the main looper for this long of real time, so that answers on their way arrive. */
    fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        // The condition depends only on time. The looper keeps running, so a reply still on its
        // way can arrive before the caller checks that nothing happened.
        idleUntil("$millis ms") { System.currentTimeMillis() >= end }
    }

    /**
     * isShown is false if the view or any of its ancestors is not visible.
     */
    fun isShown(view: View?) = view != null && view.isShown

    /** The text of the latest popup toast (Utils.showPopupToast) once the looper has shown it. */
    fun popupText(): String? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        ?.contentView?.findViewById<TextView>(R.id.toastText)?.text?.toString()
}
