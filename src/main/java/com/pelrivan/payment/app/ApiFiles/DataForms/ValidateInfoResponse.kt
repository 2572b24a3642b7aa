/*
 * Wraps one ValidateInfo record, read from the data key, in an envelope with a status, an error
 * code and an error message.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a missing JSON key leaves false, 0 or null in place.
 */
data class ValidateInfoResponse(
        @SerializedName("status")
        var status: Boolean = false,
        @SerializedName("error_code")
        var errorCode: Int = 0,
        @SerializedName("error_message")
        var errorMessage: String? = null,
        @SerializedName("data")
        var validateInfo: ValidateInfo? = null
)
