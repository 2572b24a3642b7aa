/*
 * Gson DTO for one user card, read from the data field of AddCardResponse and from each entry of
 * CardInfoResponse's card list.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class CardInfoData(@SerializedName("card_id")var cardId:Int,
                        @SerializedName("name")var name:String,
                        @SerializedName("card_number")var cardNumber:String,
                        @SerializedName("iban")var iban:String,
                        @SerializedName("is_verify")var isVerify:Int)
