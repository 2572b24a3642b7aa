package com.pelrivan.payment.app

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.pelrivan.payment.app.main.ChatFragment
import com.pelrivan.payment.app.main.MainActivity
import com.pelrivan.payment.app.main.TicketFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Message
import stubserver.ShopServer
import stubserver.Ticket

@RunWith(RobolectricTestRunner::class)
class TicketChatTest {
    /**
     * Set in setUp, which JUnit runs before each test, so every test starts with a fresh server
     * and account.
     */
    private lateinit var server: ShopServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.createAccount(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun ticketListPagesOnScrollAndOpensChat() {
        // addTicket numbers tickets by list size, so these get ids 1 to 12 in order.
        for (i in 1..12) addTicket("تیکت $i")
        // Only ticket 12 gets a reply, so it alone shows as answered and the others as waiting.
        server.reply(12, "پاسخ پشتیبانی")
        val activity = TestSupport.signIn()
        val list = openTickets(activity)

        // The first page holds 10 of the 12 tickets, newest first, so ticket 12 is at the top.
        TestSupport.idleUntil("first page") { list.adapter!!.itemCount == 10 }
        assertEquals("تیکت 12", rowText(list, 0, R.id.subjectTextView))
        assertEquals(activity.getString(R.string.answered), rowText(list, 0, R.id.statusTextView))
        assertEquals(activity.getString(R.string.waitingForAnswer), rowText(list, 1, R.id.statusTextView))
        assertEquals("واحد فنی", rowText(list, 1, R.id.unitTextView))

        // Scrolling to the last row of the first page loads the remaining two.
        list.scrollToPosition(9)
        TestSupport.idleUntil("second page") { list.adapter!!.itemCount == 12 }
        assertEquals("تیکت 1", rowText(list, 11, R.id.subjectTextView))

        // Row 11 is ticket 1, whose chat holds only the opening message that addTicket stored.
        list.findViewHolderForAdapterPosition(11)!!.itemView.findViewById<View>(R.id.main_card).performClick()
        val chat = screen(activity, ChatFragment::class.java)
        TestSupport.idleUntil("chat of ticket 1") { chat.adapter!!.itemCount == 1 }
        assertEquals("متن تیکت 1", rowText(chat, 0, R.id.messageSend))
    }

    @Test
    fun newTicketIsPostedAndItsChatOpens() {
        val activity = TestSupport.signIn()
        openTickets(activity)
        fragmentView(activity, TicketFragment::class.java).findViewById<View>(R.id.addFab).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val units = activity.resources.getStringArray(R.array.supportUnitItems)
        val unit = dialog.findViewById<AutoCompleteTextView>(R.id.supportUnitDropdownMenu)
        // The unit dropdown starts with the first unit of the array already selected.
        assertEquals(units[0], unit.text.toString())

        // Subject and description are still empty, so submitting must show the fillFields toast
        // and post nothing.
        dialog.findViewById<View>(R.id.createTicketButton).performClick()
        TestSupport.idleUntil("fill fields toast") { TestSupport.popupText() == activity.getString(R.string.fillFields) }
        assertTrue(synchronized(server) { server.tickets.isEmpty() })

        unit.showDropDown()
        // The dropdown's list is the latest popup window; clicking position 1 selects the second
        // unit.
        val choices = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        choices.performItemClick(null, 1, 1L)
        assertEquals(units[1], unit.text.toString())
        typeIn(dialog.findViewById(R.id.TextInputLayoutSubject), "مشکل در برداشت")
        typeIn(dialog.findViewById(R.id.TextInputLayoutDescription), "برداشت من انجام نشده است")
        dialog.findViewById<View>(R.id.createTicketButton).performClick()

        // A valid submit closes the dialog and opens the chat of the new ticket.
        val chat = screen(activity, ChatFragment::class.java)
        assertFalse(dialog.isShowing)
        val ticket = synchronized(server) { server.tickets.single() }
        assertEquals("مشکل در برداشت", ticket.subject)
        assertEquals(units[1], ticket.supportUnit)
        val tickets = fragmentView(activity, TicketFragment::class.java).findViewById<RecyclerView>(R.id.RVMain)
        // The ticket list, now hidden under the chat, already holds the one new ticket.
        assertEquals(1, tickets.adapter!!.itemCount)
        // The ticket's description becomes the first message of its chat.
        TestSupport.idleUntil("first message") { chat.adapter!!.itemCount == 1 }
        assertEquals("برداشت من انجام نشده است", rowText(chat, 0, R.id.messageSend))
    }

    @Test
    fun chatLoadsOlderPagesAtTheTopAndSends() {
        addTicket("تیکت")
        // Ten more messages for ticket 1. With the opening message and the reply below, the chat
        // holds 12 messages, the reply being the newest.
        synchronized(server) { for (i in 2..11) server.messages += Message(1, true, "پیام $i", "1403/05/01 10:$i") }
        server.reply(1, "پاسخ پشتیبانی")
        val activity = TestSupport.signIn()
        val tickets = openTickets(activity)
        TestSupport.idleUntil("ticket") { tickets.adapter!!.itemCount == 1 }
        tickets.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.main_card).performClick()
        val chat = screen(activity, ChatFragment::class.java)

        // The newest page of 10 has the reply at position 0 and message 11 after it, so positions
        // count back in time.
        TestSupport.idleUntil("newest messages") { chat.adapter!!.itemCount == 10 }
        assertEquals("پاسخ پشتیبانی", rowText(chat, 0, R.id.messageReceive))
        assertEquals("پیام 11", rowText(chat, 1, R.id.messageSend))

        chat.scrollToPosition(9)
        // Scrolling to the end of the first page loads the last two, leaving the opening message
        // at position 11.
        TestSupport.idleUntil("older messages") { chat.adapter!!.itemCount == 12 }
        assertEquals("متن تیکت", rowText(chat, 11, R.id.messageSend))
        val oldest = chat.findViewHolderForAdapterPosition(11)!!.itemView
        val older = chat.findViewHolderForAdapterPosition(10)!!.itemView
        // Position 11 is laid out above position 10, so older messages appear above newer ones on
        // screen.
        assertTrue("older page above", oldest.bottom <= older.top)

        val input = fragmentView(activity, ChatFragment::class.java).findViewById<EditText>(R.id.editTextMessage)
        input.setText("سلام دوباره")
        fragmentView(activity, ChatFragment::class.java).findViewById<View>(R.id.buttonSend).performClick()
        // The input is cleared once the send has gone through, so an empty field marks completion.
        TestSupport.idleUntil("message sent") { input.text.isEmpty() }
        assertEquals("سلام دوباره", rowText(chat, 0, R.id.messageSend))
        val sent = synchronized(server) { server.messages.last() }
        // createTime is taken from the stored record itself, so only the ticket id, the flag and
        // the text are checked.
        assertEquals(Message(1, true, "سلام دوباره", sent.createTime), sent)
    }

