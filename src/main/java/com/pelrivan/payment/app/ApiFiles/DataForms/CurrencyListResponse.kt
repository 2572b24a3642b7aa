/*
 * Wraps a currency list reply: a status flag, an error code and message, and the data array
 * decoded into CurrencyListData items, which stays null by default.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class CurrencyListResponse(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("error_code")
    var errorCode: Int = 0,
    @SerializedName("error_message")
    var errorMessage: String? = null,
    @SerializedName("data")
    var currencyList: ArrayList<CurrencyListData>? = null
)
