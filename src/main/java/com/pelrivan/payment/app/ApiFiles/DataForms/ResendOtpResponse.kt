package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Response of Resend Otp
 */
data class ResendOtpResponse(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("error_message")
    var errorMessage: String? = null
)
