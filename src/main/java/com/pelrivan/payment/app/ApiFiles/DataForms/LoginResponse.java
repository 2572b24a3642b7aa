package com.pelrivan.payment.app.ApiFiles.DataForms;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the login and user-info calls; isLogin is read from "status" and userInfo stays
 * null when "data" is absent.
 */
public class LoginResponse {
    /**
     * A missing "status" key leaves isLogin at the boolean default, false, so an incomplete reply
     * reads as a failed login.
     */
    @SerializedName("status")
    private boolean isLogin;
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("error_message")
    private String errorMessage;
    @SerializedName("data")
    private UserInfo userInfo;

    public boolean isLogin() {
        return isLogin;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
