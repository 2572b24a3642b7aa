package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * One withdraw (pick-up) record; isDone is -1 rejected, 1 done, anything else pending.
 */
data class PickUpData(
    @SerializedName("date")
    var date: String,
    @SerializedName("target_card_number")
    var targetCardNumber: String,
    @SerializedName("amount")
    var amount: String,
    @SerializedName("is_done")
    var isDone: Int
)
