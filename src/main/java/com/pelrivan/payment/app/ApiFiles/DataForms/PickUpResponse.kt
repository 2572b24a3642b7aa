package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Fetch List of Pick-Ups; pickUps stays null when "data" is absent.
 */
data class PickUpResponse(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("error_code")
    var errorCode: Int = 0,
    @SerializedName("error_message")
    var errorMessage: String? = null,
    @SerializedName("data")
    var pickUps: ArrayList<PickUpData>? = null
)
