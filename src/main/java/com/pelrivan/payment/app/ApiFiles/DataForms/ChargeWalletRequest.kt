package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto class for Send Request
 * For Charge Wallet Account of User
 */
data class ChargeWalletRequest(@SerializedName("card_id") var cardId:Int,
                               @SerializedName("amount") var amount:Long)
