package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Send Request Withdraw from Wallet to a User Card
 */
data class WithdrawRequest(
    @SerializedName("card_id")
    var cardId: Int,
    @SerializedName("amount")
    var amount: Long,
    @SerializedName("description")
    var description: String
)
