package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * The usual envelope without "data"; the defaults apply to any key the server leaves out.
 */
data class WalletPayModeResponse(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("error_code")
    var errorCode: Int = 0,
    @SerializedName("error_message")
    var errorMessage: String? = null
)
