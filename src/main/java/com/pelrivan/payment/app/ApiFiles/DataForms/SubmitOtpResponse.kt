/*
 * Gson-mapped OTP reply shaped like the reset-password reply; userInfo is read from data and stays
 * null when that key is absent.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class SubmitOtpResponse(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("error_code")
    var errorCode: Int = 0,
    @SerializedName("error_message")
    var errorMessage: String? = null,
    @SerializedName("data")
    var userInfo: UserInfo? = null
)
