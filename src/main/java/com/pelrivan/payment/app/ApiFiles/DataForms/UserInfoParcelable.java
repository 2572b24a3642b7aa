/*
 * Holds the seven profile strings that UserInfo.getParcelable copies out of a login or user-info
 * reply, so they can be passed between Android components inside a Parcel. The public constructor
 * takes the values in field order. CREATOR rebuilds an instance through the Parcel constructor.
 * The getters expose the values as stored, and user_id is not among them.
 */
package com.pelrivan.payment.app.ApiFiles.DataForms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The user's profile sent as the "user_info" extra; fields are written and read in the same
 * order, and balance is updated in place when the wallet refreshes it.
 */
public class UserInfoParcelable implements Parcelable {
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

    public UserInfoParcelable(String username, String email, String mobileNumber, String inviteCode,
                              String balance, String banner, String dialog) {
        this.username = username;
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.inviteCode = inviteCode;
        this.balance = balance;
        this.banner = banner;
        this.dialog = dialog;
    }

    /**
     * A Parcel stores values without names, so this reading order must match writeToParcel
     * exactly; swapping two lines on either side silently puts email into username and so on. A
     * null written with writeString reads back as null.
     */
    protected UserInfoParcelable(Parcel in) {
        username = in.readString();
        email = in.readString();
        mobileNumber = in.readString();
        inviteCode = in.readString();
        balance = in.readString();
        banner = in.readString();
        dialog = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the object from an
     * extra; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<UserInfoParcelable> CREATOR = new Creator<UserInfoParcelable>() {
        @Override
        public UserInfoParcelable createFromParcel(Parcel in) {
            return new UserInfoParcelable(in);
        }

        @Override
        public UserInfoParcelable[] newArray(int size) {
            return new UserInfoParcelable[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(email);
        dest.writeString(mobileNumber);
        dest.writeString(inviteCode);
        dest.writeString(balance);
        dest.writeString(banner);
        dest.writeString(dialog);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Balance is the only field with a setter; the new value lives in this instance and travels on
     * only when it is parceled again.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBanner() {
        return banner;
    }

    public String getDialog() {
        return dialog;
    }
}
