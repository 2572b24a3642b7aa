/*
 * Carries the pay_link and pay_amount values, and both stay null when the JSON leaves them out.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

data class GateWayPayModeData(
    @SerializedName("pay_link")
    var gateWayLink: String? = null,
    @SerializedName("pay_amount")
    var payAmount: Int? = null
)
