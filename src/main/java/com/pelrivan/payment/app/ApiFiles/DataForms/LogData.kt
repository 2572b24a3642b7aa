package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * One application log entry, shown as it arrives.
 */
data class LogData(
    @SerializedName("subject")
    var subject: String,
    @SerializedName("message")
    var message: String,
    @SerializedName("datetime")
    var datetime: String
)
