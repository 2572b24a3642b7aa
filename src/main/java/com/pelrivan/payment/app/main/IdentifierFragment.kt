/*
 * Shows an identity verification screen with four collapsible sections: national card with photo,
 * mobile number, phone number and email. Each section has its own inputs, submit button and status
 * label. In onViewCreated the code looks up every view and builds the API service, wires the
 * pickers, toggles and submit handlers, and starts one coroutine. That coroutine fetches the
 * stored values and a verification code per section, fills the inputs, and styles each section as
 * verified, pending, rejected or not yet sent. Each submit handler validates its fields through
 * setInValid and setValid, sends its request in a coroutine, and on success moves its section to
 * the same pending, locked state the load path uses for code 0. The picked image waits in
 * selectedImageUri until the national card submit turns it into a multipart part.
 */
package com.pelrivan.payment.app.main

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.EmailRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.MellieCardRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.MobileNumberRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.PhoneNumberRequest
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.google.android.material.textfield.TextInputLayout
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.awaitResponse

/**
 * Passing the layout id to the Fragment constructor lets the base class inflate it, so all setup
 * happens in onViewCreated. Every lateinit view field below is assigned there, and reading one
 * before that runs throws UninitializedPropertyAccessException.
 */
class IdentifierFragment : Fragment(R.layout.main_fragment_identifier) {
    private lateinit var actionBar: Toolbar
    private lateinit var progressBarMain: ProgressBar
    private lateinit var scrollMain: ScrollView
    /**
     * Retrofit service shared by the initial load, the image fetch and all four submit handlers;
     * it is assigned once per view creation.
     */
    internal lateinit var myApi: ApiRoutes

    //national card section
    internal lateinit var mellieCard: LinearLayout
    private lateinit var mellieCardToggle: RelativeLayout
    /**
     * Each expansion flag starts false, meaning its section begins collapsed. The toggle listener
     * reads the flag to choose the target height, passes its inverse to toggleAnimation as the
     * direction, then flips it.
     */
    private var isExpandedMellieCard = false
    private lateinit var identificationSample: Button
    private lateinit var identificationPic: ImageView
    /**
     * Only the picker callback assigns this, and only with a non-null uri. The national card
     * submit refuses to send while it is still null and shows a toast asking for the picture
     * instead.
     */
    internal var selectedImageUri: Uri? = null
    internal lateinit var fullName: TextInputLayout
    internal lateinit var fatherName: TextInputLayout
    internal lateinit var mellieCode: TextInputLayout
    internal lateinit var birthDate: TextInputLayout
    internal lateinit var submitMellieCard: Button
    internal lateinit var submitMellieCardProgressBar: ProgressBar
    internal lateinit var nationalCardVerifyStatus: TextView
    internal lateinit var identificationPicPicker: TextView

    //Mobile Number section
    internal lateinit var mobileNumberVerify: LinearLayout
    private lateinit var mobileNumberToggle: RelativeLayout
    private var isExpandedMobileNumber = false
    internal lateinit var mobileNumber: TextInputLayout
    internal lateinit var submitMobileNumber: Button
    internal lateinit var submitMobileNumberProgressBar: ProgressBar
    internal lateinit var mobileVerifyStatus: TextView

    //Phone Number section
    internal lateinit var phoneNumberVerify: LinearLayout
    private lateinit var phoneNumberToggle: RelativeLayout
    private var isExpandedPhoneNumber = false
    internal lateinit var phoneNumber: TextInputLayout
    internal lateinit var submitPhoneNumber: Button
    internal lateinit var submitPhoneNumberProgressBar: ProgressBar
    internal lateinit var phoneVerifyStatus: TextView

    //Email section
    internal lateinit var emailVerify: LinearLayout
    private lateinit var emailToggle: RelativeLayout
    private var isExpandedEmail = false
    internal lateinit var email: TextInputLayout
    internal lateinit var submitEmail: Button
    internal lateinit var submitEmailProgressBar: ProgressBar
    internal lateinit var emailVerifyStatus: TextView

    //Collapsed height of each section box
    private val boxSize = 90f // Size in dp

