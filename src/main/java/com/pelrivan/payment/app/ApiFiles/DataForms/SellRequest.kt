package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Send Request Sell a Voucher Code of a Currency
 */
data class SellRequest(
    @SerializedName("currency_id")
    var currencyId: Int,
    @SerializedName("voucher_code")
    var voucherCode: String
)
