/*
 * Gson fills these fields from the status, error_code, error_message and data keys of a reply, and
 * the defaults remain when a key is absent.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class CreateTicketResponse(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("error_code")
    var errorCode: Int = 0,
    @SerializedName("error_message")
    var errorMessage: String? = null,
    @SerializedName("data")
    var ticket: TicketData? = null
)
