/*
 * Gson-mapped support ticket entry; with no defaults and no no-arg constructor, Gson builds it
 * without Kotlin's null checks, so absent keys give null or 0.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class TicketData(
    @SerializedName("ticket_id")
    var ticketId: Int,
    @SerializedName("subject")
    var subject: String,
    @SerializedName("ticket_create_time")
    var ticketCreateTime: String,
    @SerializedName("support_unit")
    var supportUnit: String,
    @SerializedName("status")
    var status: Int
)
