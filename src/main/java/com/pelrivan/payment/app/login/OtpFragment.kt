/*
 * Collects a six-digit code across six single-character inputs and sends it to the server with the
 * user id from the hosting LoginActivity. A second action asks the server to resend the code.
 * onViewCreated binds the views and builds the API client. It also wires focus, paste, backspace
 * and lift behavior so the six fields act as one input. On a successful submit, the Set-Cookie
 * header is stored through SessionManager and the login activity is replaced by MainActivity.
 */
package com.pelrivan.payment.app.login

import android.content.Intent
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
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.ResendOtpRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.SubmitOtpRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.UserInfo
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.pelrivan.payment.app.main.MainActivity
import com.lanrano.vpn.plugin.CustomEditText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.awaitResponse
import unnamed.SessionManager

class OtpFragment : Fragment(R.layout.login_fragment_otp) {

    /**
     * The fields are in layout order et1 to et6. This order is the digit order of the submitted
     * code, and every index-based focus move relies on it.
     */
    private lateinit var editTexts: List<CustomEditText>
    private lateinit var submitOtp: LinearLayout
    private lateinit var resendOtp: Button
    private lateinit var resendProgressBar: ProgressBar
    private lateinit var submitProgressBar: ProgressBar
    private lateinit var myApi: ApiRoutes
    /**
     * This is null when the hosting activity is not a LoginActivity, and then both requests carry
     * a null userId.
     */
    private var userInfo: UserInfo? = null
    lateinit var sessionManager: SessionManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editTexts = listOf(
            view.findViewById(R.id.et1),
            view.findViewById(R.id.et2),
            view.findViewById(R.id.et3),
            view.findViewById(R.id.et4),
            view.findViewById(R.id.et5),
            view.findViewById(R.id.et6),
        )

