/*
 * Gson-mapped reply to a reset-password OTP; the user info arrives under the JSON key data, and
 * any missing field keeps its default.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class SubmitOtpResetPassResponse(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("error_code")
    var errorCode: Int = 0,
    @SerializedName("error_message")
    var errorMessage: String? = null,
    @SerializedName("data")
    var userInfo: UserInfo? = null
)
