package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Send Request Resend Otp of Reset Password; a null number is left out of the JSON
 * body.
 */
data class ResendOtpResetPassRequest(
    @SerializedName("mobile_number")
    var mobileNumber: String?
)
