/*
 * Reply envelope whose errorCode is nullable, unlike the other response classes, and whose data
 * field has no default, so it must be given at construction.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class GateWayPayModeResponse(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("error_code")
    var errorCode: Int? = null,
    @SerializedName("error_message")
    var errorMessage: String? = null,
    @SerializedName("data")
    var gateWayData: GateWayPayModeData
)
