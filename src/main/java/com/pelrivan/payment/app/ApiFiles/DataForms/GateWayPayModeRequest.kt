/*
 * Gson writes these fields out under the card_id, currency_id and amount keys, and amount is held
 * as a Long.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class GateWayPayModeRequest(
    @SerializedName("card_id")
    var cardId: Int,
    @SerializedName("currency_id")
    var currencyId: Int,
    @SerializedName("amount")
    var amount: Long,
)
