/*
 * Gson-mapped request body that pairs a numeric chat_id with the message text.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class SendMessageRequest(
    @SerializedName("chat_id")
    var chatId: Int,
    @SerializedName("text")
    var message: String
)
