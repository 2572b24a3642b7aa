package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Send Request Resend Otp; a null userId is left out of the JSON body.
 */
data class ResendOtpRequest(
    @SerializedName("user_id")
    var userId: String?
)
