/*
 * Gson-mapped reset body carrying mobile_number, otp_code and the new password, whose Kotlin name
 * differs from its JSON key new_password.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class SubmitOtpResetPassRequest(
    @SerializedName("mobile_number")
    var mobileNumber: String? = null,
    @SerializedName("otp_code")
    var otpCode: String? = null,
    @SerializedName("new_password")
    var password: String? = null
)
