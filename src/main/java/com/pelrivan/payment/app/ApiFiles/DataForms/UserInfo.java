package com.pelrivan.payment.app.ApiFiles.DataForms;

import com.google.gson.annotations.SerializedName;

/**
 * User info as the server sends it; getParcelable() copies the profile fields into the
 * UserInfoParcelable that is passed to MainActivity.
 */
public class UserInfo {
    @SerializedName("user_id")
    private String userID;
    @SerializedName("name")
    private String username;
    @SerializedName("email")
    private String email;
    @SerializedName("mobile_number")
    private String mobileNumber;
    @SerializedName("invite_code")
    private String inviteCode;
    @SerializedName("balance")
    private String balance;
    @SerializedName("banner")
    private String banner;
    @SerializedName("dialog")
    private String dialog;

    /**
     * The id stays on this object. The parcelable built below does not carry it.
     */
    public String getUserID() {
        return userID;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * userID is not copied. Only the seven profile fields are passed, in the constructor's
     * parameter order, so swapping two String arguments would go unnoticed by the compiler.
     */
    public UserInfoParcelable getParcelable() {
        return new UserInfoParcelable(username, email, mobileNumber, inviteCode, balance, banner, dialog);
    }
}
