/*
 * Binds the fragment_reset_password layout: a LinearLayout root with a mobile number input, a
 * progress bar and a submit layout. inflate builds the layout and delegates to bind; bind can also
 * wrap an existing view. bind checks the three child IDs in order and throws with the first
 * missing one's name, and it also exposes the root itself as main.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout TextInputLayoutMobileNumber;

  /**
   * Not a child view: bind sets it to the root itself, so main and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar submitProgressBar;

  /**
   * Declared as a LinearLayout, so callers must treat the submit control as a layout, not a
   * Button.
   */
  @NonNull
  public final LinearLayout submitResetPassword;

  private FragmentResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout TextInputLayoutMobileNumber, @NonNull LinearLayout main,
      @NonNull ProgressBar submitProgressBar, @NonNull LinearLayout submitResetPassword) {
    this.rootView = rootView;
    this.TextInputLayoutMobileNumber = TextInputLayoutMobileNumber;
    this.main = main;
    this.submitProgressBar = submitProgressBar;
    this.submitResetPassword = submitResetPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater; attaching is done by addView, which
   * throws NullPointerException if attachToParent is true and parent is null.
   */
  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.TextInputLayoutMobileNumber;
      TextInputLayout TextInputLayoutMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutMobileNumber == null) {
        break missingId;
      }

      // Cast with no ID lookup, so id is not updated here. A root that is not a LinearLayout
      // throws ClassCastException at this point, before the progress bar and submit views are
      // looked up.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.submit_progress_bar;
      ProgressBar submitProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (submitProgressBar == null) {
        break missingId;
      }

      id = R.id.submit_reset_password;
      LinearLayout submitResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (submitResetPassword == null) {
        break missingId;
      }

      // Reached only when all three ID lookups succeeded; the root is passed twice, as rootView
      // and as main.
      return new FragmentResetPasswordBinding((LinearLayout) rootView, TextInputLayoutMobileNumber,
          main, submitProgressBar, submitResetPassword);
    }
    // id is the last ID assigned before the break, so the cast step never affects the reported
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
