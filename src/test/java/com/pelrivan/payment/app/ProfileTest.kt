package com.pelrivan.payment.app

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.login.LoginActivity
import com.pelrivan.payment.app.main.IdentifierFragment
import com.pelrivan.payment.app.main.LogFragment
import kotlinx.coroutines.runBlocking
import nl.joery.animatedbottombar.AnimatedBottomBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.LogRow
import stubserver.ShopServer
import unnamed.SessionManager

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * JUnit builds a new instance for each test method, so this initializer gives every test its
     * own server and points the app at that server's base URL.
     */
    private val server: ShopServer = TestSupport.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun profileShowsUserCopiesInviteAndOpensItsScreens() {
        TestSupport.createAccount(server)
        val main = openProfile()
        assertEquals("سارا رضایی", TestSupport.text(main, R.id.textViewName))
        assertEquals(TestSupport.EMAIL, TestSupport.text(main, R.id.textViewEmail))
        assertEquals(TestSupport.MOBILE, TestSupport.text(main, R.id.textViewPhoneNumber))

        main.findViewById<View>(R.id.copyInviteCodeButton).performClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Reads under the server's monitor, as the other reads of its lists do; single() also
        // asserts that createAccount made exactly one account.
        val inviteCode = synchronized(server) { server.accounts.single().inviteCode }
        assertEquals(inviteCode, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The popup toast appears only once the looper has run, so this waits for it rather than
        // reading it at once.
        TestSupport.idleUntil("copied popup") { TestSupport.popupText() == main.getString(R.string.copied) }

        main.findViewById<View>(R.id.aboutUsButton).performClick()
        val about = ShadowDialog.getLatestDialog()
        assertTrue(about.isShowing)
        // texts collects every TextView in the dialog's view tree, so the check passes whichever
        // view carries the about text, and startsWith allows any remainder.
        assertTrue(texts(about.window!!.decorView).any { it.startsWith("فروشگاه ارز خدمات خرید و فروش") })
        about.dismiss()

        main.findViewById<View>(R.id.identifierButton).performClick()
        // Until the fragment transaction runs, the lookup returns null, which isShown treats as
        // not shown.
        TestSupport.idleUntil("identifier screen") { TestSupport.isShown(screenView(main, IdentifierFragment::class.java.name)) }
        assertEquals("احراز هویت", screenView(main, IdentifierFragment::class.java.name)!!.findViewById<Toolbar>(R.id.actionBar).title)
        main.onBackPressedDispatcher.onBackPressed()
        // Waiting for a profile button to be shown confirms the back press popped the identifier
        // screen before the next click.
        TestSupport.idleUntil("profile again") { TestSupport.isShown(main.findViewById(R.id.messagesButton)) }

        main.findViewById<View>(R.id.messagesButton).performClick()
        TestSupport.idleUntil("messages screen") { TestSupport.isShown(screenView(main, LogFragment::class.java.name)) }
        main.onBackPressedDispatcher.onBackPressed()
        TestSupport.idleUntil("profile once more") { TestSupport.isShown(main.findViewById(R.id.exitButton)) }

        main.findViewById<View>(R.id.exitButton).performClick()
        TestSupport.idleUntil("login started") { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // Logout opens the login screen with is_logout set and the success message as an extra,
        // and the assertions below check that main finishes.
        assertTrue(intent.getBooleanExtra("is_logout", false))
        assertEquals(main.getString(R.string.logoutSuccess), intent.getStringExtra("message"))
        assertTrue(main.isFinishing)
        // A fresh SessionManager reads the stored state, so null means the saved token itself was
        // cleared, not just one instance's copy.
        assertNull(runBlocking { SessionManager(RuntimeEnvironment.getApplication()).getToken() })
    }

    @Test
    fun messagesListPages() {
        TestSupport.createAccount(server)
        synchronized(server) {
            // Ten notices for the signed-in email. Together with the sign-in rows from
            // createAccount and openProfile, the list totals 12 rows, which the second-page wait
            // counts on.
            for (i in 1..10) server.logs += LogRow(TestSupport.EMAIL, "اطلاعیه", "پیام شماره $i", "1403/03/$i 10:00")
        }
        val main = openProfile()
        main.findViewById<View>(R.id.messagesButton).performClick()
        TestSupport.idleUntil("messages screen") { TestSupport.isShown(screenView(main, LogFragment::class.java.name)) }
        val list = screenView(main, LogFragment::class.java.name)!!.findViewById<RecyclerView>(R.id.recycler_main)

        // Newest first: this sign-in, the ten notices, then the sign-in of createAccount.
        TestSupport.idleUntil("first page") { list.adapter!!.itemCount >= 10 && list.findViewHolderForAdapterPosition(0) != null }
        // Position 0 is this test's sign-in row; position 1 is notice 10, the newest of the seeded
        // rows.
        assertEquals("ورود", rowText(list, 0, R.id.subject))
        assertEquals("پیام شماره 10", rowText(list, 1, R.id.message))
        list.scrollToPosition(9)
        // Scrolling to the last row of the first page of ten loads the rest. Both conditions must
        // hold: a count of 12, and view type 0 at position 11, the row read next.
        TestSupport.idleUntil("second page") { list.adapter!!.itemCount == 12 && list.adapter!!.getItemViewType(11) == 0 }
        assertEquals("پیام شماره 1", rowText(list, 10, R.id.message))
        // Position 11 is the oldest row, the sign-in made by createAccount.
        assertEquals("ورود به حساب کاربری", rowText(list, 11, R.id.message))
    }

    /**
     * signIn already leaves MainActivity set up. The bottom bar's tabs live in one RecyclerView
     * child, and single() fails if the bar has none or several; adapter position 2 is the third
     * tab.
     */
    private fun openProfile(): AppCompatActivity {
        val main = TestSupport.signIn()
        val bar = main.findViewById<AnimatedBottomBar>(R.id.bottom_bar)
        val tabs = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        tabs.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        TestSupport.idleUntil("profile page") { TestSupport.isShown(main.findViewById(R.id.textViewName)) }
        return main
    }

    /**
     * Screens are looked up by their class name as the fragment tag; the result is null if the
     * fragment isn't added or has no view yet.
     */
    private fun screenView(activity: Activity, tag: String): View? =
        (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag)?.view

    /**
     * Walks the tree depth first in child order; views that are neither TextViews nor groups add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Scrolls only when the row has no view holder, that is, when it isn't laid out; a visible row
     * is read at once.
     */
    private fun rowText(list: RecyclerView, position: Int, id: Int): String {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position)
            TestSupport.idleUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    }
}
