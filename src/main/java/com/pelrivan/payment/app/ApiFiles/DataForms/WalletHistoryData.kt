package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * One wallet history record; isAdd is true for a deposit and false for a withdrawal.
 */
data class WalletHistoryData(
    @SerializedName("date")
    var date: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("amount")
    var amount: String,
    @SerializedName("is_add")
    var isAdd: Boolean
)
