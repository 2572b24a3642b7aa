package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Send National Card info, under the same keys ValidateInfo reads back; the order
 * is full name, father name, national id, birth date.
 */
data class MellieCardRequest(
    @SerializedName("full_name")
    var fullName: String,
    @SerializedName("father_name")
    var fatherName: String,
    @SerializedName("national_id")
    var mellieCardNumber: String,
    @SerializedName("birth_date")
    var birthDate: String
)
