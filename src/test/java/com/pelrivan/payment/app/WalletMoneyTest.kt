/*
 * Tests the wallet charge and withdraw screens, plus Utils.formatAmount and toEnglishDigits. Each
 * screen test creates the account and signs in. addVerifiedCards then adds two cards through the
 * app's API with the saved session, and the server marks both verified. open taps a home button
 * and waits for the fragment tagged with the given name. Amount fields reformat their text as it
 * is set. The assertions check the toasts and helper texts, the intent or request that results,
 * and the payment or withdrawal and balance the server recorded.
 */
package com.pelrivan.payment.app

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.AddCardRequest
import com.pelrivan.payment.app.Utils.toEnglishDigits
import com.pelrivan.payment.app.main.ChargeWalletFragment
import com.pelrivan.payment.app.main.MainActivity
import com.pelrivan.payment.app.main.WithdrawFragment
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WalletMoneyTest {
    /**
     * A new instance per test, so every test gets its own server.
     */
    private val server = TestSupport.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun chargeWalletOpensPayLinkAndLeavesBalance() {
        TestSupport.createAccount(server)
        val main = TestSupport.signIn()
        addVerifiedCards()
        val screen = open(main, R.id.chargeWalletButton, ChargeWalletFragment::class.java.name)
        val amount = screen.findViewById<AutoCompleteTextView>(R.id.autoCompleteAmount)

        amount.performClick()
        // Tapping the field loads the amount suggestions into its adapter, four entries here.
        TestSupport.idleUntil("amounts") { amount.adapter.count == 4 }
        assertEquals("10 تومان", amount.adapter.getItem(0))
        (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView).performItemClick(null, 3, 3)
        assertEquals("100", amount.text.toString())
        amount.setText("1500000")
        // Setting text reformats it with thousands separators.
        assertEquals("1,500,000", amount.text.toString())
        amount.setText("۲۵۰۰۰۰")
        // Persian digits are turned into ASCII digits before formatting.
        assertEquals("250,000", amount.text.toString())

        screen.findViewById<View>(R.id.gateWayPayButton).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.gateWayPayButton).performClick()
        // Paying before a card is picked shows the fillFields toast.
        TestSupport.idleUntil("no card refused") { TestSupport.popupText() == main.getString(R.string.fillFields) }
        pickCard(dialog.findViewById<TextInputLayout>(R.id.TextInputLayoutCardNumber), 1)
        // The picker lists the newest card first, so position 1 is card 1, the card charged below.
        assertEquals("6037990000000001", dialog.findViewById<TextInputLayout>(R.id.TextInputLayoutCardNumber).editText!!.text.toString())
        // A cleared field leaves no amount: the 250,000 typed before it is not charged.
        amount.setText("")
        dialog.findViewById<View>(R.id.gateWayPayButton).performClick()
        // With no amount there is no request to wait for, so the looper runs half a second of real
        // time before checking that nothing was recorded.
        TestSupport.idleFor(500)
        assertTrue(synchronized(server) { server.payments.isEmpty() })
        amount.setText("۲۵۰۰۰۰")

        dialog.findViewById<View>(R.id.gateWayPayButton).performClick()
        // Paying opens the server's pay link with ACTION_VIEW rather than charging inside the app.
        TestSupport.idleUntil("pay link") { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(System.getProperty("api.base.url") + "pay/1", intent.dataString)
        assertFalse(dialog.isShowing)
        synchronized(server) {
            val payment = server.payments.single()
            // One payment of kind wallet on card 1 for 250,000. The balance stays 0, so creating
            // the link doesn't credit the wallet.
            assertEquals(listOf<Any?>("wallet", 1, 250_000L), listOf(payment.kind, payment.cardId, payment.amount))
            assertEquals(0L, server.accounts.single().balance)
        }
    }

    @Test
    fun withdrawNeedsCardAndAtLeastHundredThousand() {
        TestSupport.createAccount(server)
        // Credited 2,000,000, so the 100,000 withdrawal below should leave 1,900,000.
        server.credit(TestSupport.EMAIL, 2_000_000)
        val main = TestSupport.signIn()
        addVerifiedCards()
        val screen = open(main, R.id.withdrawButton, WithdrawFragment::class.java.name)
        val amount = screen.findViewById<TextInputLayout>(R.id.TextInputLayoutAmount)
        val card = screen.findViewById<TextInputLayout>(R.id.TextInputLayoutCardNumber)
        val register = screen.findViewById<View>(R.id.registerButton)

        amount.editText!!.setText("1500000")
        assertEquals("1,500,000", amount.editText!!.text.toString())
        // With a valid amount but no card, only the card field gets a helper text.
        register.performClick()
        assertNull(amount.helperText)
        assertEquals(main.getString(R.string.chooseCardNumber), card.helperText?.toString())

        // Position 0 is the newest card, card 2, which is the cardId expected in the request.
        pickCard(card, 0)
        assertNull(card.helperText)
        // 99,999 is one below the 100,000 minimum, so register sets the amount helper and sends
        // nothing.
        amount.editText!!.setText("99999")
        register.performClick()
        assertEquals(main.getString(R.string.amountMostBigger), amount.helperText?.toString())
        assertTrue(server.withdrawals.isEmpty())
        // A cleared field leaves no amount: the 100,000 typed before it is not sent.
        amount.editText!!.setText("100000")
        // Typing a valid amount clears the helper text without pressing register.
        assertNull(amount.helperText)
        amount.editText!!.setText("")
        register.performClick()
        // An emptied field counts as below the minimum, not as the earlier 100,000.
        assertEquals(main.getString(R.string.amountMostBigger), amount.helperText?.toString())
        assertTrue(server.withdrawals.isEmpty())

        amount.editText!!.setText("100000")
        assertEquals("100,000", amount.editText!!.text.toString())
        screen.findViewById<TextInputLayout>(R.id.TextInputLayoutDescription).editText!!.setText("اجاره خانه")
        register.performClick()
        // The success popup marks that the request reached the server.
        TestSupport.idleUntil("request sent") { TestSupport.popupText() == main.getString(R.string.withdrawRequestSucsses) }
        synchronized(server) {
            val request = server.withdrawals.single()
            // Card 2 from position 0, the amount and description as entered, and isDone 0; the
            // balance is already reduced by the amount.
            assertEquals(listOf<Any>(2, 100_000L, "اجاره خانه", 0), listOf(request.cardId, request.amount, request.description, request.isDone))
            assertEquals(1_900_000L, server.accounts.single().balance)
        }
    }

    @Test
    fun formatAmountGoesBothWays() {
        // formatAmount adds separators and the unit to a plain number, strips both from formatted
        // text, and returns text that isn't a number unchanged.
        assertEquals("1,500,000 تومان", Utils.formatAmount("1500000"))
        assertEquals("1500000", Utils.formatAmount("1,500,000 تومان"))
        assertEquals("12a", Utils.formatAmount("12a"))
        val locale = Locale.getDefault()
        // Under the fa-IR default locale the round trip must still give ASCII digits. finally
        // restores the locale so later tests aren't affected.
        Locale.setDefault(Locale("fa", "IR"))
        try {
            assertEquals("1500000", Utils.formatAmount(Utils.formatAmount("1500000")))
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals("0123456789", "۰۱۲۳۴۵۶۷۸۹".toEnglishDigits())
        // Only the digits are mapped; letters, spaces and signs are kept as they are.
        assertEquals("کد 42-a", "کد ۴۲-a".toEnglishDigits())
    }

    /** Two cards through the app's own route with the saved session, both verified by the staff. */
    private fun addVerifiedCards() {
        // Built on the application, this connection sends the session that signIn saved, so the
        // cards belong to the signed-in account.
        val api = ApiConnection(RuntimeEnvironment.getApplication()).retrofit.create(ApiRoutes::class.java)
        // Cards 1 and 2 differ only in their last digit; the server then verifies them by those
        // ids.
        for (i in 1..2) api.addCard(AddCardRequest("کارت $i", "603799000000000$i", "IR06" + "0".repeat(19) + i, "سارا رضایی")).execute()
        server.verifyCard(1)
        server.verifyCard(2)
    }

    private fun open(main: MainActivity, button: Int, tag: String): View {
        main.findViewById<View>(button).performClick()
        TestSupport.idleUntil("screen") { main.supportFragmentManager.findFragmentByTag(tag)?.view?.isShown == true }
        return main.supportFragmentManager.findFragmentByTag(tag)!!.view!!
    }

    /** Opens the card picker from the card field and taps the card at position. */
    private fun pickCard(field: TextInputLayout, position: Int) {
        // Clicking the card field opens a dialog sheet with the list of cards.
        field.editText!!.performClick()
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        val cards = sheet.findViewById<RecyclerView>(R.id.RVMain)
        // Waits until both rows are laid out, not just present in the adapter, so that their view
        // holders exist.
        TestSupport.idleUntil("cards") { cards.adapter?.itemCount == 2 && cards.childCount == 2 }
        // Card 2 is listed first, so the list shows the newest card at the top.
        assertEquals("6037990000000002", cards.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.cardNumberTextView).text.toString())
        cards.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Choosing a card closes the sheet.
        assertFalse(sheet.isShowing)
    }
}
