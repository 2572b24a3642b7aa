package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Buys amount units of the currency with the wallet's balance.
 */
data class WalletPayModeRequest(
    @SerializedName("currency_id")
    var currencyId: Int,
    @SerializedName("amount")
    var amount: Long,
)
