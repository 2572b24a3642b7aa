/*
 * Drives the wallet screen under Robolectric against an in-process ShopServer. Each test seeds the
 * server's lists, opens the wallet through the bottom bar and then polls view state with
 * TestSupport.idleUntil. Rows are seeded inside synchronized(server) because ShopServer answers
 * each request while holding that same monitor. The paging and double-tap tests also hold the
 * monitor on purpose, so that app requests stay unanswered until the block ends. The server pages
 * newest first, ten rows a page, so row 0 is the last row seeded.
 */
package com.pelrivan.payment.app

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.adapter.PickUpAdapter
import nl.joery.animatedbottombar.AnimatedBottomBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ShopServer
import stubserver.Voucher
import stubserver.Withdrawal

// A phone-sized screen: on the default 320x470 dp one the list is 216 px high, less than one
// pick-up or voucher card, so no row is ever completely visible and paging cannot start.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class WalletTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own server and no
     * rows carry over between tests.
     */
    private val server: ShopServer = TestSupport.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun balanceRefreshesFromServer() {
        TestSupport.createAccount(server)
        val main = openWallet()
        val balance = main.findViewById<TextView>(R.id.balanceTextView)
        val progress = main.findViewById<View>(R.id.balanceProgressBar)
        // A new account's balance defaults to 0, so "0" is shown before any credit.
        assertEquals("0", balance.text.toString())

        // credit is itself synchronized on the server, so it needs no surrounding block. It
        // changes only server state, so the screen keeps showing 0 until the refresh asks again.
        server.credit(TestSupport.EMAIL, 250000)
        main.findViewById<View>(R.id.refreshBalanceButton).performClick()
        TestSupport.idleUntil("refreshed balance") { balance.text.toString() == "250000" }
        // While the refresh is loading, the progress bar takes the balance's place; this checks
        // that both are swapped back.
        TestSupport.idleUntil("balance shown again") { balance.visibility == View.VISIBLE && progress.visibility == View.GONE }
    }

    @Test
    fun pickUpsAskForTheSecondPageOnce() {
        TestSupport.createAccount(server)
        synchronized(server) {
            // Withdrawals of 100001 to 100012 toman, of which only the twelfth is paid out (isDone
            // 1). Newest first, page one holds i = 12 down to 3, and page two holds i = 2 and 1.
            for (i in 1..12) server.withdrawals += Withdrawal(TestSupport.EMAIL, "1403/01/$i", 1, "6037991234567890", 100000L + i, "", if (i == 12) 1 else 0)
        }
        val main = openWallet()
        val list = main.findViewById<RecyclerView>(R.id.RVMain)
        TestSupport.idleUntil("first page") { list.adapter!!.itemCount == 10 }
        assertEquals("100012", rowText(list, 0, R.id.amountTextView))
        assertEquals(main.getString(R.string.pickUpSuccess), rowText(list, 0, R.id.statusTextView))
        assertEquals(main.getString(R.string.pickUpPending), rowText(list, 1, R.id.statusTextView))

        // While the stand-in is held, page 2 stays in flight: one loading row at the end, and
        // reaching it asks for nothing more.
        val adapter = list.adapter!!
        // Holding the monitor blocks the server's handler, so the page-2 request started by
        // scrolling to row 9 cannot be answered inside this block.
        synchronized(server) {
            list.scrollToPosition(9)
            TestSupport.idleUntil("loading row") { adapter.itemCount == 11 }
            assertEquals(PickUpAdapter.VIEW_TYPE_LOADING, adapter.getItemViewType(10))
            list.scrollToPosition(10)
            // childCount is checked first because findLastCompletelyVisibleItemPosition gives
            // NO_POSITION (-1) when no children are laid out.
            TestSupport.idleUntil("at the loading row") { list.childCount > 0 && lastVisible(list) == 10 }
        }
        // After the lock is released, the loading row becomes two data rows of type 0. A repeated
        // page-2 request would push the count past 12.
        TestSupport.idleUntil("second page") { adapter.itemCount == 12 && adapter.getItemViewType(11) == 0 }
        list.scrollToPosition(11)
        // The count is still 12 at the last row, so no further loading row was appended.
        TestSupport.idleUntil("end of the list") { lastVisible(list) == 11 && adapter.itemCount == 12 }
        assertEquals("100001", rowText(list, 11, R.id.amountTextView))
        assertEquals("100002", rowText(list, 10, R.id.amountTextView))
    }

    @Test
    fun historyAndVouchersPageAndVoucherCodeCopies() {
        TestSupport.createAccount(server)
        // Eleven credits of 1000 to 11000 toman, each adding one history row; row 0 is 11000 and
        // row 10 is 1000.
        for (i in 1..11) server.credit(TestSupport.EMAIL, 1000L * i)
        synchronized(server) {
            // Voucher i has i units and an amount of 615000 × i. The server sends these as
            // amount_dollar and amount_rial.
            for (i in 1..11) server.vouchers += Voucher(i, TestSupport.EMAIL, 1, "یونی ووچر", i.toLong(), 615000L * i, "1403/02/$i", "UV-CODE$i", "buy", 1, "تحویل شده")
        }
        val main = openWallet()
        val list = main.findViewById<RecyclerView>(R.id.RVMain)

        main.findViewById<View>(R.id.walletHistory).performClick()
        // The test also waits on row 0's amount, not only the count, so the list must hold history
        // rows rather than the pick-ups loaded when the wallet opened.
        TestSupport.idleUntil("history") { list.adapter!!.itemCount == 10 && rowText(list, 0, R.id.amountTextView) == "11000" }
        assertEquals("شارژ کیف پول", rowText(list, 0, R.id.descriptionTextView))
        list.scrollToPosition(9)
        TestSupport.idleUntil("history page 2") { list.adapter!!.itemCount == 11 && list.adapter!!.getItemViewType(10) == 0 }
        assertEquals("1000", rowText(list, 10, R.id.amountTextView))

        main.findViewById<View>(R.id.voucher).performClick()
        TestSupport.idleUntil("vouchers") { list.adapter!!.itemCount == 10 && rowText(list, 0, R.id.voucherKindTextView) == "یونی ووچر" }
        list.scrollToPosition(9)
        TestSupport.idleUntil("vouchers page 2") { list.adapter!!.itemCount == 11 && list.adapter!!.getItemViewType(10) == 0 }
        assertEquals("615000", rowText(list, 10, R.id.amountTextView))

        list.scrollToPosition(0)
        TestSupport.idleUntil("first voucher") { list.findViewHolderForAdapterPosition(0) != null }
        // Row 0 is voucher 11, so the dialog shows code UV-CODE11 and 11 as its dollar price.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.main_card).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("UV-CODE11", dialog.findViewById<TextView>(R.id.voucherCodeTextView).text.toString())
        assertEquals("11", dialog.findViewById<TextView>(R.id.dollarPriceTextView).text.toString())
        dialog.findViewById<View>(R.id.copyButton).performClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("UV-CODE11", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(main.getString(R.string.copied), ShadowToast.getTextOfLatestToast())
    }

    /** A second tap on a tab, or a tap on the tab still loading, shows each row once. */
    @Test
    fun tappingATabWhileItLoadsShowsItsRowsOnce() {
        TestSupport.createAccount(server)
        for (i in 1..3) server.credit(TestSupport.EMAIL, 1000L * i)
        synchronized(server) {
            for (i in 1..2) server.withdrawals += Withdrawal(TestSupport.EMAIL, "1403/01/$i", 1, "6037991234567890", 100000L + i, "", 0)
            for (i in 1..2) server.vouchers += Voucher(i, TestSupport.EMAIL, 1, "یونی ووچر", i.toLong(), 615000L * i, "1403/02/$i", "UV-CODE$i", "buy", 1, "تحویل شده")
        }
        val main = TestSupport.signIn()
        // Each tab is paired with the number of rows seeded for it: two withdrawals, three credits
        // and two vouchers.
        for ((tab, rows) in listOf(R.id.pickUp to 2, R.id.walletHistory to 3, R.id.voucher to 2)) {
            // Both taps happen while the server cannot answer, so the second request starts while
            // the first is still pending.
            synchronized(server) {
                // The wallet's own first load of pick-ups is the first tap on that tab.
                if (tab == R.id.pickUp) openWallet(main) else main.findViewById<View>(tab).performClick()
                main.findViewById<View>(tab).performClick()
            }
            val list = main.findViewById<RecyclerView>(R.id.RVMain)
            TestSupport.idleUntil("rows") { list.adapter!!.itemCount == rows }
            // This gives a late duplicate answer time to land; the count must still equal the
            // seeded rows, not double them.
            TestSupport.idleFor(300)
            assertEquals(rows, list.adapter!!.itemCount)
        }
    }

    /**
     * Signs in unless an activity is given. It then taps the first tab of the bottom bar and waits
     * until the balance text is shown.
     */
    private fun openWallet(main: Activity = TestSupport.signIn()): Activity {
        val bar = main.findViewById<AnimatedBottomBar>(R.id.bottom_bar)
        // single() fails unless the bar has exactly one RecyclerView child.
        val tabs = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        tabs.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestSupport.idleUntil("wallet page") { TestSupport.isShown(main.findViewById(R.id.balanceTextView)) }
        return main
    }

    private fun lastVisible(list: RecyclerView) =
        (list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findLastCompletelyVisibleItemPosition()

    /** The text a row shows, once the list has laid it out (scrolled to it if need be). */
    private fun rowText(list: RecyclerView, position: Int, id: Int): String? {
        // Scrolls only when the row has no view holder yet, then waits until layout has bound one.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position)
            TestSupport.idleUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    }
}
