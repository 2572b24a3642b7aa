/*
 * Lets the user finish a password reset by entering a new password twice and a six-digit code
 * spread over six one-character boxes, then sending all three to the server. onViewCreated finds
 * the views, builds the Retrofit service and attaches every listener. The box listeners only move
 * focus and fill boxes, while getCodeFromEditTexts joins the boxes into the code when it is
 * needed. Submitting checks the password format, then the matching repeat, then a complete code,
 * and only then launches a coroutine that calls submitOtpResetPass and on success navigates to the
 * login fields screen. The resend button calls resendOtpResetPass for the same mobile number,
 * taken from the hosting LoginActivity, and both requests swap their control for a progress bar
 * while they run.
 */
package com.pelrivan.payment.app.login

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.ResendOtpResetPassRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.SubmitOtpResetPassRequest
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanrano.vpn.plugin.CustomEditText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.awaitResponse
import unnamed.SessionManager

class ResetPasswordOtp : Fragment(R.layout.fragment_reset_password_otp) {

    /**
     * The six code boxes in on-screen order; index i holds the i-th digit, and the focus moves,
     * paste and getCodeFromEditTexts all rely on that order.
     */
    internal lateinit var editTexts: List<CustomEditText>
    internal lateinit var submitOtp:LinearLayout
    internal lateinit var resendOtp: Button
    internal lateinit var resendProgressBar: ProgressBar
    internal lateinit var submitProgressBar: ProgressBar
    internal lateinit var myApi: ApiRoutes
    private lateinit var sessionManager : SessionManager
    internal lateinit var navController:NavController

    private lateinit var password: TextInputEditText
    private lateinit var rePassword:TextInputEditText

    private lateinit var passwordLayout: TextInputLayout
    private lateinit var rePasswordLayout:TextInputLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize views
        editTexts = listOf(
            view.findViewById(R.id.et1),
            view.findViewById(R.id.et2),
            view.findViewById(R.id.et3),
            view.findViewById(R.id.et4),
            view.findViewById(R.id.et5),
            view.findViewById(R.id.et6)
        )

        submitOtp = view.findViewById(R.id.submit_otp)
        resendOtp = view.findViewById(R.id.resend_otp)
        resendProgressBar = view.findViewById(R.id.resend_progress_bar)
        submitProgressBar = view.findViewById(R.id.submit_progress_bar)

