package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * One chat message; isSend is true for a message the user sent, false for one received.
 */
data class ChatMessagesData(
    @SerializedName("is_send")
    var isSend: Boolean,
    @SerializedName("text")
    var text: String,
    @SerializedName("create_time")
    var createTime: String
)
