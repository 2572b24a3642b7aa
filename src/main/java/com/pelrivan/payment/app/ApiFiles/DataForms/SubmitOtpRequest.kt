/*
 * Gson-mapped OTP submission body; fields left null are dropped from the JSON under default Gson
 * settings.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class SubmitOtpRequest(
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("otp_code")
    var otpCode: String? = null
)
