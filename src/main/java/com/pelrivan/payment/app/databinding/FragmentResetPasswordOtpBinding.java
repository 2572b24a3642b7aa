/*
 * Inflates or wraps the fragment_reset_password_otp layout and holds typed references to fifteen
 * of its views, so callers need no findViewById calls. Both inflate overloads end in bind. bind
 * looks up each required child by id in a fixed order and builds the instance through the private
 * constructor. If any child is missing, it aborts with a NullPointerException naming that id.
 * Every field is final and set once, so the binding reflects the view tree as it was at bind time
 * and keeps no other state.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrano.vpn.plugin.CustomEditText;

public final class FragmentResetPasswordOtpBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, and the public field main points to the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText TextInputEditTextPassword;

  @NonNull
  public final TextInputEditText TextInputEditTextReEnterPass;

  @NonNull
  public final TextInputLayout TextInputLayoutPassword;

  @NonNull
  public final TextInputLayout TextInputLayoutReEnterPass;

  /**
   * First of six CustomEditText fields, et1 to et6, which bind finds by their own ids in that
   * order.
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
   * Not looked up by id: bind sets it to the root view itself, so it is the same object as
   * rootView.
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

  /**
   * Private, so instances come only from bind, after every view argument has been checked for
   * null.
   */
  private FragmentResetPasswordOtpBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText TextInputEditTextPassword,
      @NonNull TextInputEditText TextInputEditTextReEnterPass,
      @NonNull TextInputLayout TextInputLayoutPassword,
      @NonNull TextInputLayout TextInputLayoutReEnterPass, @NonNull CustomEditText et1,
      @NonNull CustomEditText et2, @NonNull CustomEditText et3, @NonNull CustomEditText et4,
      @NonNull CustomEditText et5, @NonNull CustomEditText et6, @NonNull RelativeLayout main,
      @NonNull Button resendOtp, @NonNull ProgressBar resendProgressBar,
      @NonNull LinearLayout submitOtp, @NonNull ProgressBar submitProgressBar) {
    this.rootView = rootView;
    this.TextInputEditTextPassword = TextInputEditTextPassword;
    this.TextInputEditTextReEnterPass = TextInputEditTextReEnterPass;
    this.TextInputLayoutPassword = TextInputLayoutPassword;
    this.TextInputLayoutReEnterPass = TextInputLayoutReEnterPass;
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

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static FragmentResetPasswordOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build layout params for the root,
    // while the inflater still returns the layout root instead of the parent; attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_reset_password_otp, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordOtpBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break out of the labeled block the
    // message names the first view that was absent.
    int id;
    missingId: {
      id = R.id.TextInputEditTextPassword;
      // findChildViewById searches only below rootView and returns null when no descendant has the
      // id, which triggers the break.
      TextInputEditText TextInputEditTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (TextInputEditTextPassword == null) {
        break missingId;
      }

      id = R.id.TextInputEditTextReEnterPass;
      TextInputEditText TextInputEditTextReEnterPass = ViewBindings.findChildViewById(rootView, id);
      if (TextInputEditTextReEnterPass == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutPassword;
      TextInputLayout TextInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutReEnterPass;
      TextInputLayout TextInputLayoutReEnterPass = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutReEnterPass == null) {
        break missingId;
      }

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

      // The root itself carries the view bound to main, so it is cast instead of searched for; a
      // root that is not a RelativeLayout throws ClassCastException here.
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

      // Reached only when all fourteen lookups succeeded; rootView is passed twice, once as the
      // private root and once as main.
      return new FragmentResetPasswordOtpBinding((RelativeLayout) rootView,
          TextInputEditTextPassword, TextInputEditTextReEnterPass, TextInputLayoutPassword,
          TextInputLayoutReEnterPass, et1, et2, et3, et4, et5, et6, main, resendOtp,
          resendProgressBar, submitOtp, submitProgressBar);
    }
    // Example: if et3 is absent, et1 and et2 are found, id holds R.id.et3, and the message ends
    // with that id's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
