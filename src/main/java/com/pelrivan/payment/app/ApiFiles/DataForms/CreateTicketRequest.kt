package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Send Request Create Ticket; category is the chosen support unit.
 */
data class CreateTicketRequest(
    @SerializedName("subject")
    var subject: String,
    @SerializedName("category")
    var category: String,
    @SerializedName("description")
    var description: String
)
