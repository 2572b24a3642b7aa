/*
 * Drives the buy and sell screens under Robolectric against a stub server, and checks both what
 * the screens show and what the server records. Each test creates the account, may credit its
 * wallet, signs in and reaches a currency list through openList. It then works the dialogs found
 * with ShadowDialog and waits for popups with TestSupport.idleUntil. Server collections are read
 * inside synchronized(server) so that vouchers, balances and payments are read together. The
 * helpers look views up by fragment tag or by adapter position, so each needs its screen or row
 * laid out first.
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
import com.pelrivan.payment.app.ApiFiles.DataForms.WalletPayModeRequest
import com.pelrivan.payment.app.main.BuyFragment
import com.pelrivan.payment.app.main.MainActivity
import com.pelrivan.payment.app.main.PremiumVoucherFragment
import com.pelrivan.payment.app.main.SellFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BuySellTest {
    /**
     * A new server is started when each test instance is built, and stopServer shuts it after the
     * test.
     */
    private val server = TestSupport.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun buyFromWalletRefusesWrongAmountAndShortBalance() {
        TestSupport.createAccount(server)
        // Crediting 1,000,000 lets ten units at 61,500 (615,000) go through, but not a second ten:
        // 1,000,000 − 615,000 leaves 385,000.
        server.credit(TestSupport.EMAIL, 1_000_000)
        val main = TestSupport.signIn()
        val list = openList(main, R.id.buyButton, BuyFragment::class.java.name)
        assertEquals("یونی ووچر", rowText(list, 0, R.id.currencyNameTextView))
        assertEquals("61500", rowText(list, 0, R.id.currencyPriceTextView))

        val walletDialog = chooseWallet(list, 0)
        assertEquals(main.getString(R.string.buyDetails, "یونی ووچر", "61,500 تومان"),
            walletDialog.findViewById<TextView>(R.id.buyDetails).text.toString())
        val amount = walletDialog.findViewById<TextInputLayout>(R.id.TextInputLayoutAmount).editText!!
        // An amount of 5 gets the same fillFields popup as an empty field, and no voucher is
        // created on the server.
        amount.setText("5")
        walletDialog.findViewById<View>(R.id.walletPayButton).performClick()
        TestSupport.idleUntil("refusal") { TestSupport.popupText() == main.getString(R.string.fillFields) }
        assertTrue(server.vouchers.isEmpty())

        amount.setText("10")
        // The equivalent is units times the row's price, 10 × 61,500 = 615,000, shown with comma
        // grouping.
        assertEquals("615,000 تومان", walletDialog.findViewById<TextView>(R.id.textViewCurrencyEquate).text.toString())
        walletDialog.findViewById<View>(R.id.walletPayButton).performClick()
        TestSupport.idleUntil("bought") { TestSupport.popupText() == main.getString(R.string.buyCompleted) }
        assertFalse(walletDialog.isShowing)
        // The purchase leaves exactly one voucher of 10 units and takes 615,000 from the wallet.
        synchronized(server) {
            assertEquals(10L, server.vouchers.single().units)
            assertEquals(385_000L, server.accounts.single().balance)
        }

        val again = chooseWallet(list, 0)
        val units = again.findViewById<TextInputLayout>(R.id.TextInputLayoutAmount).editText!!
        // Cleared units leave no amount: the 10 typed before is not bought.
        units.setText("10")
        units.setText("")
        // Clearing the units also empties the equivalent text, so no total from the earlier 10
        // stays behind.
        assertEquals("", again.findViewById<TextView>(R.id.textViewCurrencyEquate).text.toString())
        again.findViewById<View>(R.id.walletPayButton).performClick()
        TestSupport.idleUntil("cleared refused") { TestSupport.popupText() == main.getString(R.string.fillFields) }
        units.setText("10")
        again.findViewById<View>(R.id.walletPayButton).performClick()
        // With 385,000 left, 615,000 is more than the balance, so the server's refusal text shows,
        // the dialog stays open and no second voucher is made.
        TestSupport.idleUntil("short balance") { TestSupport.popupText() == "موجودی کیف پول کافی نیست" }
        assertTrue(again.isShowing)
        assertEquals(1, server.vouchers.size)
    }

    @Test
    fun buyThroughGatewayOpensPayLink() {
        TestSupport.createAccount(server)
        val main = TestSupport.signIn()
        val api = ApiConnection(RuntimeEnvironment.getApplication()).retrofit.create(ApiRoutes::class.java)
        // Adds three cards with 16-digit numbers ending 1 to 3 and 24-character IBANs, then
        // verifies only cards 1 and 3, so the card sheet should list two.
        for (i in 1..3) api.addCard(AddCardRequest("کارت $i", "603799000000000$i", "IR06" + "0".repeat(19) + i, "سارا رضایی")).execute()
        server.verifyCard(1)
        server.verifyCard(3)
        val list = openList(main, R.id.buyButton, BuyFragment::class.java.name)

        // Row 1 is the second currency, and the payment later records currencyId 2 for it.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.gateWayPayModeButton).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val amount = dialog.findViewById<AutoCompleteTextView>(R.id.autoCompleteAmount)
        amount.performClick()
        // The amount dropdown fills from the server; four entries mean it has loaded, and entry 1
        // is 20.
        TestSupport.idleUntil("amounts") { amount.adapter.count == 4 }
        val dropdown = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        dropdown.performItemClick(null, 1, 1)
        assertEquals("20", amount.text.toString())
        // 20 × 62,000 = 1,240,000, so this row's buy price is 62,000.
        assertEquals("1,240,000 تومان", dialog.findViewById<TextView>(R.id.textViewCurrencyEquate).text.toString())

        dialog.findViewById<TextInputLayout>(R.id.TextInputLayoutCardNumber).editText!!.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val cards = sheet.findViewById<RecyclerView>(R.id.RVMain)
        TestSupport.idleUntil("verified cards") { cards.adapter?.itemCount == 2 && cards.childCount == 2 }
        // Verified cards come newest first: card 3 is at row 0, so tapping row 1 picks card 1,
        // whose number fills the field and whose id the payment carries.
        assertEquals("6037990000000003", rowText(cards, 0, R.id.cardNumberTextView))
        cards.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertFalse(sheet.isShowing)
        assertEquals("6037990000000001", dialog.findViewById<TextInputLayout>(R.id.TextInputLayoutCardNumber).editText!!.text.toString())

        dialog.findViewById<View>(R.id.gateWayPayButton).performClick()
        // Paying at the gateway starts an ACTION_VIEW intent whose address is the api.base.url
        // system property plus pay/1, the new payment's id.
        TestSupport.idleUntil("pay link") { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(System.getProperty("api.base.url") + "pay/1", intent.dataString)
        synchronized(server) {
            val payment = server.payments.single()
            assertEquals(listOf<Any?>("buy", 1, 2, 20L), listOf(payment.kind, payment.cardId, payment.currencyId, payment.amount))
        }
    }

    @Test
    fun sellIssuedCodeCreditsWallet() {
        TestSupport.createAccount(server)
        server.credit(TestSupport.EMAIL, 1_000_000)
        val main = TestSupport.signIn()
        val api = ApiConnection(RuntimeEnvironment.getApplication()).retrofit.create(ApiRoutes::class.java)
        api.walletPayMode(WalletPayModeRequest(1, 10)).execute()
        // WalletPayModeRequest(1, 10) buys through the wallet as in the first test, leaving one
        // voucher whose code is sold back below and a balance of 385,000.
        val code = synchronized(server) { server.vouchers.single().code }
        val list = openList(main, R.id.sellButton, SellFragment::class.java.name)
        // Row 2 lists a sell price of 59500, but tapping it gives the currencyNotForSell popup;
        // row 0 opens the voucher form instead.
        assertEquals("59500", rowText(list, 2, R.id.currencyPriceTextView))

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        TestSupport.idleUntil("not for sale") { TestSupport.popupText() == main.getString(R.string.currencyNotForSell) }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestSupport.idleUntil("voucher form") { screen(main, PremiumVoucherFragment::class.java.name)?.isShown == true }
        val form = screen(main, PremiumVoucherFragment::class.java.name)!!
        assertEquals("یونی ووچر", form.findViewById<TextView>(R.id.currencyNameTextView).text.toString())
        // The form shows a sell price of 60000; selling the 10 units adds 600,000, taking 385,000
        // to the asserted 985,000.
        assertEquals(main.getString(R.string.sellPrice, "60000"), form.findViewById<TextView>(R.id.sellPriceTextView).text.toString())
        val voucher = form.findViewById<TextInputLayout>(R.id.TextInputLayoutVoucherCode).editText!!
        val sell = form.findViewById<View>(R.id.sellButton)

        voucher.setText("UV-WRONG")
        sell.performClick()
        TestSupport.idleUntil("wrong code") { TestSupport.popupText() == "کد ووچر نامعتبر است" }
        // After a rejected code, the sell button must be visible and clickable again before the
        // right code can be tried.
        TestSupport.idleUntil("sell button back") { sell.visibility == View.VISIBLE && sell.isClickable }

        voucher.setText(code)
        sell.performClick()
        TestSupport.idleUntil("sold") { TestSupport.popupText() == main.getString(R.string.sellCompleted, "6000000") }
        synchronized(server) {
            assertEquals(985_000L, server.accounts.single().balance)
            assertEquals("sell", server.vouchers.last().orderType)
        }
    }

    /** Back before a currency list comes: the answer finds no screen to fill. */
    @Test
    fun leavingBeforeTheListComesIsHarmless() {
        TestSupport.createAccount(server)
        val main = TestSupport.signIn()
        for ((button, tag) in listOf(R.id.buyButton to BuyFragment::class.java.name, R.id.sellButton to SellFragment::class.java.name)) {
            // Opening and leaving the screen both happen while this lock on server is held, and
            // the 300 ms idle runs after it is released: back comes first and the list answer
            // after it.
            synchronized(server) {
                main.findViewById<View>(button).performClick()
                TestSupport.idleUntil("list screen") { screen(main, tag)?.isShown == true }
                main.onBackPressed()
                TestSupport.idleUntil("home") { screen(main, tag) == null && TestSupport.isShown(main.findViewById(button)) }
            }
            TestSupport.idleFor(300)
        }
    }

    /**
     * This returns null until a fragment with that tag has been added and has a view, so callers
     * wait on isShown == true rather than asserting.
     */
    private fun screen(main: MainActivity, tag: String): View? =
        main.supportFragmentManager.findFragmentByTag(tag)?.view

    /** Taps a home card and waits for its screen's currency list to show the four currencies. */
    private fun openList(main: MainActivity, button: Int, tag: String): RecyclerView {
        main.findViewById<View>(button).performClick()
        var list: RecyclerView? = null
        TestSupport.idleUntil("currency list") {
            list = screen(main, tag)?.findViewById(R.id.RVMain)
            // Four bound rows are required because rows are later read by position, and
            // findViewHolderForAdapterPosition gives null for rows not laid out.
            list?.isShown == true && list?.childCount == 4
        }
        return list!!
    }

    private fun chooseWallet(list: RecyclerView, position: Int): Dialog {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.walletPayModeButton).performClick()
        return ShadowDialog.getLatestDialog()
    }

    private fun rowText(list: RecyclerView, position: Int, id: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
}
