package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Send Request Set Email of User for Verification
 */
data class EmailRequest(
    @SerializedName("email")
    var email: String
)
