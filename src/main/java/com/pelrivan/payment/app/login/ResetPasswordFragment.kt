/*
 * Asks the server for a password reset for a mobile number, then moves to the OTP screen. On each
 * tap a lifecycle-scoped coroutine swaps the submit button for a progress bar, posts the number
 * and reads the reply. A 2xx reply whose body has a true status stores the number on the hosting
 * LoginActivity and navigates to the OTP destination. Any other outcome shows a popup toast.
 */
package com.pelrivan.payment.app.login

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.ResetPasswordRequest
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.awaitResponse

class ResetPasswordFragment : Fragment(R.layout.fragment_reset_password) {

    lateinit var mobileNumberLayout: TextInputLayout
    lateinit var myApi: ApiRoutes
    lateinit var navController: NavController
    lateinit var submitResetPassword: LinearLayout
    lateinit var submitProgressBar: ProgressBar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mobileNumberLayout = view.findViewById(R.id.TextInputLayoutMobileNumber)
        submitResetPassword = view.findViewById(R.id.submit_reset_password)
        submitProgressBar = view.findViewById(R.id.submit_progress_bar)
        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)
        navController = Navigation.findNavController(view)


        submitResetPassword.setOnClickListener {
            lifecycleScope.launch {
                Utils.viewToProgress(submitResetPassword, submitProgressBar, true)
                // Waits 300 ms before the request, so the progress state is shown for at least
                // that long.
                delay(300L)
                try {

                    // An empty field is sent as an empty string. If the layout has no EditText,
                    // the safe call gives null and toString() turns it into the text "null".
                    val mobileNumber = mobileNumberLayout.editText?.text.toString()
                    val data = ResetPasswordRequest(mobileNumber = mobileNumber)

                    val response = myApi.resetPassword(data).awaitResponse()

                    // Stays false for an HTTP error, a null body or a false status, so all three
                    // share one message path below.
                    var isOk = false
                    if (response.isSuccessful && response.body() != null){
                        val resData = response.body()!!
                        if (resData.status){
                            isOk = true

                            // transfer mobile number to otp frag
                            (activity as? LoginActivity)?.userMobileNumber = mobileNumberLayout.editText?.text.toString()

                            // go to otp frag
                            navController.navigate(R.id.resetPasswordOtp)
                        }
                    }
                    if (!isOk){
                        // An HTTP error has a null body(), so the generic string is shown. The
                        // server's errorMessage appears only for a 2xx body with a false status.
                        val msg = response.body()?.errorMessage ?: getString(R.string.unknowError)
                        Utils.showPopupToast(msg, requireContext())
                    }

                } catch (e: CancellationException) {
                    // Leaving the screen cancels the coroutine; that is no failure to report.
                    throw e
                }catch (e: Exception){
                    // Network and conversion failures thrown by awaitResponse end here with the
                    // generic message.
                    Utils.showPopupToast(getString(R.string.unknowError), requireContext())
                }
                // Skipped on cancellation, because that exception is rethrown above.
                Utils.viewToProgress(submitResetPassword, submitProgressBar, false)
            }
        }
    }

}
