package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Response of Create Account; isCreated is read from "status".
 */
data class CreateAccountResponse(
    @SerializedName("status")
    var isCreated: Boolean = false,
    @SerializedName("error_message")
    var errorMessage: String? = null
)
