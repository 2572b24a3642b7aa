package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Send Request Set Mobile Number of User for Verification
 */
data class MobileNumberRequest(
    @SerializedName("mobile_number")
    var mobileNumber: String
)
