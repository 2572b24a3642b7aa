/*
 * Runs the national-card submission as one suspend step on the identifier screen: after a short
 * pause it reads the four text fields and the chosen image, awaits the server reply and branches
 * on the HTTP result and then on the body's status flag. Each outcome shows a toast, and the
 * submit button is taken out of its progress state at the end.
 */
package com.pelrivan.payment.app.main

import androidx.core.content.ContextCompat
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.ApiFiles.DataForms.MellieCardRequest
import com.pelrivan.payment.app.Utils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import retrofit2.awaitResponse

/**
 * National-card submission workflow. Posts the entered identity fields together with the
 * selected card image to [com.pelrivan.payment.app.ApiFiles.ApiRoutes.setMellieCardInfo].
 * On success, marks the national-card panel as pending verification and disables its inputs.
 */
internal suspend fun IdentifierFragment.runMellieCardSubmit() {
    delay(300)
    try {
        val data = MellieCardRequest(fullName.editText!!.text.toString(),fatherName.editText!!.text.toString(),mellieCode.editText!!.text.toString(),birthDate.editText!!.text.toString())
        // If no image was chosen, the null check throws here; the generic catch below turns that
        // into the unknown-error toast, and the button is still restored.
        val cardPhotoPart = uriToImagePart(selectedImageUri!!)
        val response = myApi.setMellieCardInfo(data,cardPhotoPart)
            .awaitResponse()
        if (response.isSuccessful) {
            // Only an explicit true counts as success; a missing body or a false or null status
            // falls to the else branch.
            if (response.body()?.status == true) {
                mellieCard.background = ContextCompat.getDrawable(requireContext(), R.drawable.stroke_identifier_wait_verify)
                nationalCardVerifyStatus.text = getString(R.string.pending)

                fullName.editText!!.isEnabled =false
                fatherName.editText!!.isEnabled =false
                mellieCode.editText!!.isEnabled =false
                birthDate.editText!!.isEnabled =false
                submitMellieCard.isEnabled = false
                identificationPicPicker.isEnabled = false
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
            // Retrofit gives no parsed body for a non-2xx reply, so this branch falls back to the
            // unknown-error string.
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
    // Cancellation skips this line because the catch above rethrows, so the button is reset only
    // when the coroutine runs to completion.
    Utils.buttonToProgress(submitMellieCard, submitMellieCardProgressBar, false)
}