    /**
     * Ids follow the list size, so they stay 1, 2, 3 and so on only while tickets are added here
     * alone. Each ticket gets an opening message built from its subject, with the ticket's own
     * time.
     */
    private fun addTicket(subject: String) = synchronized(server) {
        val ticket = Ticket(server.tickets.size + 1, TestSupport.EMAIL, subject, "واحد فنی", "1403/05/01 09:00")
        server.tickets += ticket
        server.messages += Message(ticket.ticketId, true, "متن $subject", ticket.createTime)
    }

    private fun openTickets(activity: MainActivity): RecyclerView {
        TestSupport.idleUntil("home") { TestSupport.isShown(activity.findViewById(R.id.supportButton)) }
        activity.findViewById<View>(R.id.supportButton).performClick()
        return screen(activity, TicketFragment::class.java)
    }

    /** The list of a screen once it shows; screens stay in the container hidden, so ids repeat. */
    private fun screen(activity: MainActivity, type: Class<out Fragment>): RecyclerView {
        // Screens stay hidden in the container, so the fragment being present isn't enough: its
        // view must be shown.
        TestSupport.idleUntil(type.simpleName) {
            activity.supportFragmentManager.findFragmentByTag(type.name)?.view?.isShown == true
        }
        return fragmentView(activity, type).findViewById(R.id.RVMain)
    }

    /**
     * The !! fails if no fragment has that tag, and requireView throws if the fragment has no
     * view.
     */
    private fun fragmentView(activity: MainActivity, type: Class<out Fragment>): View =
        activity.supportFragmentManager.findFragmentByTag(type.name)!!.requireView()

    private fun typeIn(layout: TextInputLayout, text: String) =
        layout.editText!!.setText(text)

    /** Scrolls a row into view and reads one of its texts. */
    private fun rowText(list: RecyclerView, position: Int, id: Int): String {
        // Unlike the profile test's helper, this always scrolls, even when the row is already laid
        // out.
        list.scrollToPosition(position)
        TestSupport.idleUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    }
}
