package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Response of Add Card In User Account
 */
data class AddCardResponse(
    @SerializedName("status") var status:Boolean=false,
    @SerializedName("error_code")var errorCode:Int=0,
    @SerializedName("error_message")var errorMessage:String?=null,
    //added User Card
    @SerializedName("data")var card : CardInfoData
)
