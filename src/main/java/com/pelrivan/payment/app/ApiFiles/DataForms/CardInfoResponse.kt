package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Fetch List of User Card
 */
data class CardInfoResponse(
                            @SerializedName("status") var status:Boolean=false,
                            @SerializedName("error_code")var errorCode:Int=0,
                            @SerializedName("error_message")var errorMessage:String?=null,
                            //list of User Card
                            @SerializedName("data")var cardInfoList : ArrayList<CardInfoData>?=null
                            )
