/*
 * Checks the main activity after a sign-in against a stub server started for each test. It covers
 * the welcome dialog, toolbar titles across the bottom-bar tabs and Back, the home cards, the
 * return to login when the server loses the session, the submit button's swap with a progress bar,
 * and a Back just before state is saved. shown finds screens opened from home in the activity's
 * fragment manager, by a tag equal to the fragment's full class name. tapTab taps tabs through the
 * bottom bar's inner RecyclerView. Server fields such as dialog and banner are set before signing
 * in, and the main screen's views are checked for them after.
 */
package com.pelrivan.payment.app

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.pelrivan.payment.app.login.LoginActivity
import com.pelrivan.payment.app.main.AddCardFragment
import com.pelrivan.payment.app.main.BuyFragment
import com.pelrivan.payment.app.main.ChargeWalletFragment
import com.pelrivan.payment.app.main.SellFragment
import com.pelrivan.payment.app.main.TicketFragment
import com.pelrivan.payment.app.main.WithdrawFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import nl.joery.animatedbottombar.AnimatedBottomBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubserver.ShopServer
import unnamed.SessionManager

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * A new test instance, and so a new server, is made for each test method; stopServer stops it
     * after each test.
     */
    private val server: ShopServer = TestSupport.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun welcomeDialogTabsAndBack() {
        server.dialog = "تخفیف ویژه امروز"
        TestSupport.createAccount(server)
        val main = TestSupport.signIn()

        // getLatestDialog returns the dialog shown most recently, which must be the welcome dialog
        // carrying the server's text.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("تخفیف ویژه امروز", dialog.findViewById<TextView>(R.id.txtMessage).text.toString())
        dialog.findViewById<Button>(R.id.btnClose).performClick()
        assertFalse(dialog.isShowing)

        // The home page shows the app's name as the toolbar title and the buy card.
        val toolbar = main.findViewById<Toolbar>(R.id.actionBar)
        assertEquals(main.getString(R.string.app_farsi_name), toolbar.title)
        assertTrue(TestSupport.isShown(main.findViewById(R.id.buyButton)))

        // Index 0 is the wallet tab. The toolbar title changes to the tab's name, and the home
        // cards leave the screen.
        tapTab(main, 0)
        TestSupport.idleUntil("wallet page") { TestSupport.isShown(main.findViewById(R.id.balanceTextView)) }
        assertEquals(main.getString(R.string.wallet), toolbar.title)
        assertFalse(TestSupport.isShown(main.findViewById(R.id.buyButton)))

        tapTab(main, 2)
        TestSupport.idleUntil("profile page") { TestSupport.isShown(main.findViewById(R.id.textViewName)) }
        assertEquals(main.getString(R.string.profile), toolbar.title)

        // Back from another tab returns home; back at home closes the app.
        main.onBackPressedDispatcher.onBackPressed()
        TestSupport.idleUntil("home page") { TestSupport.isShown(main.findViewById(R.id.buyButton)) }
        assertEquals(main.getString(R.string.app_farsi_name), toolbar.title)
        // The first Back only switches to home; the second, at home, finishes the activity.
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun homeCardsOpenTheirScreens() {
        server.banner = "ارسال رایگان تا پایان هفته"
        TestSupport.createAccount(server)
        val main = TestSupport.signIn()
        assertEquals("ارسال رایگان تا پایان هفته", TestSupport.text(main, R.id.bannerMessage))

        // Each entry pairs a home card with the fragment it opens and the title that fragment's
        // own toolbar must show.
        val screens = listOf(
            Triple(R.id.buyButton, BuyFragment::class.java, "خرید ارز"),
            Triple(R.id.sellButton, SellFragment::class.java, "فروش ارز"),
            Triple(R.id.setCardButton, AddCardFragment::class.java, "کارت‌های بانکی"),
            Triple(R.id.chargeWalletButton, ChargeWalletFragment::class.java, "شارژ کیف پول"),
            Triple(R.id.withdrawButton, WithdrawFragment::class.java, "برداشت از کیف پول"),
            Triple(R.id.supportButton, TicketFragment::class.java, "پشتیبانی")
        )
        for ((card, screen, title) in screens) {
            main.findViewById<View>(card).performClick()
            // simpleName only labels the wait; shown looks the fragment up by its full class name.
            TestSupport.idleUntil(screen.simpleName) { TestSupport.isShown(shown(main, screen)?.view) }
            assertFalse(TestSupport.isShown(main.findViewById(R.id.buyButton)))
            // The title is read from the toolbar inside the fragment's view, not from the
            // activity's toolbar.
            assertEquals(title, shown(main, screen)!!.requireView().findViewById<Toolbar>(R.id.actionBar).title)
            main.onBackPressedDispatcher.onBackPressed()
            TestSupport.idleUntil("home after ${screen.simpleName}") { TestSupport.isShown(main.findViewById(R.id.buyButton)) }
            // Home can be visible before the fragment is removed, so the removal gets its own wait
            // before the next card is tapped.
            TestSupport.idleUntil("${screen.simpleName} removed") { shown(main, screen) == null }
        }
    }

    @Test
    fun lostSessionReturnsToLogin() {
        TestSupport.createAccount(server)
        val main = TestSupport.signIn()
        val sessions = SessionManager(RuntimeEnvironment.getApplication())
        assertNotNull(runBlocking { sessions.getToken() })
        // The app still holds its token while the server no longer knows the session, so the next
        // request fails its session check.
        synchronized(server) { server.sessions.clear() }

        // The wallet's first request (GET withdraw) meets the lost session.
        tapTab(main, 0)
        TestSupport.idleUntil("login started") { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        val message = "نشست شما به پایان رسیده است؛ دوباره وارد شوید"
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // The login intent carries is_logout and the message to show, the activity finishes, and
        // the stored token is cleared.
        assertTrue(intent.getBooleanExtra("is_logout", false))
        assertEquals(message, intent.getStringExtra("message"))
        assertTrue(main.isFinishing)
        assertNull(runBlocking { sessions.getToken() })

        // Starting the login activity with that same intent must show the message as a popup once
        // the entry screen is up.
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        TestSupport.idleUntil("login screen") { TestSupport.isShown(login.findViewById(R.id.btn_login)) }
        assertEquals(message, TestSupport.popupText())
    }

    @Test
    fun formSwapsButtonForProgressAndPopupLeaves() {
        // Frames then wait for the clock, so the states in between can be seen.
        ShadowChoreographer.setPaused(true)
        TestSupport.createAccount(server)
        val login = TestSupport.launch().get()
        TestSupport.idleUntil("login screen") { TestSupport.isShown(login.findViewById(R.id.btn_login)) }
        login.findViewById<View>(R.id.btn_login).performClick()
        TestSupport.idleUntil("login form") { TestSupport.isShown(login.findViewById(R.id.btn_submit)) }
        TestSupport.type(login, R.id.TextInputLayoutEmail, TestSupport.EMAIL)
        TestSupport.type(login, R.id.TextInputLayoutPassword, "Wrong#1234")
        val submit = login.findViewById<Button>(R.id.btn_submit)
        val progress = login.findViewById<ProgressBar>(R.id.progressBar)

        submit.performClick()
        // The button stops taking clicks at once, before any idling, so a second tap cannot send a
        // second request.
        assertFalse(submit.isClickable)
        // With frames paused, both waits can catch their state: first progress in place of the
        // button, then the button back once the answer is in.
        TestSupport.idleUntil("progress shown") { submit.visibility == View.GONE && progress.visibility == View.VISIBLE }
        TestSupport.idleUntil("button back") { submit.visibility == View.VISIBLE && progress.visibility == View.GONE }
        assertTrue(submit.isClickable)
        assertEquals("ایمیل یا رمز عبور اشتباه است", TestSupport.popupText())

        // The popup slides away after three seconds.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // Four seconds of idling passes the popup's three-second time, so it must be gone
        // afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertFalse(popup.isShowing)
    }

    @Test
    fun backRightBeforeTheAppIsPutAwayStillClosesTheScreen() {
        TestSupport.createAccount(server)
        val main = TestSupport.signIn()
        main.findViewById<View>(R.id.buyButton).performClick()
        TestSupport.idleUntil("buy screen") { shown(main, BuyFragment::class.java)?.view?.isShown == true }

        // Back removes the buy screen 300 ms later; the app is put away, its state saved, before that.
        main.onBackPressedDispatcher.onBackPressed()
        // State is saved right after Back and before the delayed removal runs; the 400 ms idle
        // then passes the 300 ms delay.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, Bundle())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertNull(shown(main, BuyFragment::class.java))
    }

    /**
     * Returns null when no fragment with that tag is in the activity's fragment manager.
     */
    private fun shown(activity: Activity, screen: Class<out Fragment>): Fragment? =
        (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(screen.name)

    /** Taps a tab of the bottom bar: 0 wallet, 1 home, 2 profile. */
    private fun tapTab(activity: Activity, index: Int) {
        val bar = activity.findViewById<AnimatedBottomBar>(R.id.bottom_bar)
        // The bar must hold exactly one RecyclerView child, since single throws otherwise. A tab
        // that is not laid out has no view holder, and the !! then fails the test.
        val tabs = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        tabs.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }
}
