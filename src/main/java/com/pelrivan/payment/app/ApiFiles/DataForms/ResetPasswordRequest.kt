package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Send Request Reset Password of the account with this mobile number
 */
data class ResetPasswordRequest(
    @SerializedName("mobile_number")
    var mobileNumber: String
)
