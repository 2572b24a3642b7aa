package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Response of Sell; isCorrect() reports the "status" flag.
 */
data class SellResponse(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("error_code")
    var errorCode: Int = 0,
    @SerializedName("error_message")
    var errorMessage: String? = null,
    @SerializedName("data")
    var sellInfo: SellData? = null
) {
    /**
     * Reports only the status flag. errorCode and sellInfo are not consulted here.
     */
    fun isCorrect(): Boolean = status
}
