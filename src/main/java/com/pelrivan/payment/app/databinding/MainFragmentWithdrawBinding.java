/*
 * Inflates the main_fragment_withdraw layout, or wraps a root that is already inflated, and keeps
 * typed references to its root LinearLayout and seven child views so callers reach them as fields.
 * Both inflate overloads end in bind. bind looks each view up by id in a fixed order and calls the
 * private constructor only after all of them are found, so every field is set once and is
 * non-null. If any view is missing, bind throws instead of returning a partly filled object.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;
import com.google.android.material.textfield.TextInputLayout;

public final class MainFragmentWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout TextInputLayoutAmount;

  @NonNull
  public final TextInputLayout TextInputLayoutCardNumber;

  @NonNull
  public final TextInputLayout TextInputLayoutDescription;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final TextView hiddenCardIdTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button registerButton;

  private MainFragmentWithdrawBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout TextInputLayoutAmount,
      @NonNull TextInputLayout TextInputLayoutCardNumber,
      @NonNull TextInputLayout TextInputLayoutDescription, @NonNull Toolbar actionBar,
      @NonNull TextView hiddenCardIdTextView, @NonNull ProgressBar progressBar,
      @NonNull Button registerButton) {
    this.rootView = rootView;
    this.TextInputLayoutAmount = TextInputLayoutAmount;
    this.TextInputLayoutCardNumber = TextInputLayoutCardNumber;
    this.TextInputLayoutDescription = TextInputLayoutDescription;
    this.actionBar = actionBar;
    this.hiddenCardIdTextView = hiddenCardIdTextView;
    this.progressBar = progressBar;
    this.registerButton = registerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root has no parent to take layout params from
   * and the caller must add it to a container itself.
   */
  @NonNull
  public static MainFragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout params for the
    // root. Attaching is done separately by the addView call below, and only when asked.
    View root = inflater.inflate(R.layout.main_fragment_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentWithdrawBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that was not found.
    int id;
    // The labelled block is the single exit for failures. Each step stores its id in id before the
    // lookup, so after a break id still holds the one that failed. For example, if progressBar is
    // absent, the first five lookups succeed and id ends as R.id.progressBar.
    missingId: {
      id = R.id.TextInputLayoutAmount;
      TextInputLayout TextInputLayoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutAmount == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutCardNumber;
      TextInputLayout TextInputLayoutCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutCardNumber == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutDescription;
      TextInputLayout TextInputLayoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutDescription == null) {
        break missingId;
      }

      id = R.id.actionBar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.hiddenCardIdTextView;
      TextView hiddenCardIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenCardIdTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // The cast expects the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, not the missing-view exception below.
      return new MainFragmentWithdrawBinding((LinearLayout) rootView, TextInputLayoutAmount,
          TextInputLayoutCardNumber, TextInputLayoutDescription, actionBar, hiddenCardIdTextView,
          progressBar, registerButton);
    }
    // Turns the numeric id into its resource name so the message shows which view is missing
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // This is reached only through a break, since the block otherwise returns, so a layout lacking
    // any of the seven views fails on the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
