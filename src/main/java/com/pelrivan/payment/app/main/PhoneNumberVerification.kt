/*
 * Does the same as the mobile-number flow, but for the phone number field, its status label and
 * its submit button. After a 300 ms pause it posts the typed number. A body with status true sets
 * the pending state, disables the inputs and shows a success toast. Every other outcome shows an
 * error toast. Then the submit button is passed to Utils.buttonToProgress with false.
 */
package com.pelrivan.payment.app.main

import androidx.core.content.ContextCompat
import com.pelrivan.payment.app.ApiFiles.DataForms.PhoneNumberRequest
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import retrofit2.awaitResponse

/**
 * The receiver goes unused; the fragment argument carries all state.
 */
internal suspend fun IdentifierFragment.verifyPhoneNumber(fragment: IdentifierFragment) {
    delay(300)
    try {
        val response = fragment.myApi.setPhoneNumberInfo(
            PhoneNumberRequest(
                fragment.phoneNumber.editText!!.text.toString()
            )
        ).awaitResponse()
        if (response.isSuccessful) {
            // Both checks are needed: a successful HTTP status alone does not mean the server
            // accepted the number.
            if (response.body() != null && response.body()!!.status) {
                fragment.phoneNumberVerify.background = ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.stroke_identifier_wait_verify
                )
                fragment.phoneVerifyStatus.text = fragment.getString(R.string.pending)
                fragment.phoneNumber.editText!!.isEnabled = false
                // Locking the field and the button stops the same number from being sent again
                // while it is pending.
                fragment.submitPhoneNumber.isEnabled = false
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
            // For an unsuccessful status, body() is null in Retrofit, so the fallback message is
            // shown.
            Utils.showPopupToast(
                response.body()?.errorMessage ?: fragment.getString(R.string.unknowError),
                fragment.requireContext()
            )
        }
    } catch (e: CancellationException) {
        // Leaving the screen cancels the coroutine; that is no failure to report.
        throw e
    } catch (e: Exception) {
        // Any non-cancellation exception, including one from the forced EditText access, ends up
        // as the generic toast.
        Utils.showPopupToast(
            fragment.getString(R.string.unknowError),
            fragment.requireContext()
        )
    }
    // Skipped only when cancellation is rethrown above.
    Utils.buttonToProgress(
        fragment.submitPhoneNumber,
        fragment.submitPhoneNumberProgressBar,
        false
    )
}
