/*
 * Holds one person's identity and contact strings plus four integer verification fields. Gson
 * fills each property from the snake_case JSON key named in its @SerializedName annotation.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * mellieCardNumber is read from the national_id key, not from a key of its own name. The
 * verification fields are non-nullable Int, while every String field may be null.
 */
data class ValidateInfo(
        @SerializedName("national_id")
        var mellieCardNumber: String?,


        @SerializedName("full_name")
        var fullName: String?,

        @SerializedName("father_name")
        var fatherName: String?,

        @SerializedName("birth_date")
        var birthDate: String?,

        @SerializedName("mobile_number")
        var mobileNumber: String?,

        @SerializedName("phone_number")
        var phoneNumber: String?,

        @SerializedName("email")
        var email: String?,


        @SerializedName("national_card_verification")
        var nationalCardVerification: Int,


        @SerializedName("mobile_verification")
        var mobileVerification: Int,


        @SerializedName("phone_verification")
        var phoneVerification: Int,


        @SerializedName("email_verification")
        var emailVerification: Int

)
