package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Response of Reset Password
 */
data class ResetPasswordResponse(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("error_message")
    var errorMessage: String? = null
)