    /**
     * Order matters: views and the API service are set first, because the pickers, the load
     * coroutine, the toggles and the submit handlers all read these fields. The back handler is
     * registered last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Initialize views and API instance and etc.
        actionBar = view.findViewById(R.id.actionBar)
        progressBarMain = view.findViewById(R.id.progress_bar_main)
        scrollMain = view.findViewById(R.id.scrollMain)

        mellieCard = view.findViewById(R.id.mellieCard)
        mellieCardToggle = view.findViewById(R.id.mellieCardToggle)

        identificationSample = view.findViewById(R.id.identificationSample)
        identificationPic = view.findViewById(R.id.identificationPic)
        fullName = view.findViewById(R.id.fullName)
        fatherName = view.findViewById(R.id.fatherName)
        mellieCode = view.findViewById(R.id.mellieCode)
        birthDate = view.findViewById(R.id.birthDate)
        submitMellieCard = view.findViewById(R.id.submitMellieCard)
        submitMellieCardProgressBar = view.findViewById(R.id.submitMellieCardProgressBar)
        nationalCardVerifyStatus = view.findViewById(R.id.national_card_verify_status)
        identificationPicPicker = view.findViewById(R.id.identificationPicPicker)

        mobileNumberVerify = view.findViewById(R.id.mobileNumberVerify)
        mobileNumberToggle = view.findViewById(R.id.mobileNumberToggle)
        mobileNumber = view.findViewById(R.id.mobileNumber)
        submitMobileNumber = view.findViewById(R.id.submitMobileNumber)
        submitMobileNumberProgressBar = view.findViewById(R.id.submitMobileNumberProgressBar)
        mobileVerifyStatus = view.findViewById(R.id.mobile_verify_status)

        phoneNumberVerify = view.findViewById(R.id.phoneNumberVerify)
        phoneNumberToggle = view.findViewById(R.id.phoneNumberToggle)
        phoneNumber = view.findViewById(R.id.phoneNumber)
        submitPhoneNumber = view.findViewById(R.id.submitPhoneNumber)
        submitPhoneNumberProgressBar = view.findViewById(R.id.submitPhoneNumberProgressBar)
        phoneVerifyStatus = view.findViewById(R.id.phone_verify_status)

        emailVerify = view.findViewById(R.id.emailVerify)
        emailToggle = view.findViewById(R.id.emailToggle)
        email = view.findViewById(R.id.email)
        submitEmail = view.findViewById(R.id.submitEmail)
        submitEmailProgressBar = view.findViewById(R.id.submitEmailProgressBar)
        emailVerifyStatus = view.findViewById(R.id.email_verify_status)

        // create returns an implementation of the ApiRoutes interface from the retrofit instance
        // ApiConnection exposes; its calls are awaited with awaitResponse so they suspend instead
        // of blocking the main thread.
        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)

        //image picker
        val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // The PickVisualMedia contract hands back null when the user leaves without
                // choosing. That case skips this block, so the preview and selectedImageUri keep
                // any earlier choice.
                identificationPic.setImageURI(uri)
                selectedImageUri = uri
            }
        }
        //birthDate picker
        birthDate.editText?.apply {
            // With focus turned off, tapping the field never raises the keyboard. The field is
            // filled only by the date picker the click listener opens, and its text is what the
            // yyyy/MM/dd check in validateMellieCard later reads.
            isFocusable = false
            isClickable = true
            setOnClickListener {
                // A new dialog is built on every tap. The typeface handed to it resolves to the
                // EditText's own typeface, because this code runs inside the apply block on that
                // EditText.
                PersianDatePickerDialog(requireContext())
                    .setPositiveButtonString("باشه")
                    .setNegativeButton("بیخیال")
                    .setTodayButton("امروز")
                    .setTodayButtonVisible(true)
                    .setMinYear(1300)
                    .setMaxYear(-1)
                    .setMaxMonth(-2)
                    .setMaxDay(-3)
                    .setInitDate(1370, 3, 13)
                    .setActionTextColor(Color.GRAY)
                    .setTypeFace(typeface)
                    .setTitleType(2)
                    .setShowInBottomSheet(true)
                    .setListener(object : PersianPickerListener {
                        override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                            // Month and day are padded to two digits so the text fits the pattern
                            // validateMellieCard checks. For example, year 1365, month 7 and day 4
                            // give "1365/07/04".
                            birthDate.editText?.setText(
                                "${persianPickerDate.persianYear}/" +
                                        persianPickerDate.persianMonth.toString().padStart(2, '0') + "/" +
                                        persianPickerDate.persianDay.toString().padStart(2, '0')
                            )
                        }

                        // Closing the picker without choosing a date leaves the field's text as it
                        // was.
                        override fun onDismissed() {
                        }
                    })
                    .show()
            }
        }

        // pickMedia was registered during onViewCreated, which comes before the fragment reaches
        // STARTED, as the Activity Result API requires. The ImageOnly request limits the system
        // picker to images.
        identificationPicPicker.setOnClickListener {
            pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        // The sample dialog is inflated with no parent and built cancelable, so back closes it.
        // Nothing is read back from it.
        identificationSample.setOnClickListener {
            val dialogView =
                LayoutInflater.from(context)
                    .inflate(R.layout.dialog_identification_sample, null)
            val dialog =
                AlertDialog.Builder(context, R.style.VoucherCardDialogTheme)
                    .setView(dialogView)
                    .setCancelable(true)
                    .create()
            dialog.show()
        }

        //---------------------------------------------
        //Sending request to sever for getting ident info
        lifecycleScope.launch {
            // Runs one load per view creation. The main content stays hidden behind the progress
            // state until the stored values and codes have been applied, or until a failure toast
            // has been shown. viewToProgress is called with false on each exit path except
            // cancellation.
            try {
                Utils.viewToProgress(scrollMain, progressBarMain, true)
                delay(300)
                // A network failure makes awaitResponse throw, and the generic Exception handler
                // below catches it.
                val response = myApi.getValidateInfo().awaitResponse()
                // Both a 2xx code and a non-null body are needed before the server's own status
                // flag is read. Any other reply goes to the outer else branch.
                if (response.isSuccessful && response.body() != null) {
                    val responseBody = response.body()!!
                    // status is the server's success flag, separate from the HTTP code. When it is
                    // false, the else branch toasts errorMessage, or the unknown error text if
                    // that is null.
                    if (responseBody.status) {
                        //Show the verify image
                        setVerificationImage()
                        // setVerificationImage, called just above, suspends until the image
                        // request finishes and handles its own errors, so a failed image still
                        // lets the fields be filled. A null validateInfo writes an empty string
                        // into every field and sends each when below to its else branch.
                        val validateInfo = responseBody.validateInfo
                        //Set the values that user sent them
                        mellieCode.editText?.setText(validateInfo?.mellieCardNumber ?: "")
                        fullName.editText?.setText(validateInfo?.fullName ?: "")
                        fatherName.editText?.setText(validateInfo?.fatherName ?: "")
                        birthDate.editText?.setText(validateInfo?.birthDate ?: "")
                        mobileNumber.editText?.setText(validateInfo?.mobileNumber ?: "")
                        phoneNumber.editText?.setText(validateInfo?.phoneNumber ?: "")
                        email.editText?.setText(validateInfo?.email ?: "")

                        //Change style of each views based on verify field
                        //NationalCard Verify
                        // Verification codes: 1 means verified, 0 means waiting for review, and -1
                        // means rejected. In the first two cases the inputs are locked. Only -1
                        // leaves them editable so the user can send again. Any other value,
                        // including null, means nothing has been sent yet, and the box has no
                        // stroke.
                        when (validateInfo?.nationalCardVerification) {
                            // Verified and pending both lock the same six controls, including the
                            // picture picker. The -1 and else branches only change the stroke and
                            // the label and leave the controls enabled.
                            1 -> {
                                mellieCard.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.stroke_identifier_verified
                                    )
                                nationalCardVerifyStatus.text = getString(R.string.verified)
                                fullName.editText!!.isEnabled = false
                                fatherName.editText!!.isEnabled = false
                                mellieCode.editText!!.isEnabled = false
                                birthDate.editText!!.isEnabled = false
                                submitMellieCard.isEnabled = false
                                identificationPicPicker.isEnabled = false
                            }

                            0 -> {
                                mellieCard.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.stroke_identifier_wait_verify
                                    )
                                nationalCardVerifyStatus.text = getString(R.string.pending)
                                fullName.editText!!.isEnabled = false
                                fatherName.editText!!.isEnabled = false
                                mellieCode.editText!!.isEnabled = false
                                birthDate.editText!!.isEnabled = false
                                submitMellieCard.isEnabled = false
                                identificationPicPicker.isEnabled = false
                            }

                            -1 -> {
                                mellieCard.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.stroke_identifier_not_verified
                                    )
                                nationalCardVerifyStatus.text = getString(R.string.notVerified)
                            }

                            else -> {
                                // A null background removes any stroke drawable, so a section with
                                // nothing sent shows no coloured border.
                                mellieCard.background = null
                                nationalCardVerifyStatus.text =
                                    getString(R.string.waitingForSend)
                            }
                        }

                        //PhoneNumber Verify
                        // Same verification codes for the phone number: 1 and 0 lock the input and
                        // its submit button, and -1 or anything else leaves them editable.
                        when (validateInfo?.phoneVerification) {
                            // The phone, email and mobile blocks follow the national card pattern,
                            // but they lock only one input and its submit button.
                            1 -> {
                                phoneNumberVerify.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.stroke_identifier_verified
                                    )
                                phoneVerifyStatus.text = getString(R.string.verified)
                                phoneNumber.editText!!.isEnabled = false
                                submitPhoneNumber.isEnabled = false
                            }

                            0 -> {
                                phoneNumberVerify.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.stroke_identifier_wait_verify
                                    )
                                phoneVerifyStatus.text = getString(R.string.pending)
                                phoneNumber.editText!!.isEnabled = false
                                submitPhoneNumber.isEnabled = false
                            }

                            -1 -> {
                                phoneNumberVerify.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.stroke_identifier_not_verified
                                    )
                                phoneVerifyStatus.text = getString(R.string.notVerified)
                            }

                            else -> {
                                phoneNumberVerify.background = null
                                phoneVerifyStatus.text = getString(R.string.waitingForSend)
                            }
                        }
                        //Email Verify
                        // Same verification codes for the email: 1 and 0 lock the input, and -1 or
                        // anything else leaves it editable.
                        when (validateInfo?.emailVerification) {
                            1 -> {
                                emailVerify.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.stroke_identifier_verified
                                    )
                                emailVerifyStatus.text = getString(R.string.verified)
                                email.editText!!.isEnabled = false
                                submitEmail.isEnabled = false
                            }

                            0 -> {
                                emailVerify.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.stroke_identifier_wait_verify
                                    )
                                emailVerifyStatus.text = getString(R.string.pending)
                                email.editText!!.isEnabled = false
                                submitEmail.isEnabled = false
                            }

                            -1 -> {
                                emailVerify.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.stroke_identifier_not_verified
                                    )
                                emailVerifyStatus.text = getString(R.string.notVerified)
                            }

                            else -> {
                                emailVerify.background = null
                                emailVerifyStatus.text = getString(R.string.waitingForSend)
                            }
                        }
                        //Mobile Number  Verify
                        // Same verification codes for the mobile number: 1 and 0 lock the input,
                        // and -1 or anything else leaves it editable.
                        when (validateInfo?.mobileVerification) {
                            1 -> {
                                mobileNumberVerify.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.stroke_identifier_verified
                                    )
                                mobileVerifyStatus.text = getString(R.string.verified)
                                mobileNumber.editText!!.isEnabled = false
                                submitMobileNumber.isEnabled = false
                            }

                            0 -> {
                                mobileNumberVerify.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.stroke_identifier_wait_verify
                                    )
                                mobileVerifyStatus.text = getString(R.string.pending)
                                mobileNumber.editText!!.isEnabled = false
                                submitMobileNumber.isEnabled = false
                            }

                            -1 -> {
                                mobileNumberVerify.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.stroke_identifier_not_verified
                                    )
                                mobileVerifyStatus.text = getString(R.string.notVerified)
                            }

                            else -> {
                                mobileNumberVerify.background = null
                                mobileVerifyStatus.text = getString(R.string.waitingForSend)
                            }
                        }
                        // The main content is shown again here after every section has been
                        // styled, and on the failure paths below with the sections as they are.
                        Utils.viewToProgress(scrollMain, progressBarMain, false)
                    } else {
                        // The server's errorMessage is shown when present; otherwise the generic
                        // unknown error string is shown.
                        val error =
                            responseBody.errorMessage ?: requireContext().getString(R.string.unknowError)
                        Utils.showPopupToast(error, requireContext())
                        Utils.viewToProgress(scrollMain, progressBarMain, false)

                    }
                } else {
                    // Retrofit gives a null body for a non-2xx reply, and the only other way into
                    // this branch is a 2xx reply with a null body. Either way the toast falls back
                    // to the unknown error text.
                    progressBarMain.visibility = View.GONE
                    val error =
                        response.body()?.errorMessage ?: requireContext().getString(R.string.unknowError)
                    Utils.showPopupToast(error, requireContext())
                    Utils.viewToProgress(scrollMain, progressBarMain, false)
                }
            } catch (e: CancellationException) {
                // Leaving the screen cancels the coroutine; that is no failure to report.
                throw e
            } catch (_: Exception) {
                // Any other failure, such as a network error, shows the generic error and brings
                // the content back. The sections stay as they are because none of the when blocks
                // ran.
                Utils.showPopupToast(requireContext().getString(R.string.unknowError), requireContext())
                Utils.viewToProgress(scrollMain, progressBarMain, false)
            } finally {
                Utils.buttonToProgress(submitMellieCard, submitMellieCardProgressBar, false)
            }
        }

        //NationalCard Section toggle
        mellieCardToggle.setOnClickListener {
            // The current on-screen height is the animation's start. A tap during a running
            // animation therefore starts from the partial height reached so far.
            val initialHeight = mellieCard.height
            // When expanded, the target is the collapsed size: 90 dp converted to pixels for this
            // screen and truncated by toInt. At density 2.625 that is 236.25, so 236 px; at
            // density 2 it is 180 px.
            val targetHeight = if (isExpandedMellieCard) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    boxSize,
                    mellieCard.resources.displayMetrics
                ).toInt()
            } else {
                // The width is fixed to the current width, and the UNSPECIFIED height lets the
                // LinearLayout report the full height its children need, whatever fixed height is
                // set on it now. measuredHeight is then the expanded target.
                mellieCard.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        mellieCard.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                ); mellieCard.measuredHeight
            }
            // The inverse of the flag is the direction: a false flag means the section is
            // collapsed now, so this call expands it and toggleAnimation will switch it to
            // WRAP_CONTENT at the end.
            toggleAnimation(mellieCard, initialHeight, targetHeight, !isExpandedMellieCard)
            // The flag flips right away, not when the 300 ms animation ends. A quick second tap
            // therefore heads back toward the other target.
            isExpandedMellieCard = !isExpandedMellieCard
        }
        //MobileNumber Section toggle
        mobileNumberToggle.setOnClickListener {
            // Same steps as the national card toggle, applied to the mobile section and its own
            // flag.
            val initialHeight = mobileNumberVerify.height
            val targetHeight = if (isExpandedMobileNumber) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    boxSize,
                    mobileNumberVerify.resources.displayMetrics
                ).toInt()
            } else {
                mobileNumberVerify.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        mobileNumberVerify.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                );mobileNumberVerify.measuredHeight
            }
            toggleAnimation(mobileNumberVerify, initialHeight, targetHeight, !isExpandedMobileNumber)
            isExpandedMobileNumber = !isExpandedMobileNumber
        }
        //PhoneNumber Section toggle
        phoneNumberToggle.setOnClickListener {
            // Same steps as the national card toggle, applied to the phone section and its own
            // flag.
            val initialHeight = phoneNumberVerify.height
            val targetHeight = if (isExpandedPhoneNumber) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    boxSize,
                    phoneNumberVerify.resources.displayMetrics
                ).toInt()
            } else {
                phoneNumberVerify.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        phoneNumberVerify.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                );phoneNumberVerify.measuredHeight
            }
            toggleAnimation(phoneNumberVerify, initialHeight, targetHeight, !isExpandedPhoneNumber)
            isExpandedPhoneNumber = !isExpandedPhoneNumber
        }
        //Email Section toggle
        emailToggle.setOnClickListener {
            // Same steps as the national card toggle, applied to the email section; the measure
            // call and the read of measuredHeight sit on separate lines here.
            val initialHeight = emailVerify.height
            val targetHeight = if (isExpandedEmail) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    boxSize,
                    emailVerify.resources.displayMetrics
                ).toInt()
            } else {
                emailVerify.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        emailVerify.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                emailVerify.measuredHeight
            }
            toggleAnimation(emailVerify, initialHeight, targetHeight, !isExpandedEmail)
            isExpandedEmail = !isExpandedEmail
        }

        //---------------------------------------------------
        //Submit mellieCard
        submitMellieCard.setOnClickListener {
            // The four fields are checked first, as the other sections do; the validator has
            // already put its messages under them. An identification image is then required
            // before anything is sent.
            if (!validateMellieCard()) return@setOnClickListener
            // The validator has already returned true at this point. Only the missing picture is
            // checked here, and it leads to the sendIdentPic toast without any network call.
            if (selectedImageUri != null) {
                // The button is swapped for its progress bar before launching. The finally block
                // below swaps it back, and it runs on success, on error and on cancellation alike.
                Utils.buttonToProgress(submitMellieCard, submitMellieCardProgressBar, true)
                lifecycleScope.launch {
                    try {
                        // The request carries the four trimmed text fields plus the picked image.
                        // uriToImagePart copies the image into a cache file and wraps it as a part
                        // inside this coroutine, on the main dispatcher lifecycleScope uses,
                        // before the call starts.
                        val response = myApi.setMellieCardInfo(MellieCardRequest(
                            mellieCardNumber = mellieCode.editText!!.text.toString().trim(),
                            fullName = fullName.editText!!.text.toString().trim(),
                            fatherName = fatherName.editText!!.text.toString().trim(),
                            birthDate = birthDate.editText!!.text.toString().trim()),
                            uriToImagePart(selectedImageUri!!)
                        ).awaitResponse()
                        // Three failure cases are handled apart. A non-2xx reply or a 2xx reply
                        // with no body shows the HTTP status message, and a body with status false
                        // shows the server's errorMessage.
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                if (body.status) {
                                    // Success applies the same pending, locked state that code 0
                                    // gives on load, including the locked picture picker, without
                                    // asking the server again.
                                    nationalCardVerifyStatus.text = getString(R.string.pending)
                                    mellieCard.background =
                                        ContextCompat.getDrawable(
                                            requireContext(),
                                            R.drawable.stroke_identifier_wait_verify
                                        )
                                    fullName.editText!!.isEnabled = false
                                    fatherName.editText!!.isEnabled = false
                                    mellieCode.editText!!.isEnabled = false
                                    birthDate.editText!!.isEnabled = false
                                    submitMellieCard.isEnabled = false
                                    identificationPicPicker.isEnabled = false
                                    Utils.showPopupToast(
                                        getString(R.string.successfullySent),
                                        requireContext()
                                    )
                                } else Utils.showPopupToast(
                                    body.errorMessage ?: getString(R.string.unknowError),
                                    requireContext()
                                )
                            } else Utils.showPopupToast(
                                response.message() ?: getString(R.string.unknowError),
                                requireContext()
                            )
                        } else Utils.showPopupToast(
                            response.message() ?: getString(R.string.unknowError),
                            requireContext()
                        )
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so leaving the screen shows no error toast; the
                        // finally block still restores the button.
                        throw e
                    } catch (_: Exception) {
                        // Any other exception, including one thrown while copying the image, shows
                        // the generic error and leaves the inputs editable for another try.
                        Utils.showPopupToast(getString(R.string.unknowError), requireContext())
                    } finally {
                        Utils.buttonToProgress(submitMellieCard, submitMellieCardProgressBar, false)
                    }
                }
            } else Utils.showPopupToast(getString(R.string.sendIdentPic), requireContext())
        }
        //Submit MobileNumber
        submitMobileNumber.setOnClickListener {
            // validateMobileNumber also updates the field's helper text and stroke. A rejected
            // number therefore shows its message under the field, and nothing is sent.
            if (validateMobileNumber()) {
                // The button is disabled in favour of its progress bar until the finally block
                // below runs, whatever the outcome.
                Utils.buttonToProgress(submitMobileNumber, submitMobileNumberProgressBar, true)
                lifecycleScope.launch {
                    try {
                        val response =
                            myApi.setMobileNumberInfo(MobileNumberRequest(mobileNumber.editText!!.text.toString().trim()))
                                .awaitResponse()
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                if (body.status) {
                                    // Same pending lock as code 0 in the load, limited to the
                                    // mobile input and its button.
                                    mobileVerifyStatus.text = getString(R.string.pending)
                                    mobileNumberVerify.background =
                                        ContextCompat.getDrawable(
                                            requireContext(),
                                            R.drawable.stroke_identifier_wait_verify
                                        )
                                    mobileNumber.editText!!.isEnabled = false
                                    submitMobileNumber.isEnabled = false
                                    // The success toast is shown only after the section has been
                                    // locked, so the label and the stroke already read as pending.
                                    Utils.showPopupToast(getString(R.string.successfullySent), requireContext())
                                } else Utils.showPopupToast(
                                    body.errorMessage ?: getString(R.string.unknowError),
                                    requireContext()
                                )
                            } else Utils.showPopupToast(
                                response.message() ?: getString(R.string.unknowError),
                                requireContext()
                            )
                        } else Utils.showPopupToast(
                            response.message() ?: getString(R.string.unknowError),
                            requireContext()
                        )
                    } catch (e: CancellationException) {
                        throw e
                    } catch (_: Exception) {
                        Utils.showPopupToast(getString(R.string.unknowError), requireContext())
                    } finally {
                        Utils.buttonToProgress(submitMobileNumber, submitMobileNumberProgressBar, false)
                    }
                }
            }
        }
        //Submit PhoneNumber
        submitPhoneNumber.setOnClickListener {
            // validatePhoneNumber marks the field itself on failure, so a rejected number shows
            // its message and no request is sent.
            if (validatePhoneNumber()) {
                Utils.buttonToProgress(submitPhoneNumber, submitPhoneNumberProgressBar, true)
                lifecycleScope.launch {
                    try {
                        val response =
                            myApi.setPhoneNumberInfo(PhoneNumberRequest(phoneNumber.editText!!.text.toString().trim()))
                                .awaitResponse()
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                if (body.status) {
                                    // Same pending lock as code 0 in the load, limited to the
                                    // phone input and its button.
                                    phoneVerifyStatus.text = getString(R.string.pending)
                                    phoneNumberVerify.background =
                                        ContextCompat.getDrawable(
                                            requireContext(),
                                            R.drawable.stroke_identifier_wait_verify
                                        )
                                    phoneNumber.editText!!.isEnabled = false
                                    submitPhoneNumber.isEnabled = false
                                    Utils.showPopupToast(getString(R.string.successfullySent), requireContext())
                                } else Utils.showPopupToast(
                                    body.errorMessage ?: getString(R.string.unknowError),
                                    requireContext()
                                )
                            } else Utils.showPopupToast(
                                response.message() ?: getString(R.string.unknowError),
                                requireContext()
                            )
                        } else Utils.showPopupToast(
                            response.message() ?: getString(R.string.unknowError),
                            requireContext()
                        )
                    } catch (e: CancellationException) {
                        throw e
                    } catch (_: Exception) {
                        Utils.showPopupToast(getString(R.string.unknowError), requireContext())
                    } finally {
                        // Runs on every outcome, so the button is always back in place once the
                        // request has ended.
                        Utils.buttonToProgress(submitPhoneNumber, submitPhoneNumberProgressBar, false)
                    }
                }
            }
        }
        //Submit Email
        submitEmail.setOnClickListener {
            // validateEmail marks the field itself on failure, so an address that fails the
            // pattern is never sent.
            if (validateEmail()) {
                Utils.buttonToProgress(submitEmail, submitEmailProgressBar, true)
                lifecycleScope.launch {
                    try {
                        val response =
                            myApi.setEmailInfo(EmailRequest(email.editText!!.text.toString().trim())).awaitResponse()
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                if (body.status) {
                                    // Same pending lock as code 0 in the load, limited to the
                                    // email input and its button.
                                    emailVerifyStatus.text = getString(R.string.pending)
                                    emailVerify.background =
                                        ContextCompat.getDrawable(
                                            requireContext(),
                                            R.drawable.stroke_identifier_wait_verify
                                        )
                                    email.editText!!.isEnabled = false
                                    submitEmail.isEnabled = false
                                    Utils.showPopupToast(getString(R.string.successfullySent), requireContext())
                                } else Utils.showPopupToast(
                                    body.errorMessage ?: getString(R.string.unknowError),
                                    requireContext()
                                )
                            } else Utils.showPopupToast(
                                response.message() ?: getString(R.string.unknowError),
                                requireContext()
                            )
                        } else Utils.showPopupToast(
                            response.message() ?: getString(R.string.unknowError),
                            requireContext()
                        )
                    } catch (e: CancellationException) {
                        throw e
                    } catch (_: Exception) {
                        Utils.showPopupToast(getString(R.string.unknowError), requireContext())
                    } finally {
                        // Runs on every outcome, including cancellation, so the email button is
                        // restored once the request ends.
                        Utils.buttonToProgress(submitEmail, submitEmailProgressBar, false)
                    }
                }
            }
        }
        //--------------------------------------------------
        val onBackPressedCallBack = object : OnBackPressedCallback(true) {
            // While this callback is enabled, back never takes the default route. It replaces this
            // screen with a new MainFragment in fragmentContainerMain through
            // Utils.switchFragment, using the hold and fade-down animations.
            override fun handleOnBackPressed() {
                Utils.switchFragment(
                    parentFragmentManager,
                    R.id.fragmentContainerMain,
                    MainFragment(),
                    R.anim.hold,
                    R.anim.animate_fade_down_exit,
                    0,
                    0,
                    true
                )
            }
        }
        // Tying the callback to viewLifecycleOwner removes it when this view is destroyed, so it
        // cannot fire for whatever screen comes next.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, onBackPressedCallBack
        )
    }

    //functions
    private fun toggleAnimation(
        target: LinearLayout,
        initialHeight: Int,
        targetHeight: Int,
        isExpand: Boolean
    ) {

        // ofInt steps through whole pixel heights from the start to the target over the 300 ms set
        // below.
        val heightAnim = ValueAnimator.ofInt(initialHeight, targetHeight)
        // Each frame writes the height into the layout params and assigns them back, which makes
        // the section request a new layout at that height.
        heightAnim.addUpdateListener { valueAnimator ->
            val height = valueAnimator.animatedValue as Int
            val layoutParams = target.layoutParams
            layoutParams.height = height
            target.layoutParams = layoutParams
            // The final frame lands exactly on targetHeight, so the block below runs once the
            // animation finishes.
            if (height == targetHeight) {
                // Only an expansion switches to WRAP_CONTENT. A collapse keeps the fixed collapsed
                // pixel height, which holds the section at its small size.
                if (isExpand) {
                    // Once expanded, let the section follow its content height
                    val layoutParams = target.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    target.layoutParams = layoutParams
                }
            }
        }
        heightAnim.duration = 300
        heightAnim.start()
    }

    /**
     * All four fields are checked without stopping at the first failure, so each invalid field
     * gets its message and shake in the same tap. The result is true only if none of the checks
     * failed.
     */
    private fun validateMellieCard(): Boolean {
        val fullNameText = fullName.editText?.text.toString().trim()
        val fatherNameText = fatherName.editText?.text.toString().trim()
        val mellieCodeText = mellieCode.editText?.text.toString().trim()
        val birthDateText = birthDate.editText?.text.toString().trim()
        var isValid = true

        // Validate full name
        if (fullNameText.isEmpty()) {
            setInValid(layout = fullName, stringID = R.string.enterFullName)
            isValid = false
        } else {
            setValid(layout = fullName)
            // setValid already clears the helper text; the separate error property of
            // TextInputLayout is cleared here as well.
            fullName.error = null // Clear error
        }

        // Validate father name
        if (fatherNameText.isEmpty()) {
            setInValid(layout = fatherName, stringID = R.string.enterFatherNameCorrectly)
            isValid = false
        } else {
            setValid(layout = fatherName)
            fatherName.error = null // Clear error
        }

        // Validate mellie code: exactly 10 digits
        if (!mellieCodeText.matches(Regex("^\\d{10}$"))) {
            setInValid(layout = mellieCode, stringID = R.string.enterMellieCodeCorrectly)
            isValid = false
        } else {
            setValid(layout = mellieCode)
            mellieCode.error = null // Clear error
        }

        // Validate birth date: yyyy/MM/dd
        if (!birthDateText.matches(Regex("^\\d{4}/\\d{2}/\\d{2}$"))) {
            setInValid(layout = birthDate, stringID = R.string.enterBirthDateCorrectly)
            isValid = false
        } else {
            setValid(layout = birthDate)
            birthDate.error = null // Clear error
        }

        // false if any one of the four checks failed, even when the others passed.
        return isValid
    }
    /**
     * Eleven characters starting with 09: "09123456789" passes, and "9123456789" without the
     * leading zero fails.
     */
    private fun validateMobileNumber(): Boolean {
        val mobileNumberText = mobileNumber.editText?.text.toString().trim()

        // "09" followed by 9 digits
        return if (!mobileNumberText.matches(Regex("^09\\d{9}$"))) {
            setInValid(layout = mobileNumber, stringID = R.string.enterMobileNumberCorrectly)
            false
        } else {
            setValid(layout = mobileNumber)
            true
        }
    }
    /**
     * Any 0 followed by ten digits passes, so "02112345678" does, and so does a number such as
     * "09123456789" that would also pass the mobile check.
     */
    private fun validatePhoneNumber(): Boolean {
        val phoneNumberText = phoneNumber.editText?.text.toString().trim()
        // "0" followed by 10 digits
        return if (!phoneNumberText.matches(Regex("^0\\d{10}$"))) {
            setInValid(layout = phoneNumber, stringID = R.string.enterPhoneNumberCorrectly)
            false
        } else {
            setValid(layout = phoneNumber)
            true
        }
    }
    private fun validateEmail(): Boolean {
        val emailText = email.editText?.text.toString().trim()
        // The framework's EMAIL_ADDRESS pattern has to match the whole trimmed text, so an empty
        // field fails.
        return if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
            setInValid(layout = email, stringID = R.string.enterEmailCorrectly)
            false
        } else {
            setValid(layout = email)
            true
        }
    }

    /**
     * The message goes into the helper text. The stroke animates from blue to red only when the
     * box is still blue, so a second failed submit shakes the hint again without restarting the
     * colour change.
     */
    private fun setInValid(layout: TextInputLayout, stringID: Int) {
        layout.helperText = getString(stringID)
        if (layout.boxStrokeColor == resources.getColor(R.color.oceanBlue)) {
            Utils.animateStrokeColor(layout, R.color.oceanBlue, R.color.red, resources)
        }
        Utils.shakeHint(layout)
    }
    /**
     * Mirror of setInValid: the colour animates back only from red, so a field that never failed
     * keeps its stroke untouched.
     */
    private fun setValid(layout: TextInputLayout) {
        layout.helperText = null
        if (layout.boxStrokeColor == resources.getColor(R.color.red)) {
            Utils.animateStrokeColor(layout, R.color.red, R.color.oceanBlue, resources)
        }
    }

    /**
     * Runs inside the load coroutine and suspends it until the image request ends. The body is a
     * raw stream decoded straight into a bitmap, and use closes the body afterwards. A 2xx reply
     * with no body changes nothing, and a failed decode passes a null bitmap, which clears the
     * image view.
     */
    private suspend fun setVerificationImage(){
        try {
            val response = myApi.validateImage().awaitResponse()
            if (response.isSuccessful){
                response.body()?.use {
                    val inputStream = it.byteStream()
                    val bitmap = BitmapFactory.decodeStream(inputStream)
                    identificationPic.setImageBitmap(bitmap)
                }
            } else Utils.showPopupToast(getString(R.string.unknowError), requireContext())
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception){
            Utils.showPopupToast(getString(R.string.unknowError), requireContext())
        }
    }

    //converting image selected to file
    private fun uriToFile(uri: Uri, context: Context): File {
        // Each call creates a new file in the app cache, named with the upload prefix and the .jpg
        // suffix plus a unique middle part.
        val contentResolver: ContentResolver = context.contentResolver
        val inputStream: InputStream? = contentResolver.openInputStream(uri)
        val file = File.createTempFile("upload", ".jpg", context.cacheDir)

        // If the resolver gives back a null stream, the copy is skipped and the new file is
        // returned empty.
        inputStream?.use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }

        return file
    }
    /**
     * Called from the national card submit coroutine; the part it returns is the second argument
     * to setMellieCardInfo.
     */
    internal fun uriToImagePart(uri: Uri): MultipartBody.Part {
        val file = uriToFile(uri, requireContext())
        // The media type is fixed to image/jpeg, the form field is named image, and the file name
        // sent is the one createTempFile chose.
        val requestFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("image", file.name, requestFile)
    }
}