        // Built anew each time the view is created; both request coroutines below use this one
        // service.
        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)
        sessionManager = SessionManager(requireContext())

        password = view.findViewById(R.id.TextInputEditTextPassword)
        rePassword = view.findViewById(R.id.TextInputEditTextReEnterPass)

        passwordLayout = view.findViewById(R.id.TextInputLayoutPassword)

        rePasswordLayout = view.findViewById(R.id.TextInputLayoutReEnterPass)

        // Looked up from the fragment's own view, so this fragment must sit inside a navigation
        // host for the lookup to succeed.
        navController = Navigation.findNavController(view)




        // Handle each EditText
        editTexts.forEachIndexed { index, editText ->
            editText.filters = arrayOf(InputFilter.LengthFilter(1))

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // With the one-character filter, length 1 means the box has just been filled.
                    // Typing into box 2 moves focus to box 3, and filling the last box (index 5)
                    // leaves focus where it is.
                    if (s?.length == 1) {
                        // Move to next EditText
                        if (index < editTexts.size - 1) {
                            editTexts[index + 1].requestFocus()
                        }
                    }
                }
            })

            // Handle paste for the 6-digit code
            editText.setOnPasteListener { pastedText ->
                if (pastedText.length == editTexts.size && pastedText.all { it.isDigit() }) {
                    // Each setText also fires that box's TextWatcher, which moves focus one box
                    // forward. The explicit focus on the last box afterwards makes focus end
                    // there. Text of the wrong length or with any non-digit is ignored, so nothing
                    // is filled.
                    pastedText.forEachIndexed { i, char ->
                        editTexts[i].setText(char.toString())
                    }
                    // Focus on last EditText
                    editTexts.last().requestFocus()
                }
            }

            // Move slightly up while focused
            editText.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Negative translationY lifts the box; 8dp at a density of 2.75 gives 22px.
                    view.animate().translationY(-dpToPx(8f)).setDuration(150).start()
                } else {
                    // Reset position when focus is lost
                    view.animate().translationY(0f).setDuration(150).start()
                }
            }

            // Handle backspace key
            editText.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && (editText.text.isNullOrEmpty() || editText.text?.length == 1)) {
                    // Move to the previous EditText
                    if (index > 0) {
                        // An empty box clears the previous box and moves focus back to it. A box
                        // holding one character is only cleared, and focus stays put. The event is
                        // consumed in both cases. In the first box (index 0) the listener returns
                        // false, so the default delete handling applies.
                        if (editText.text.isNullOrEmpty()) {
                            val prevEditText = editTexts[index - 1]
                            prevEditText.setText("")
                            prevEditText.requestFocus()
                            prevEditText.setSelection(prevEditText.text?.length ?: 0)
                        }
                        editText.setText("")
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }

        // Handle resend OTP
        resendOtp.setOnClickListener {
            // lifecycleScope ties the request to the fragment, so destroying the fragment cancels
            // it.
            lifecycleScope.launch {
                Utils.buttonToProgress(resendOtp, resendProgressBar, true)
                // The progress bar stays on screen for at least 300 ms before the request is sent.
                delay(300)
                try {
                    // If the host is not a LoginActivity, the safe cast yields null and a null
                    // mobile number is sent.
                    val call = myApi.resendOtpResetPass(ResendOtpResetPassRequest((activity as? LoginActivity)?.userMobileNumber))
                    val response = call.awaitResponse()
                    // The server's status flag picks the message: true shows the fixed success
                    // text, and false shows the server's errorMessage, or the generic
                    // unknown-error text when that is null.
                    if (response.isSuccessful && response.body() != null) {
                        if(response.body()?.status == true) {
                            Utils.showPopupToast(
                                requireContext().getString(R.string.otpSentSuccessfully),
                                requireContext()
                            )
                        } else {
                            Utils.showPopupToast(
                                response.body()?.errorMessage?: requireContext().getString(R.string.unknowError),
                                requireContext()
                            )
                        }
                    } else {
                        // For a non-2xx reply Retrofit leaves body() null, so this branch normally
                        // falls back to the generic message.
                        Utils.showPopupToast(
                            response.body()?.errorMessage ?: requireContext().getString(R.string.unknowError),
                            requireContext()
                        )
                    }
                } catch (e: CancellationException) {
                    // Leaving the screen cancels the coroutine; that is no failure to report.
                    throw e
                } catch (e: Exception) {
                    // Any other failure, such as a network or parsing exception, gets the generic
                    // unknown-error toast and nothing more.
                    Utils.showPopupToast(requireContext().getString(R.string.unknowError), requireContext())
                }
                Utils.buttonToProgress(resendOtp, resendProgressBar, false)

            }
        }

        // Each check runs only if the previous one passed. For example, the password "Secret#12"
        // passes the format check, but a repeat of "Secret#13" marks only the repeat field and
        // sends nothing.
        submitOtp.setOnClickListener {
            if(!checkPassword(password.text.toString())){
                setInValid(passwordLayout, R.string.passwordFormat)
            } else {
                setValid(passwordLayout)

                if (rePassword.text.toString() != password.text.toString()){
                    setInValid(rePasswordLayout, R.string.wrongValue)
                } else {
                    setValid(rePasswordLayout)

                    // It is 6 only when every box holds one character, because
                    // getCodeFromEditTexts returns "" on any empty box.
                    val codeLength = getCodeFromEditTexts().length
                    // Check code
                    if (codeLength != 6) {
                        // A code with any empty box reaches this toast, and no request is sent.
                        Utils.showPopupToast("کد را وارد کنید", requireContext())
                    } else {

                        // Submit OTP
                        lifecycleScope.launch {
                            Utils.viewToProgress(submitOtp, submitProgressBar, true)
                            delay(300)
                            try {
                                // The code is read from the boxes again when the request is built,
                                // so it reflects the boxes' contents at that moment.
                                val call = myApi.submitOtpResetPass(
                                    SubmitOtpResetPassRequest(
                                        (activity as? LoginActivity)?.userMobileNumber,
                                        getCodeFromEditTexts(),
                                        password.text.toString()
                                    )
                                )
                                val response = call.awaitResponse()
                                if (response.isSuccessful && response.body() != null) {
                                    if (response.body()?.status == true) {

                                        // Password reset succeeded, go back to login
                                        Utils.showPopupToast(
                                            getString(R.string.resetPasswordSuccess),
                                            requireContext()
                                        )

                                        // Runs only when the HTTP call succeeded, a body arrived
                                        // and its status is true; every other outcome keeps the
                                        // user on this screen.
                                        navController.navigate(R.id.loginFieldsFragment)

                                    } else {
                                        Utils.showPopupToast(
                                            response.body()?.errorMessage
                                                ?: requireContext().getString(R.string.unknowError),
                                            requireContext()
                                        )
                                    }
                                } else {
                                    Utils.showPopupToast(
                                        response.body()?.errorMessage
                                            ?: requireContext().getString(R.string.unknowError),
                                        requireContext()
                                    )
                                }
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                Utils.showPopupToast(
                                    requireContext().getString(R.string.unknowError),
                                    requireContext()
                                )
                            }
                            Utils.viewToProgress(submitOtp, submitProgressBar, false)
                        }

                    }
                }
            }

        }

    }

    /**
     * Converts density-independent pixels to screen pixels using the device's display density.
     */
    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    /**
     * Joins the boxes in order. The result has six digits, or it is "" as soon as any box is
     * empty, so a partly filled code never yields a shorter string.
     */
    internal fun getCodeFromEditTexts(): String {
        val builder = StringBuilder()
        for (editText in editTexts) {
            val digit = editText.text.toString()
            if (digit.isEmpty()) {
                return "" // Incomplete code
            }
            builder.append(digit)
        }
        return builder.toString()
    }

    private fun checkPassword(password:String):Boolean{
        // Accepts 8 to 32 characters in total, with at least one uppercase letter and at least one
        // character that is not a letter or digit (an underscore counts). "Abcdefg!" matches, but
        // "abcdefg!" fails because it has no uppercase letter.
        val pattern = "^(?=.*[A-Z])(?=.*[\\W_]).{8,32}$".toRegex()
        return pattern.matches(password)
    }

    private fun setInValid(layout: TextInputLayout, stringID:Int ){
        layout.helperText=getString(stringID)
        // The stroke animates only when it currently shows the normal color, so marking an
        // already-red field again changes just the helper text.
        if(layout.boxStrokeColor == resources.getColor(R.color.oceanBlue)){
            Utils.animateStrokeColor(layout, R.color.oceanBlue, R.color.red, resources )
        }
    }

    private fun setValid(layout: TextInputLayout){
        layout.helperText=null
        // The mirror of setInValid: the helper text is cleared, and the stroke is animated back
        // only from red, so a field that is already valid is left as it is.
        if(layout.boxStrokeColor == resources.getColor(R.color.red)){
            Utils.animateStrokeColor(layout,R.color.red, R.color.oceanBlue , resources )
        }
    }

}
