/*
 * Holds one currency entry as Gson reads it from JSON, mapping each snake_case key onto a
 * camelCase property.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class CurrencyListData(
    @SerializedName("currency_id")
    var currencyID: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("code_name")
    var codeName: String,
    @SerializedName("price")
    var price: String,
    @SerializedName("image_url")
    var imageUrl: String,
    @SerializedName("is_buy")
    var isBuy: Boolean,
    @SerializedName("is_sell")
    var isSell: Boolean
)
