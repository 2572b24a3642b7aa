package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Result of a sale; rialAmount stays null when the JSON omits it.
 */
data class SellData(
    @SerializedName("rial_amount")
    var rialAmount: String? = null
)
