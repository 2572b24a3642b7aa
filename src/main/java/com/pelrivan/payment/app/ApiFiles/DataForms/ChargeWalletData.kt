/*
 * Gson DTO holding a pay link and amount for a wallet charge; both fields default to null.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class ChargeWalletData(
    @SerializedName("pay_link") var gateWayLink: String? = null,
    @SerializedName("pay_amount") var payAmount: Int? = null
)
