/*
 * Exercises the cards screen against the stub server: paging through a long card list, the empty
 * state, field checks in the add-card dialog, and a failed fetch. Each test signs in and opens the
 * screen with openCards, which waits for the AddCardFragment view, and then reads rows by adapter
 * position through rowText. Cards are created either through the app's Retrofit routes or through
 * the add dialog. fill and helpers share the fields list, so typed values and helper texts line up
 * in the same order: card name, owner, card number, IBAN.
 */
package com.pelrivan.payment.app

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.AddCardRequest
import com.pelrivan.payment.app.adapter.CardListAdapter
import com.pelrivan.payment.app.main.AddCardFragment
import com.pelrivan.payment.app.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CardsTest {
    private val server = TestSupport.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun cardsPageOnScrollAndNewCardGoesOnTop() {
        TestSupport.createAccount(server)
        val main = TestSupport.signIn()
        val api = ApiConnection(RuntimeEnvironment.getApplication()).retrofit.create(ApiRoutes::class.java)
        // Adds eleven cards whose numbers end 10 to 20, and the second one added (ending 11) is
        // verified. Newest come first, so position 0 is the card ending 20 and position 9 is the
        // card ending 11.
        for (i in 10..20) api.addCard(AddCardRequest("کارت $i", "60379900000000$i", "IR06" + "0".repeat(18) + i, "سارا رضایی")).execute()
        server.verifyCard(2)
        val list = openCards(main)
        TestSupport.idleUntil("first page") {
            list.findViewHolderForAdapterPosition(0)?.itemViewType == CardListAdapter.VIEW_TYPE_ITEM
        }
        // A short extra idle lets any pending load settle, so the count is checked at exactly one
        // page of 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals("6037990000000020", rowText(list, 0, R.id.cardNumberTextView))
        assertEquals(main.getString(R.string.pending), rowText(list, 0, R.id.verificationTextView))

        // Scrolling to the last row of the first page loads the next page; position 10 must be a
        // real card row, not another view type, before it is read.
        list.scrollToPosition(9)
        TestSupport.idleUntil("second page") {
            list.adapter?.itemCount == 11 && list.adapter!!.getItemViewType(10) == CardListAdapter.VIEW_TYPE_ITEM
        }
        list.scrollToPosition(10)
        TestSupport.idleUntil("last card") { list.findViewHolderForAdapterPosition(10) != null }
        assertEquals("6037990000000010", rowText(list, 10, R.id.cardNumberTextView))
        assertEquals(main.getString(R.string.verified), rowText(list, 9, R.id.verificationTextView))

        val dialog = openAddCard(main)
        fill(dialog, "بانک ملت", "سارا رضایی", "6104337700000021", "IR06" + "0".repeat(18) + "21")
        dialog.findViewById<View>(R.id.addCardButton).performClick()
        TestSupport.idleUntil("card added") { TestSupport.popupText() == main.getString(R.string.cardAdded) }
        list.scrollToPosition(0)
        TestSupport.idleUntil("top row") { list.findViewHolderForAdapterPosition(0) != null }
        // The new card goes to the top of the list, which grows to 12 with it at row 0, while on
        // the server it is the last card.
        assertEquals(12, list.adapter!!.itemCount)
        assertEquals("بانک ملت", rowText(list, 0, R.id.cardNameTextView))
        assertEquals("6104337700000021", synchronized(server) { server.cards.last().cardNumber })
    }

    @Test
    fun noCardsThenAddCardChecksEachField() {
        TestSupport.createAccount(server)
        val main = TestSupport.signIn()
        val list = openCards(main)
        val message = screen(main).findViewById<TextView>(R.id.messageTextView)
        TestSupport.idleUntil("no cards") { message.isShown }
        assertEquals(main.getString(R.string.cardNotFound), message.text.toString())
        assertEquals(View.GONE, list.visibility)

        val dialog = openAddCard(main)
        val wrong = main.getString(R.string.wrongValue)
        // On the first try, the three-letter card name, the 15-digit number and the 23-character
        // IBAN are all marked wrongValue, and the owner name passes.
        fill(dialog, "ملت", "سارا", "603799000000001", "IR06" + "0".repeat(19))
        dialog.findViewById<View>(R.id.addCardButton).performClick()
        assertEquals(listOf(wrong, null, wrong, wrong), helpers(dialog))

        // On the second try, a four-letter name passes, but 17 digits and a 25-character IBAN
        // still fail, and no card reaches the server.
        fill(dialog, "بانک", "سارا", "60379900000000012", "IR06" + "0".repeat(21))
        dialog.findViewById<View>(R.id.addCardButton).performClick()
        assertEquals(listOf(null, null, wrong, wrong), helpers(dialog))
        assertTrue(server.cards.isEmpty())

        // 16 digits and a 24-character IBAN pass, so the card is sent, the list shows one row and
        // the empty message hides.
        fill(dialog, "بانک", "سارا", "6037990000000012", "IR06" + "0".repeat(20))
        dialog.findViewById<View>(R.id.addCardButton).performClick()
        TestSupport.idleUntil("card added") { TestSupport.popupText() == main.getString(R.string.cardAdded) }
        TestSupport.idleUntil("list") { list.isShown && list.childCount == 1 }
        assertEquals(View.GONE, message.visibility)
        assertEquals("6037990000000012", rowText(list, 0, R.id.cardNumberTextView))
        synchronized(server) { assertEquals("IR06" + "0".repeat(20), server.cards.single().iban) }
    }

    @Test
    fun cardsThatCannotBeFetchedSayWhy() {
        TestSupport.createAccount(server)
        val main = TestSupport.signIn()
        // Stopping the server after sign-in makes the card fetch fail, which shows the unknowError
        // popup.
        server.stop()
        openCards(main)
        TestSupport.idleUntil("error popup") { TestSupport.popupText() == main.getString(R.string.unknowError) }
    }

    /**
     * This throws through !! if the fragment or its view is absent, so it is only called after
     * openCards has waited for the screen.
     */
    private fun screen(main: MainActivity): View =
        main.supportFragmentManager.findFragmentByTag(AddCardFragment::class.java.name)!!.view!!

    private fun openCards(main: MainActivity): RecyclerView {
        main.findViewById<View>(R.id.setCardButton).performClick()
        TestSupport.idleUntil("cards screen") {
            main.supportFragmentManager.findFragmentByTag(AddCardFragment::class.java.name)?.view?.isShown == true
        }
        return screen(main).findViewById(R.id.RVMain)
    }

    private fun openAddCard(main: MainActivity): Dialog {
        screen(main).findViewById<View>(R.id.addFab).performClick()
        return ShadowDialog.getLatestDialog()
    }

    private val fields = listOf(
        R.id.TextInputLayoutCardName, R.id.TextInputLayoutOwnerName, R.id.TextInputLayoutCardNumber, R.id.TextInputLayoutIbanNumber
    )

    /**
     * zip pairs each value with the field at the same index; any fields beyond the values passed
     * are left untouched.
     */
    private fun fill(dialog: Dialog, vararg values: String) =
        fields.zip(values).forEach { (id, value) -> dialog.findViewById<TextInputLayout>(id).editText!!.setText(value) }

    /**
     * A null entry means the field shows no helper text, that is, it passed its check.
     */
    private fun helpers(dialog: Dialog) = fields.map { dialog.findViewById<TextInputLayout>(it).helperText?.toString() }

    private fun rowText(list: RecyclerView, position: Int, id: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
}
