/*
 * Drives the login activity against a stub shop server that each test starts and stops. It covers
 * the splash's routing, the entry screen, the login and create-account forms, the six-box OTP
 * screen and password reset. Each test launches through TestSupport, acts on views by id, and
 * waits with idleUntil for the screen or popup an answer brings. It then checks the server's own
 * accounts, sessions and OTP codes, always reading them inside synchronized(server). The private
 * steps at the end build on each other: loginEntry reaches the entry screen, loginForm taps login
 * on it, and otpScreen logs in with the account that signUp left unverified.
 */
package com.pelrivan.payment.app

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import com.lanrano.vpn.plugin.CustomEditText
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.CreateAccountRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.UserInfoParcelable
import com.pelrivan.payment.app.TestSupport.EMAIL
import com.pelrivan.payment.app.TestSupport.MOBILE
import com.pelrivan.payment.app.TestSupport.PASSWORD
import com.pelrivan.payment.app.TestSupport.idleUntil
import com.pelrivan.payment.app.TestSupport.isShown
import com.pelrivan.payment.app.TestSupport.popupText
import com.pelrivan.payment.app.TestSupport.type
import com.pelrivan.payment.app.login.CreateAccountFieldFragment
import com.pelrivan.payment.app.main.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ShopServer
import unnamed.SessionManager

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    /**
     * JUnit builds a new instance of the class for each test method, so every test gets its own
     * server, which stopServer stops afterwards.
     */
    private val server = TestSupport.startServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = server.stop()

    @Test
    fun splashWithSessionOpensMain() {
        // An account must exist and a sign-in must have stored its session before the splash
        // starts, so that the splash finds a saved session and skips the login screens.
        TestSupport.createAccount(server)
        TestSupport.signIn()
        val splash = TestSupport.launch().get()

        // peekNextStartedActivity only looks at the queue; nextStartedActivity on the next line
        // takes the intent off it.
        idleUntil("main activity") { shadowOf(splash).peekNextStartedActivity() != null }
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The user info reaches the main activity as a parcelable extra under the key user_info,
        // and its email must be the account's.
        assertEquals(EMAIL, intent.getParcelableExtra<UserInfoParcelable>("user_info")!!.email)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashWhileUpdatingShowsUpdatingText() {
        // With updating set, the splash shows the updating message in the same refresh view that
        // shows the server-down message, and hides the progress bar.
        server.updating = true
        val splash = TestSupport.launch().get()

        idleUntil("updating text") { isShown(splash.findViewById(R.id.textViewRefresh)) }
        assertEquals(splash.getString(R.string.appUpdating), TestSupport.text(splash, R.id.textViewRefresh))
        assertEquals(View.GONE, splash.findViewById<View>(R.id.progressLoading).visibility)
    }

    @Test
    fun splashWithoutSessionShowsLoginEntry() {
        // Clearing the stored token first keeps the splash on the entry screen; the null check
        // below proves that no other activity was started.
        runBlocking { SessionManager(app).clearToken() }
        val activity = TestSupport.launch().get()

        idleUntil("login screen") { isShown(activity.findViewById(R.id.btn_login)) }
        assertTrue(isShown(activity.findViewById(R.id.btn_createAccount)))
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun loginEntryOpensBothForms() {
        val activity = loginEntry()
        activity.findViewById<View>(R.id.btn_createAccount).performClick()
        // Only the create-account form has the name field, and only the login form has the
        // forget-password button, so each marks its form.
        idleUntil("create-account form") { isShown(activity.findViewById(R.id.TextInputLayoutName)) }

        // Back on the create-account form returns to the entry screen inside the same activity
        // rather than finishing it.
        activity.onBackPressed()
        idleUntil("login screen again") { isShown(activity.findViewById(R.id.btn_login)) }
        activity.findViewById<View>(R.id.btn_login).performClick()
        idleUntil("login form") { isShown(activity.findViewById(R.id.btn_forgetPassword)) }
        // The name field must be gone, so the login form replaced the create-account form rather
        // than showing next to it.
        assertFalse(isShown(activity.findViewById(R.id.TextInputLayoutName)))
    }

    @Test
    fun loginFormChecksFieldsAndShowsServerMessage() {
        TestSupport.createAccount(server)
        val activity = loginForm()
        val submit = activity.findViewById<View>(R.id.btn_submit)

        // Only the email is filled, so the submit must bring the fill-fields popup.
        type(activity, R.id.TextInputLayoutEmail, EMAIL)
        submit.performClick()
        idleUntil("fill-fields popup") { popupText() == activity.getString(R.string.fillFields) }

        type(activity, R.id.TextInputLayoutPassword, "Wrong#123")
        submit.performClick()
        // A wrong password is checked by the server, and its message text is what the popup must
        // show, word for word; the form stays on screen.
        idleUntil("server message") { popupText() == "ایمیل یا رمز عبور اشتباه است" }
        assertTrue(isShown(activity.findViewById(R.id.btn_forgetPassword)))
    }

    @Test
    fun loginFormSavesCookieAndOpensMain() {
        TestSupport.createAccount(server)
        // signIn hands back the main activity, whose userInfo must belong to the account just
        // created.
        val main = TestSupport.signIn()

        assertEquals(EMAIL, main.userInfo!!.email)
        val token = runBlocking { SessionManager(app).getToken() }!!
        // The stored token is a cookie string. The part before the first semicolon, without the
        // session= prefix, is the server's session key: for "session=abc; Path=/" it is abc.
        val session = token.substringBefore(";").removePrefix("session=")
        assertEquals(EMAIL, synchronized(server) { server.sessions[session]!!.email })
    }

    @Test
    fun createAccountChecksFieldsThenSignsUp() {
        val activity = loginEntry()
        activity.findViewById<View>(R.id.btn_createAccount).performClick()
        idleUntil("create-account form") { isShown(activity.findViewById(R.id.TextInputLayoutName)) }
        val submit = activity.findViewById<View>(R.id.btn_submit)
        // Each value misses its rule by one step: a three-letter name, an email domain with no
        // dot, a ten-digit phone, a password with no uppercase letter or symbol, and a repeat that
        // differs.
        type(activity, R.id.TextInputLayoutName, "سار")
        type(activity, R.id.TextInputLayoutEmail, "sara@example")
        type(activity, R.id.TextInputLayoutPhone, "0912123456")
        type(activity, R.id.TextInputLayoutPassword, "secret123")
        type(activity, R.id.TextInputLayoutReEnterPass, "secret12")
        submit.performClick()

        // Each field reports its error as its TextInputLayout's helper text. The password field
        // has its own format message; the others share wrongValue.
        val wrong = activity.getString(R.string.wrongValue)
        assertEquals(wrong, helper(activity, R.id.TextInputLayoutName))
        assertEquals(wrong, helper(activity, R.id.TextInputLayoutEmail))
        assertEquals(wrong, helper(activity, R.id.TextInputLayoutPhone))
        assertEquals(activity.getString(R.string.passwordFormat), helper(activity, R.id.TextInputLayoutPassword))
        assertEquals(wrong, helper(activity, R.id.TextInputLayoutReEnterPass))

        type(activity, R.id.TextInputLayoutName, "سارا رضایی")
        type(activity, R.id.TextInputLayoutEmail, EMAIL)
        type(activity, R.id.TextInputLayoutPhone, MOBILE)
        type(activity, R.id.TextInputLayoutPassword, PASSWORD)
        // The helpers update while typing, with no second submit: the repeat field still holds the
        // old value, so it now reports passwordNotSame.
        assertEquals(activity.getString(R.string.passwordNotSame), helper(activity, R.id.TextInputLayoutReEnterPass))
        type(activity, R.id.TextInputLayoutReEnterPass, PASSWORD)
        for (id in listOf(R.id.TextInputLayoutName, R.id.TextInputLayoutEmail, R.id.TextInputLayoutPhone,
                R.id.TextInputLayoutPassword, R.id.TextInputLayoutReEnterPass)) {
            // After the matching repeat, every helper is cleared, which helper returns as null.
            assertNull(helper(activity, id))
        }
        submit.performClick()
        // With the policy box unticked the submit stops at a popup, and the server must still hold
        // no account.
        idleUntil("policy popup") { popupText() == activity.getString(R.string.checkPolicyCheckBox) }
        assertTrue(synchronized(server) { server.accounts.isEmpty() })

        activity.findViewById<CheckBox>(R.id.cb_Policy).isChecked = true
        submit.performClick()
        // On success the activity returns to the login form, and the stored account holds the
        // typed values, still unverified.
        idleUntil("login form") { isShown(activity.findViewById(R.id.btn_forgetPassword)) }
        idleUntil("success popup") { popupText() == activity.getString(R.string.createAccountSuccess) }
        val account = synchronized(server) { server.accounts.single() }
        assertEquals(listOf("سارا رضایی", EMAIL, MOBILE, PASSWORD), listOf(account.name, account.email, account.mobile, account.password))
        assertFalse(account.verified)
    }

    /** Also the login form's unverified branch: the OTP screen opens for an account not yet confirmed. */
    @Test
    fun otpAdvancesResendsAndSubmits() {
        // The account is created through the API directly, so it exists but is unverified, and a
        // login with it leads to the OTP screen.
        signUp()
        val activity = otpScreen()
        val boxes = boxes(activity)
        // Entering a digit in a box moves the focus to the next box.
        boxes[0].setText("1")
        assertTrue(boxes[1].isFocused)
        boxes[1].setText("2")
        assertTrue(boxes[2].isFocused)

        // The code from before the resend is kept so the test can show that the resend issued a
        // different one.
        val first = server.otpOf(EMAIL)
        activity.findViewById<View>(R.id.resend_otp).performClick()
        idleUntil("otp sent popup") { popupText() == activity.getString(R.string.otpSentSuccessfully) }
        val code = server.otpOf(EMAIL)!!
        assertNotEquals(first, code)

        // A paste into the first box spreads all six digits over the six boxes and leaves the
        // focus on the last.
        paste(boxes[0], code)
        assertEquals(code, boxes.joinToString("") { it.text.toString() })
        assertTrue(boxes[5].isFocused)
        activity.findViewById<View>(R.id.submit_otp).performClick()
        idleUntil("main activity") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(EMAIL, intent.getParcelableExtra<UserInfoParcelable>("user_info")!!.email)
        // Submitting the right code marks the account verified and stores a session whose key, cut
        // from the cookie as in the login test, the server knows.
        assertTrue(synchronized(server) { server.accounts.single().verified })
        val token = runBlocking { SessionManager(app).getToken() }!!
        assertTrue(synchronized(server) { server.sessions.containsKey(token.substringBefore(";").removePrefix("session=")) })
    }

    @Test
    fun resetPasswordThroughOtpThenLoginWithNewPassword() {
        TestSupport.createAccount(server)
        val activity = loginForm()
        activity.findViewById<View>(R.id.btn_forgetPassword).performClick()
        idleUntil("reset screen") { isShown(activity.findViewById(R.id.TextInputLayoutMobileNumber)) }
        // A reset starts from the mobile number, so the server's code is looked up by MOBILE, not
        // by EMAIL.
        type(activity, R.id.TextInputLayoutMobileNumber, MOBILE)
        activity.findViewById<View>(R.id.submit_reset_password).performClick()
        idleUntil("reset otp screen") { isShown(activity.findViewById(R.id.et1)) }
        val first = server.otpOf(MOBILE)!!

        activity.findViewById<View>(R.id.resend_otp).performClick()
        idleUntil("otp sent popup") { popupText() == activity.getString(R.string.otpSentSuccessfully) }
        val code = server.otpOf(MOBILE)!!
        assertNotEquals(first, code)

        val newPassword = "Fresh#456"
        // The new password and its repeat are typed on the same screen as the code, and one submit
        // sends them all.
        type(activity, R.id.TextInputLayoutPassword, newPassword)
        type(activity, R.id.TextInputLayoutReEnterPass, newPassword)
        paste(boxes(activity)[0], code)
        activity.findViewById<View>(R.id.submit_otp).performClick()
        idleUntil("login form") { isShown(activity.findViewById(R.id.btn_forgetPassword)) }
        idleUntil("success popup") { popupText() == activity.getString(R.string.resetPasswordSuccess) }
        // The reset returns to the login form, and the server now holds the new password, which
        // the login below must accept.
        assertEquals(newPassword, synchronized(server) { server.accounts.single().password })

        type(activity, R.id.TextInputLayoutEmail, EMAIL)
        type(activity, R.id.TextInputLayoutPassword, newPassword)
        activity.findViewById<View>(R.id.btn_submit).performClick()
        idleUntil("main activity") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** An answer that comes after the user has left its screen is dropped, not shown or crashed on. */
    @Test
    fun answersAfterLeavingTheirScreenAreDropped() {
        // The splash's session check, when the activity is recreated, as on rotation, before it is answered.
        val splash = synchronized(server) {
            // The launch, the wait and the recreation all happen while the test holds the server
            // object's lock. After recreate, splash.get() gives the new activity.
            TestSupport.launch().also {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
                it.recreate()
            }
        }
        val activity = splash.get()
        idleUntil("login screen") { isShown(activity.findViewById(R.id.btn_login)) }
        // Each screen gets an extra idle after the user leaves it, so an answer meant for it can
        // arrive while the user is elsewhere.
        TestSupport.idleFor(300)

        activity.findViewById<View>(R.id.btn_createAccount).performClick()
        idleUntil("create-account form") { isShown(activity.findViewById(R.id.TextInputLayoutName)) }
        type(activity, R.id.TextInputLayoutName, "سارا رضایی")
        type(activity, R.id.TextInputLayoutEmail, EMAIL)
        type(activity, R.id.TextInputLayoutPhone, MOBILE)
        type(activity, R.id.TextInputLayoutPassword, PASSWORD)
        type(activity, R.id.TextInputLayoutReEnterPass, PASSWORD)
        activity.findViewById<CheckBox>(R.id.cb_Policy).isChecked = true
        // Back from the create-account form shows the entry screen with its login button, yet the
        // dropped sign-up must still store the account.
        leaveWhileOut(activity, R.id.btn_submit, R.id.btn_login)
        idleUntil("account stored") { synchronized(server) { server.accounts.isNotEmpty() } }

        // otpScreen launches a fresh activity and logs in with the account just stored.
        val otp = otpScreen()
        paste(boxes(otp)[0], server.otpOf(EMAIL)!!)
        // Back from the OTP screen lands on the login form, which the forget-password button
        // marks.
        leaveWhileOut(otp, R.id.submit_otp, R.id.btn_forgetPassword)

        otp.findViewById<View>(R.id.btn_forgetPassword).performClick()
        idleUntil("reset screen") { isShown(otp.findViewById(R.id.TextInputLayoutMobileNumber)) }
        type(otp, R.id.TextInputLayoutMobileNumber, MOBILE)
        leaveWhileOut(otp, R.id.submit_reset_password, R.id.btn_forgetPassword)
        // None of the three late answers may leave a popup behind.
        assertNull(popupText())
    }

    // ---- rules ----

    @Test
    fun createAccountFieldChecks() {
        val activity = loginEntry()
        activity.findViewById<View>(R.id.btn_createAccount).performClick()
        idleUntil("create-account form") { isShown(activity.findViewById(R.id.TextInputLayoutName)) }
        // The create-account form is the single child fragment of the fc_main container, so its
        // check methods can be called directly.
        val form = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fc_main)!!
            .childFragmentManager.fragments.single() as CreateAccountFieldFragment

        // A three-letter name fails and a four-letter one passes.
        assertFalse(form.checkName("Ann"))
        assertTrue(form.checkName("Anna"))
        assertTrue(form.checkEmail("sara.r_1-x@example.com"))
        // Uppercase domains, subdomains, hyphens and digits pass, while a domain with no dot or an
        // address with a space fails.
        for (ok in listOf("sara@Example.com", "sara@mail.example.com", "sara@my-shop2.ir")) {
            assertTrue(ok, form.checkEmail(ok))
        }
        assertFalse(form.checkEmail("sara@example"))
        assertFalse(form.checkEmail("sara example.com"))
        // Accepted forms are eleven digits starting 09, +98 followed by ten digits, ten digits
        // starting 9, and any of these with spaces at the ends.
        for (ok in listOf("09121234567", "+989121234567", "9121234567", " 09121234567 ")) {
            assertTrue(ok, form.checkPhoneNumber(ok))
        }
        // Rejected: ten or twelve digits, a leading 08, spaces inside the number, and +98 followed
        // by a 0.
        for (bad in listOf("0912123456", "091212345678", "08121234567", "0912 123 4567", "+9809121234567")) {
            assertFalse(bad, form.checkPhoneNumber(bad))
        }

        // The password rule, as the form applies it on submit: an uppercase letter, a symbol, 8 to 32 long.
        val format = activity.getString(R.string.passwordFormat)
        // Worked lengths: "Abcdef!" is 7 characters and fails. "A_" plus 30 b's is 32 and passes,
        // and plus 31 b's is 33 and fails. The underscore counts as the symbol.
        for ((password, passes) in listOf("Abcdefg!" to true, "abcdefg!" to false, "Abcdefgh" to false,
                "Abcdef!" to false, "A_" + "b".repeat(30) to true, "A_" + "b".repeat(31) to false)) {
            type(activity, R.id.TextInputLayoutPassword, "")
            type(activity, R.id.TextInputLayoutPassword, password)
            activity.findViewById<View>(R.id.btn_submit).performClick()
            // A passing password must leave no helper text; the password itself is the failure
            // message.
            assertEquals(password, if (passes) null else format, helper(activity, R.id.TextInputLayoutPassword))
        }
    }

    @Test
    fun otpPasteTakesOnlySixDigits() {
        signUp()
        val boxes = boxes(otpScreen())
        // A paste that is not exactly six digits must leave all six boxes empty, even when it goes
        // into a middle box.
        for (bad in listOf("12345", "1234567", "12a456", "12 456")) {
            paste(boxes[2], bad)
            assertEquals(bad, "", boxes.joinToString("") { it.text.toString() })
        }
        // A valid paste into the third box still fills the boxes from the first one.
        paste(boxes[2], "654321")
        assertEquals("654321", boxes.joinToString("") { it.text.toString() })
    }

    @Test
    fun otpBackspaceClearsBoxThenStepsBack() {
        signUp()
        val boxes = boxes(otpScreen())
        paste(boxes[0], "123456")

        // Worked steps after "123456": a backspace on the fourth box clears only its 4, giving
        // "12356". A second backspace on the now empty box clears the third box's 3, giving "12"
        // then "56", and moves the focus to the third box.
        backspace(boxes[3])
        assertEquals("12356", boxes.joinToString("") { it.text.toString() })
        assertEquals("", boxes[3].text.toString())

        backspace(boxes[3])
        assertEquals("12", boxes.take(4).joinToString("") { it.text.toString() })
        assertEquals("56", boxes.drop(4).joinToString("") { it.text.toString() })
        assertTrue(boxes[2].isFocused)
    }

    // ---- steps ----

    /** Presses a submit button, then Back once the request is out and before the server answers it. */
    private fun leaveWhileOut(activity: Activity, buttonId: Int, previousScreenId: Int) {
        // The click, the wait and Back all happen while the test holds the server object's lock,
        // the same lock it takes to read accounts and sessions.
        synchronized(server) {
            activity.findViewById<View>(buttonId).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            activity.onBackPressed()
            idleUntil("previous screen") { isShown(activity.findViewById(previousScreenId)) }
        }
        // This idle runs after the lock is released, so the held request can finish while the
        // previous screen is shown.
        TestSupport.idleFor(300)
    }

    /** Signs up through the app's route without confirming the code, as another device would. */
    private fun signUp() {
        // The fourth argument is null and the password is sent twice. execute() runs the call on
        // the test thread, so the account exists when signUp returns.
        ApiConnection(app).retrofit.create(ApiRoutes::class.java)
            .signUp(CreateAccountRequest("سارا رضایی", EMAIL, MOBILE, null, PASSWORD, PASSWORD)).execute()
    }

    private fun loginEntry(): Activity {
        val activity = TestSupport.launch().get()
        idleUntil("login screen") { isShown(activity.findViewById(R.id.btn_login)) }
        return activity
    }

    private fun loginForm(): Activity {
        val activity = loginEntry()
        activity.findViewById<View>(R.id.btn_login).performClick()
        idleUntil("login form") { isShown(activity.findViewById(R.id.btn_submit)) }
        return activity
    }

    /** Logs in with the unverified account and waits for the OTP screen. */
    private fun otpScreen(): Activity {
        val activity = loginForm()
        type(activity, R.id.TextInputLayoutEmail, EMAIL)
        type(activity, R.id.TextInputLayoutPassword, PASSWORD)
        activity.findViewById<View>(R.id.btn_submit).performClick()
        idleUntil("otp screen") { isShown(activity.findViewById(R.id.et1)) }
        return activity
    }

    /**
     * The list order is the on-screen order, from index 0 for et1 to index 5 for et6.
     */
    private fun boxes(activity: Activity) = listOf(R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6)
        .map { activity.findViewById<CustomEditText>(it) }

    /**
     * The code goes through the clipboard and the box's paste menu item, the same path a user's
     * paste takes, so the box's paste handling runs.
     */
    private fun paste(box: CustomEditText, text: String) {
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("code", text))
        box.onTextContextMenuItem(android.R.id.paste)
    }

    private fun backspace(box: CustomEditText) {
        // Only the key-down event is sent, and one call is one backspace.
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    /**
     * Returns null when the layout shows no helper text, which the tests read as a field that
     * passes.
     */
    private fun helper(activity: Activity, layoutId: Int) =
        activity.findViewById<TextInputLayout>(layoutId).helperText?.toString()
}
