/*
 * Gson-mapped send-message reply; when the JSON leaves a field out, it keeps its default: false
 * status, zero code and null error message and data.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class SendMessagesResponse(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("error_code")
    var errorCode: Int = 0,
    @SerializedName("error_message")
    var errorMessage: String? = null,
    @SerializedName("data")
    var message: ChatMessagesData? = null
)
