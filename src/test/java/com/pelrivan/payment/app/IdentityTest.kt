/*
 * Tests the identity screen reached from the profile tab. It checks how fetched verification
 * states style and lock each section, and how the national card, contacts and birth date are sent
 * or refused. setUp fixes the sandbox clock, starts a stub server and creates the one account
 * whose Identity the tests set up and read through identity(). openIdentity signs in, navigates
 * and waits for the info fetch, then stores activity and screen for the small lookup helpers to
 * use. Waits go through TestSupport.idleUntil, and idleAWhile takes their place where the check is
 * that nothing was sent.
 */
package com.pelrivan.payment.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.pelrivan.payment.app.main.IdentifierFragment
import com.pelrivan.payment.app.main.MainActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.time.Instant
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Identity
import stubserver.ShopServer

@RunWith(RobolectricTestRunner::class)
class IdentityTest {
    private lateinit var server: ShopServer
    private lateinit var activity: MainActivity
    private lateinit var screen: View
    /**
     * An 8 × 6 PNG encoded in memory, used both as the stored photo and as the picked file; the
     * shown bitmap's size is checked against 8 × 6.
     */
    private val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    @Before
    fun setUp() {
        // The sandbox clock starts in 1970; the birth date picker ends at today, so today is a fixed day.
        SystemClock.setCurrentTimeMillis(Instant.parse("2024-09-15T12:00:00Z").toEpochMilli())
        server = TestSupport.startServer()
        TestSupport.createAccount(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun infoFillsAndStylesTheSections() {
        // Codes 1, 0 and -1 are set so that one section each shows verified, pending and not
        // verified, and the email is left unsent.
        identity().apply {
            nationalId = "0012345678"; fullName = "سارا رضایی"; fatherName = "علی"; birthDate = "1370/03/13"
            image = png; imageType = "image/png"; nationalCardVerification = 1
            mobileNumber = "09121234567"; mobileVerification = 0
            phoneNumber = "02112345678"; phoneVerification = -1
        }
        openIdentity()

        assertEquals(getString(R.string.verified), text(R.id.national_card_verify_status))
        assertEquals(getString(R.string.pending), text(R.id.mobile_verify_status))
        assertEquals(getString(R.string.notVerified), text(R.id.phone_verify_status))
        assertEquals(getString(R.string.waitingForSend), text(R.id.email_verify_status))
        assertEquals(R.drawable.stroke_identifier_verified, backgroundOf(R.id.mellieCard))
        assertEquals(R.drawable.stroke_identifier_wait_verify, backgroundOf(R.id.mobileNumberVerify))
        assertEquals(R.drawable.stroke_identifier_not_verified, backgroundOf(R.id.phoneNumberVerify))
        assertNull(screen.findViewById<View>(R.id.emailVerify).background)

        assertEquals("0012345678", field(R.id.mellieCode).text.toString())
        assertEquals("1370/03/13", field(R.id.birthDate).text.toString())
        // Verified and pending sections are locked, with fields and submit disabled, while the
        // not-verified phone and the unsent email stay editable.
        assertFalse(field(R.id.fullName).isEnabled)
        assertFalse(screen.findViewById<View>(R.id.submitMellieCard).isEnabled)
        assertFalse(screen.findViewById<View>(R.id.identificationPicPicker).isEnabled)
        assertEquals("09121234567", field(R.id.mobileNumber).text.toString())
        assertFalse(field(R.id.mobileNumber).isEnabled)
        assertFalse(screen.findViewById<View>(R.id.submitMobileNumber).isEnabled)
        assertEquals("02112345678", field(R.id.phoneNumber).text.toString())
        assertTrue(field(R.id.phoneNumber).isEnabled)
        assertTrue(screen.findViewById<View>(R.id.submitPhoneNumber).isEnabled)
        assertEquals("", field(R.id.email).text.toString())
        assertTrue(screen.findViewById<View>(R.id.submitEmail).isEnabled)

        // The stored image bytes are decoded into a bitmap of their original 8 × 6 size.
        val photo = (screen.findViewById<ImageView>(R.id.identificationPic).drawable as BitmapDrawable).bitmap
        assertEquals(8 to 6, photo.width to photo.height)

        val section = screen.findViewById<View>(R.id.mellieCard)
        // 90 dp converted to pixels with the display density is the collapsed section height.
        val collapsed = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, activity.resources.displayMetrics).toInt()
        assertEquals(collapsed, section.height)
        screen.findViewById<View>(R.id.mellieCardToggle).performClick()
        // Expanding first sets the layout height to WRAP_CONTENT and a later layout makes the
        // section taller; a second toggle brings it back to exactly the 90 dp height.
        TestSupport.idleUntil("expanded") { section.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT }
        TestSupport.idleUntil("laid out") { section.height > collapsed }
        screen.findViewById<View>(R.id.mellieCardToggle).performClick()
        TestSupport.idleUntil("collapsed") { section.height == collapsed }
    }

    @Test
    fun nationalCardWithPhotoAndBirthDateIsSent() {
        openIdentity()
        screen.findViewById<View>(R.id.identificationSample).performClick()
        val sample = ShadowDialog.getLatestDialog()
        assertTrue(sample.isShowing)
        // Walks the sample dialog's whole view tree looking for its caption text.
        assertTrue(views(sample.window!!.decorView).any { it is TextView && it.text == "نمونه تصویر احراز هویت" })
        sample.dismiss()

        field(R.id.fullName).setText("سارا رضایی")
        field(R.id.fatherName).setText("علی")
        field(R.id.mellieCode).setText("0012345678")
        field(R.id.birthDate).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // The wheels come in view-tree order as year, month and day; after OK the field reads the
        // zero-padded 1375/07/20.
        val (year, month, day) = pickers(picker)
        year.value = 1375
        month.value = 7
        day.value = 20
        button(picker, "باشه").performClick()
        assertEquals("1375/07/20", field(R.id.birthDate).text.toString())
        assertFalse(picker.isShowing)
        screen.findViewById<View>(R.id.submitMellieCard).performClick()
        // The text fields are filled but no photo has been picked, so submit stops with the
        // sendIdentPic toast.
        TestSupport.idleUntil("photo needed toast") { TestSupport.popupText() == getString(R.string.sendIdentPic) }

        screen.findViewById<View>(R.id.identificationPicPicker).performClick()
        // Tapping the photo picker starts an ACTION_PICK_IMAGES request for a result, read here
        // from the shadow activity.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, request.intent.action)
        // The picker answers with a content uri of its own provider, here a stream of a PNG in the cache dir.
        val file = File(activity.cacheDir, "card.png").apply { writeBytes(png) }
        val uri = Uri.parse("content://picker.test/media/1")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        // Delivering RESULT_OK with the content uri makes the screen read that stream and show the
        // 8 × 6 image.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        val shown = (screen.findViewById<ImageView>(R.id.identificationPic).drawable as BitmapDrawable).bitmap
        assertEquals(8 to 6, shown.width to shown.height)

        // With the photo there, an empty field still stops the submit under its helper text.
        field(R.id.fullName).setText("")
        screen.findViewById<View>(R.id.submitMellieCard).performClick()
        // Nothing is expected to happen here, so a fixed wait stands in for idleUntil before
        // checking the helper text and that no national id was stored.
        idleAWhile()
        assertEquals(getString(R.string.enterFullName), layout(R.id.fullName).helperText)
        assertNull(identity().nationalId)

        field(R.id.fullName).setText("سارا رضایی")
        screen.findViewById<View>(R.id.submitMellieCard).performClick()
        // The helper text is cleared on the click itself, before any answer comes back.
        assertNull(layout(R.id.fullName).helperText)
        TestSupport.idleUntil("sent toast") { TestSupport.popupText() == getString(R.string.successfullySent) }
        synchronized(server) {
            val sent = identity()
            assertEquals(listOf("0012345678", "سارا رضایی", "علی", "1375/07/20"),
                listOf(sent.nationalId, sent.fullName, sent.fatherName, sent.birthDate))
            assertArrayEquals(png, sent.image)
            // The server stores all four fields and the exact PNG bytes with verification 0; the
            // screen then shows pending, uses the wait-verify stroke and disables submit.
            assertEquals(0, sent.nationalCardVerification)
        }
        assertEquals(getString(R.string.pending), text(R.id.national_card_verify_status))
        assertEquals(R.drawable.stroke_identifier_wait_verify, backgroundOf(R.id.mellieCard))
        assertFalse(screen.findViewById<View>(R.id.submitMellieCard).isEnabled)
    }

    @Test
    fun contactsAreSentAndPending() {
        openIdentity()
        field(R.id.mobileNumber).setText("09351234567")
        field(R.id.phoneNumber).setText("02188776655")
        // The email is typed with spaces around it and is stored without them.
        field(R.id.email).setText(" sara.r@example.com ")
        screen.findViewById<View>(R.id.submitMobileNumber).performClick()
        screen.findViewById<View>(R.id.submitPhoneNumber).performClick()
        screen.findViewById<View>(R.id.submitEmail).performClick()

        val pending = getString(R.string.pending)
        // The three submits go out back to back; the wait ends only when every status reads
        // pending.
        TestSupport.idleUntil("all pending") {
            listOf(R.id.mobile_verify_status, R.id.phone_verify_status, R.id.email_verify_status).all { text(it) == pending }
        }
        synchronized(server) {
            val sent = identity()
            assertEquals(listOf("09351234567", "02188776655", "sara.r@example.com"), listOf(sent.mobileNumber, sent.phoneNumber, sent.email))
            assertEquals(listOf(0, 0, 0), listOf(sent.mobileVerification, sent.phoneVerification, sent.emailVerification))
        }
        assertEquals(R.drawable.stroke_identifier_wait_verify, backgroundOf(R.id.phoneNumberVerify))
        assertFalse(field(R.id.email).isEnabled)
        assertFalse(screen.findViewById<View>(R.id.submitMobileNumber).isEnabled)
    }

    @Test
    fun wrongContactValuesShowHelperTextAndSendNothing() {
        openIdentity()
        // Each value fails its check: a 10-digit mobile, a phone with no leading 0, and an email
        // with no dot after the @.
        field(R.id.mobileNumber).setText("0912123456")
        field(R.id.phoneNumber).setText("2188776655")
        field(R.id.email).setText("sara@example")
        screen.findViewById<View>(R.id.submitMobileNumber).performClick()
        screen.findViewById<View>(R.id.submitPhoneNumber).performClick()
        screen.findViewById<View>(R.id.submitEmail).performClick()
        idleAWhile()

        assertEquals(getString(R.string.enterMobileNumberCorrectly), layout(R.id.mobileNumber).helperText)
        assertEquals(getString(R.string.enterPhoneNumberCorrectly), layout(R.id.phoneNumber).helperText)
        assertEquals(getString(R.string.enterEmailCorrectly), layout(R.id.email).helperText)
        synchronized(server) {
            val stored = identity()
            // The contacts stay null with Identity.NOT_SENT on the server, and the mobile status
            // still reads waitingForSend.
            assertEquals(listOf(null, null, null), listOf(stored.mobileNumber, stored.phoneNumber, stored.email))
            assertEquals(listOf(Identity.NOT_SENT, Identity.NOT_SENT, Identity.NOT_SENT),
                listOf(stored.mobileVerification, stored.phoneVerification, stored.emailVerification))
        }
        assertEquals(getString(R.string.waitingForSend), text(R.id.mobile_verify_status))

        field(R.id.mobileNumber).setText("09121234567")
        screen.findViewById<View>(R.id.submitMobileNumber).performClick()
        // A correct mobile clears its helper text at once, and the status turns pending once the
        // answer arrives.
        assertNull(layout(R.id.mobileNumber).helperText)
        TestSupport.idleUntil("mobile pending") { text(R.id.mobile_verify_status) == getString(R.string.pending) }
    }

    @Test
    fun birthDatePickerOpensOnInitDateAndStopsAtToday() {
        openIdentity()
        field(R.id.birthDate).performClick()
        val picker = ShadowDialog.getLatestDialog()
        assertTrue(picker.isShowing)
        val (year, month, day) = pickers(picker)
        // With no birth date stored, the picker opens on its fixed initial date.
        assertEquals(listOf(1370, 3, 13), listOf(year.value, month.value, day.value))

        // Today, 2024-09-15, is 1403/06/25.
        assertEquals(1300 to 1403, year.minValue to year.maxValue)
        // The today button moves every wheel to today and caps the month and day maxima at today's
        // 6 and 25, so no later day of the current year can be picked.
        button(picker, "امروز").performClick()
        assertEquals(listOf(1403, 6, 25), listOf(year.value, month.value, day.value))
        assertEquals(6 to 25, month.maxValue to day.maxValue)

        button(picker, "باشه").performClick()
        assertEquals("1403/06/25", field(R.id.birthDate).text.toString())
        assertFalse(picker.isShowing)
    }

    @Test
    fun infoThatCannotBeFetchedStillShowsTheSections() {
        // The server is stopped after sign-in, so the info fetch fails with the unknowError popup,
        // yet the sections, email submit included, are still shown.
        openIdentity(offline = true)
        assertEquals(getString(R.string.unknowError), TestSupport.popupText())
        assertTrue(screen.findViewById<View>(R.id.submitEmail).isShown)
    }

    @Test
    fun leavingWhileTheEmailIsSentShowsNothing() {
        openIdentity()
        field(R.id.email).setText(TestSupport.EMAIL)
        // The lock on server is held while the email is submitted and the screen is left, and it
        // is released only once the fragment is gone; the popup check after the 300 ms idle then
        // finds nothing.
        synchronized(server) {
            screen.findViewById<View>(R.id.submitEmail).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            activity.onBackPressed()
            TestSupport.idleUntil("identity screen gone") {
                activity.supportFragmentManager.findFragmentByTag(IdentifierFragment::class.java.name) == null
            }
        }
        TestSupport.idleFor(300)
        assertNull(TestSupport.popupText())
    }

    /** Runs the main looper for about a second, long enough for a request to come back if one went out. */
    private fun idleAWhile() = repeat(20) {
        // Each step advances the looper 50 ms and sleeps 10 ms of real time so the server thread
        // can answer; 20 steps give one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }

    /**
     * single() throws unless exactly one account exists, and the read holds the server lock.
     */
    private fun identity(): Identity = synchronized(server) { server.accounts.single().identity }

    /**
     * Signs in, opens the profile tab and its identity button, and waits for the info to load, or
     * with offline for its request to fail once the server is gone.
     */
    private fun openIdentity(offline: Boolean = false) {
        activity = TestSupport.signIn()
        // Stopping the server here lets sign-in succeed while the identity fetch that follows
        // fails.
        if (offline) server.stop()
        // The first RecyclerView inside the bottom bar holds the tabs, and position 2 is the tab
        // that shows the identifier button.
        val tabs = views(activity.findViewById(R.id.bottom_bar)).filterIsInstance<RecyclerView>().first()
        TestSupport.idleUntil("bottom bar") { tabs.findViewHolderForAdapterPosition(2) != null }
        tabs.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        TestSupport.idleUntil("profile") { TestSupport.isShown(activity.findViewById(R.id.identifierButton)) }
        activity.findViewById<View>(R.id.identifierButton).performClick()
        val tag = IdentifierFragment::class.java.name
        TestSupport.idleUntil("identity screen") { activity.supportFragmentManager.findFragmentByTag(tag)?.view?.isShown == true }
        screen = activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
        val progress = screen.findViewById<View>(R.id.progress_bar_main)
        val content = screen.findViewById<View>(R.id.scrollMain)
        // The content fades out, the info is fetched after 300 ms and the content fades back in:
        // past a second, content shown again means the info has come.
        val start = SystemClock.uptimeMillis()
        TestSupport.idleUntil("identity info") {
            SystemClock.uptimeMillis() - start > 1000 && progress.visibility == View.GONE &&
                content.visibility == View.VISIBLE && content.alpha == 1f
        }
    }

    private fun getString(id: Int) = activity.getString(id)

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun layout(id: Int) = screen.findViewById<TextInputLayout>(id)

    private fun field(id: Int) = layout(id).editText!!

    /**
     * Robolectric records which drawable resource a background was created from, and this returns
     * that id to compare with R.drawable values.
     */
    private fun backgroundOf(id: Int) = shadowOf(screen.findViewById<View>(id).background).createdFromResId

    /**
     * A pre-order walk: the root first, then each child's subtree in child order, which fixes the
     * year, month, day order that pickers relies on.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The date picker's year, month and day wheels. */
    private fun pickers(dialog: Dialog) = views(dialog.window!!.decorView).filterIsInstance<NumberPicker>()

    /**
     * single throws unless exactly one button in the dialog has that label.
     */
    private fun button(dialog: Dialog, label: String) =
        views(dialog.window!!.decorView).filterIsInstance<Button>().single { it.text == label }
}
