package com.pelrivan.payment.app.ApiFiles.DataForms

import com.google.gson.annotations.SerializedName

/**
 * Dto Class For Send Request Create Account; a null invite is left out of the JSON body.
 */
data class CreateAccountRequest(
    @SerializedName("name")
    var name: String,
    @SerializedName("email_phone")
    var emailPhone: String,
    @SerializedName("phone")
    var phone: String,
    @SerializedName("invite")
    var invite: String?,
    @SerializedName("password")
    var password: String,
    @SerializedName("password_confirmation")
    var passwordConfirmation: String
)
