package com.pelrivan.payment.app.main

import androidx.core.content.ContextCompat
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.ApiFiles.DataForms.EmailRequest
import com.pelrivan.payment.app.Utils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import retrofit2.awaitResponse

/**
 * Email submission workflow:
 * Sends the typed email to [com.pelrivan.payment.app.ApiFiles.ApiRoutes.setEmailInfo].
 * On success, marks the email panel as pending verification and disables its input.
 * The submit button is restored from its progress state in every case.
 */
internal suspend fun IdentifierFragment.runEmailSubmit() {
    // The pause lets the button's progress state show before the request starts.
    delay(300)
    try {
        // The non-null assertion throws inside the try, so a missing input view ends in the
        // generic error toast.
        val data = EmailRequest(email.editText!!.text.toString())
        val response = myApi.setEmailInfo(data).awaitResponse()
        if (response.isSuccessful) {
            // A missing body counts as failure, as does a false status.
            if (response.body()?.status == true) {
                emailVerify.background = ContextCompat.getDrawable(requireContext(), R.drawable.stroke_identifier_wait_verify)
                emailVerifyStatus.text = getString(R.string.pending)

                // Input and button stay disabled only after a confirmed success, so failed
                // attempts can be resubmitted.
                email.editText!!.isEnabled =false
                submitEmail.isEnabled = false
                Utils.showPopupToast(
                    requireContext().getString(R.string.dataStoredSuccessfully),
                    requireContext()
                )

            }else{
                val responseMessage = response.body()?.errorMessage ?: requireContext().getString(R.string.unknowError)
                Utils.showPopupToast(
                    responseMessage,
                    requireContext()
                )
            }
        } else {
            // On an HTTP error status body() is usually null, so this normally falls back to the
            // generic message.
            val responseMessage = response.body()?.errorMessage ?: requireContext().getString(R.string.unknowError)
            Utils.showPopupToast(
                responseMessage,
                requireContext()
            )
        }
    } catch (e: CancellationException) {
        // Leaving the screen cancels the coroutine; that is no failure to report.
        throw e
    } catch (e: Exception) {
        Utils.showPopupToast(
            requireContext().getString(R.string.unknowError),
            requireContext()
        )
    }
    // Runs after every outcome, including exceptions, so the button always leaves its progress
    // state.
    Utils.buttonToProgress(submitEmail, submitEmailProgressBar, false)
}
