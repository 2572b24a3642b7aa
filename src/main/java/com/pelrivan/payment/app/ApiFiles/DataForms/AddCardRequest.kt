package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Send Request Add Card In User Account
 */
data class AddCardRequest(@SerializedName("card_name") var cardName: String,
                          @SerializedName("card_number") var cardNumber: String,
                          @SerializedName("iban")var ibanNumber: String,
                          @SerializedName("owner_name") var ownerName: String)
