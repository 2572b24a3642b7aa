package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Send Request Set Phone Number of User for Verification
 */
data class PhoneNumberRequest(
    @SerializedName("phone_number")
    var phoneNumber: String
)
