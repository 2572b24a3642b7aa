/*
 * Describes one voucher order as Gson reads it from JSON. The dollar and rial amounts arrive as
 * strings, the wage as a Float, and the status both as an Int and as a separate string form.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so there is no no-argument constructor for Gson to call, and a
 * missing key can leave a non-null String field holding null.
 */
data class VoucherData(
        @SerializedName(value = "order_id")
        var orderID: Int,
        @SerializedName(value = "voucher_kind")
        var voucherKind: String,
        @SerializedName("amount_dollar")
        var amountDollar: String,
        @SerializedName("amount_rial")
        var amountRial: String,
        @SerializedName("date")
        var date: String,
        @SerializedName("voucher_code")
        var code: String,
        @SerializedName("extra_data")
        var extraData: String,
        @SerializedName("wage")
        var wage: Float,
        @SerializedName("status")
        var status: Int,
        @SerializedName(value = "order_type")
        var orderType: String,
        @SerializedName("status_string")
        var statusString: String
)
