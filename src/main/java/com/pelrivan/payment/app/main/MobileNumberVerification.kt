/*
 * Sends the typed mobile number to the server after a short pause and shows the result on the
 * IdentifierFragment. Only a reply whose body has status true marks the number pending and locks
 * its field and submit button. Any other reply, or a thrown error, shows a toast with the server's
 * message or a generic one. Unless the coroutine is cancelled, Utils.buttonToProgress is called
 * with false last.
 */
package com.pelrivan.payment.app.main

import androidx.core.content.ContextCompat
import com.pelrivan.payment.app.ApiFiles.DataForms.MobileNumberRequest
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import retrofit2.awaitResponse

/**
 * Every read and write goes through the fragment argument, not the receiver.
 */
internal suspend fun IdentifierFragment.verifyMobileNumber(fragment: IdentifierFragment) {
    // If the coroutine is cancelled during this 300 ms wait, the function ends before any request
    // or UI change.
    delay(300)
    try {
        val response = fragment.myApi.setMobileNumberInfo(
            MobileNumberRequest(
                fragment.mobileNumber.editText!!.text.toString()
            )
        ).awaitResponse()
        if (response.isSuccessful) {
            // A 2xx reply can still be refused: it counts as accepted only when the body is
            // non-null and its status is true.
            if (response.body() != null && response.body()!!.status) {
                fragment.mobileNumberVerify.background = ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.stroke_identifier_wait_verify
                )
                fragment.mobileVerifyStatus.text = fragment.getString(R.string.pending)
                fragment.mobileNumber.editText!!.isEnabled = false
                fragment.submitMobileNumber.isEnabled = false
                Utils.showPopupToast(
                    fragment.requireContext().getString(R.string.dataStoredSuccessfully),
                    fragment.requireContext()
                )
            } else {
                Utils.showPopupToast(
                    response.body()?.errorMessage ?: fragment.getString(R.string.unknowError),
                    fragment.requireContext()
                )
            }
        } else {
            // Retrofit gives no parsed body for a non-2xx reply, so the generic message is what
            // shows here.
            Utils.showPopupToast(
                response.body()?.errorMessage ?: fragment.getString(R.string.unknowError),
                fragment.requireContext()
            )
        }
    } catch (e: CancellationException) {
        // Leaving the screen cancels the coroutine; that is no failure to report.
        throw e
    } catch (e: Exception) {
        // Network and conversion failures land here, and so does a NullPointerException from a
        // field without an EditText.
        Utils.showPopupToast(
            fragment.getString(R.string.unknowError),
            fragment.requireContext()
        )
    }
    // Runs after every handled outcome. A rethrown cancellation skips it.
    Utils.buttonToProgress(
        fragment.submitMobileNumber,
        fragment.submitMobileNumberProgressBar,
        false
    )
}
