package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Response of Resend Otp of Reset Password
 */
data class ResendOtpResetPassResponse(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("error_message")
    var errorMessage: String? = null
)