        submitOtp = view.findViewById(R.id.submit_otp)
        resendOtp = view.findViewById(R.id.resend_otp)
        resendProgressBar = view.findViewById(R.id.resend_progress_bar)
        submitProgressBar = view.findViewById(R.id.submit_progress_bar)
        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)
        userInfo = (activity as? LoginActivity)?.userInfo
        sessionManager = SessionManager(requireContext())

        for ((index, editText) in editTexts.withIndex()) {
            // Set max length of 1 per field
            editText.filters = arrayOf(InputFilter.LengthFilter(1))

            // Auto-move to next field
            editText.addTextChangedListener(object : TextWatcher {
                // Moves focus forward once a field holds its one allowed character. The last field
                // keeps focus, and clearing a field (length 0) moves nothing.
                override fun afterTextChanged(s: Editable?) {
                    if (s?.length == 1 && index < editTexts.size - 1) {
                        editTexts[index + 1].requestFocus()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            editText.setOnPasteListener { pastedText ->
                // Check if the pasted text is all digits, one per field
                if (pastedText.length == editTexts.size && pastedText.all { it.isDigit() }) {
                    // Each setText fires that field's TextWatcher, which hops focus forward. Input
                    // such as "12345" or "12a456" fails the check and this listener does nothing.
                    for (i in editTexts.indices) {
                        editTexts[i].setText(pastedText[i].toString())
                    }

                    editTexts.last().requestFocus()
                }
            }
            editText.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Lifts the focused field by 8 dp in pixels, for example 16 px at density 2.0.
                    // The else branch returns it to rest; both animations take 150 ms.
                    view.animate()
                        .translationY(-dpToPx(8f))
                        .setDuration(150)
                        .start()
                } else {
                    view.animate()
                        .translationY(0f)
                        .setDuration(150)
                        .start()
                }
            }
            editText.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    // The LengthFilter keeps every field at one character or fewer, so in practice
                    // this applies to every field except the first. An empty field clears the
                    // previous one and moves there, while a filled field is only cleared; both
                    // cases consume the event. The first field falls through to false, so default
                    // handling runs.
                    if ((editText.text.isNullOrEmpty() || editText.text?.length == 1) && index > 0) {
                        // Only jump back to the previous field when this one is already empty
                        if (editText.text.isNullOrEmpty()) {
                            val prev = editTexts[index - 1]
                            prev.setText("")
                            prev.requestFocus()
                            // The previous field was just emptied, so this puts the cursor at 0.
                            prev.setSelection(prev.text?.length ?: 0)
                        }
                        editText.setText("")
                        return@setOnKeyListener true
                    }
                }
                return@setOnKeyListener false
            }
        }
        resendOtp.setOnClickListener {
            lifecycleScope.launch {
                Utils.buttonToProgress(resendOtp, resendProgressBar, true)
                // Waits 300 ms after the button swap before the request is sent.
                delay(300)
                try {
                    val call = myApi.resendOtp(
                        ResendOtpRequest(
                            userId = userInfo?.userID
                        )
                    )
                    val response = call.awaitResponse()
                    val body = response.body()
                    // Success needs an HTTP 2xx code, a parsed body and a true status flag.
                    // Anything else shows the server's errorMessage, or the generic string when
                    // the body or message is missing.
                    if (response.isSuccessful && body != null && body.status) {
                        Utils.showPopupToast(
                            getString(R.string.otpSentSuccessfully),
                            requireContext()
                        )
                    } else {
                        Utils.showPopupToast(
                            body?.errorMessage ?: getString(R.string.unknowError),
                            requireContext()
                        )
                    }
                } catch (e: CancellationException) {
                    // Leaving the screen cancels the coroutine; that is no failure to report.
                    throw e
                } catch (e: Exception) {
                    // Handle failure
                    Utils.showPopupToast(getString(R.string.unknowError), requireContext())
                }
                // Runs after both success and failure, because the catch swallows other exceptions,
                // so the button always comes back. It does not run if the coroutine is cancelled.
                Utils.buttonToProgress(resendOtp, resendProgressBar, false)
            }
        }

        submitOtp.setOnClickListener {
            lifecycleScope.launch {
                Utils.viewToProgress(submitOtp, submitProgressBar, true)
                delay(300)
                try {
                    // If any field is empty, the code is an empty string, and it is still sent.
                    val call = myApi.submitOtp(
                        SubmitOtpRequest(
                            userId = userInfo?.userID,
                            otpCode = getCodeFromEditTexts()
                        )
                    )
                    val response = call.awaitResponse()
                    val body = response.body()
                    if (response.isSuccessful && body != null && body.status) {
                        // OkHttp's header lookup returns the last Set-Cookie value when several
                        // are present. A missing header saves an empty string.
                        sessionManager.saveToken(response.headers()["Set-Cookie"] ?: "")
                        val intent = Intent(requireContext(), MainActivity::class.java).apply {
                            // Passes the user info from this response, not the one held by
                            // LoginActivity.
                            putExtra("user_info", body.userInfo?.parcelable)
                        }
                        startActivity(intent)
                        requireActivity().finish()
                    } else {
                        Utils.showPopupToast(
                            body?.errorMessage ?: getString(R.string.unknowError),
                            requireContext()
                        )
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Handle failure
                    Utils.showPopupToast(getString(R.string.unknowError), requireContext())
                }
                // Also runs after a successful navigation, because startActivity and finish do not
                // end this coroutine.
                Utils.viewToProgress(submitOtp, submitProgressBar, false)
            }
        }
    }

    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    /**
     * Concatenates the fields in list order, so 1,2,3,4,5,6 gives "123456". The first empty field
     * makes the whole result an empty string, so a partial code is never returned.
     */
    private fun getCodeFromEditTexts(): String {
        val code = StringBuilder()
        for (editText in editTexts) {
            val digit = editText.text.toString()
            if (digit.isEmpty()) return ""
            code.append(digit)
        }
        return code.toString()
    }
}
