/*
 * Binds the views of the login_fragment_otp layout to typed fields, so callers can reach them
 * without their own lookups. Both inflate overloads end in bind, and a caller can also pass an
 * already inflated root straight to bind. bind looks up each required child by id in a fixed order
 * and builds the binding only when every lookup succeeds. Otherwise it throws, naming the first
 * absent id. The root must be a RelativeLayout, and the main field refers to that same root
 * object.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;
import com.lanrano.vpn.plugin.CustomEditText;

/**
 * Every field is final and is set once by the private constructor, which only bind calls, so a
 * binding never exists with an absent view.
 */
public final class LoginFragmentOtpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The et1 through et6 fields each bind their own id; bind checks them in the order et1 to et6,
   * so when several are absent the lowest-numbered one is reported.
   */
  @NonNull
  public final CustomEditText et1;

  @NonNull
  public final CustomEditText et2;

  @NonNull
  public final CustomEditText et3;

  @NonNull
  public final CustomEditText et4;

  @NonNull
  public final CustomEditText et5;

  @NonNull
  public final CustomEditText et6;

  /**
   * main is the same object as rootView, because bind casts the root itself instead of looking up
   * a child.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final Button resendOtp;

  @NonNull
  public final ProgressBar resendProgressBar;

  @NonNull
  public final LinearLayout submitOtp;

  @NonNull
  public final ProgressBar submitProgressBar;

  private LoginFragmentOtpBinding(@NonNull RelativeLayout rootView, @NonNull CustomEditText et1,
      @NonNull CustomEditText et2, @NonNull CustomEditText et3, @NonNull CustomEditText et4,
      @NonNull CustomEditText et5, @NonNull CustomEditText et6, @NonNull RelativeLayout main,
      @NonNull Button resendOtp, @NonNull ProgressBar resendProgressBar,
      @NonNull LinearLayout submitOtp, @NonNull ProgressBar submitProgressBar) {
    this.rootView = rootView;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
    this.et5 = et5;
    this.et6 = et6;
    this.main = main;
    this.resendOtp = resendOtp;
    this.resendProgressBar = resendProgressBar;
    this.submitOtp = submitOtp;
    this.submitProgressBar = submitProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root rather than parent,
    // which is the view bind expects. When attachToParent is true, parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.login_fragment_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentOtpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.et1;
      CustomEditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      CustomEditText et2 = ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.et3;
      CustomEditText et3 = ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.et4;
      CustomEditText et4 = ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      id = R.id.et5;
      CustomEditText et5 = ViewBindings.findChildViewById(rootView, id);
      if (et5 == null) {
        break missingId;
      }

      id = R.id.et6;
      CustomEditText et6 = ViewBindings.findChildViewById(rootView, id);
      if (et6 == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a RelativeLayout; there is no id
      // check because main is the root.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.resend_otp;
      Button resendOtp = ViewBindings.findChildViewById(rootView, id);
      if (resendOtp == null) {
        break missingId;
      }

      id = R.id.resend_progress_bar;
      ProgressBar resendProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (resendProgressBar == null) {
        break missingId;
      }

      id = R.id.submit_otp;
      LinearLayout submitOtp = ViewBindings.findChildViewById(rootView, id);
      if (submitOtp == null) {
        break missingId;
      }

      id = R.id.submit_progress_bar;
      ProgressBar submitProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (submitProgressBar == null) {
        break missingId;
      }

      return new LoginFragmentOtpBinding((RelativeLayout) rootView, et1, et2, et3, et4, et5, et6,
          main, resendOtp, resendProgressBar, submitOtp, submitProgressBar);
    }
    // If et1 and et2 are found but et3 is not, id still holds R.id.et3, and getResourceName turns
    // it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
