/*
 * Turns the main_fragment_premium_voucher layout into a holder of seven typed child views under a
 * LinearLayout root: a voucher-code input, currency display, progress bar and sell controls.
 * inflate creates the tree from the layout resource and routes it through bind, which is also the
 * entry point for a tree inflated elsewhere. bind checks the IDs in a fixed order and returns only
 * when every one resolves. Otherwise it throws a NullPointerException naming the first absent ID,
 * so code holding a binding can read any field without null checks.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class MainFragmentPremiumVoucherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field has exactly the same name as the R.id.TextInputLayoutVoucherCode entry that bind
   * uses to find it.
   */
  @NonNull
  public final TextInputLayout TextInputLayoutVoucherCode;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final ImageView currencyImageView;

  @NonNull
  public final TextView currencyNameTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button sellButton;

  @NonNull
  public final TextView sellPriceTextView;

  /**
   * The constructor is private, so every instance comes from bind with all seven views already
   * resolved.
   */
  private MainFragmentPremiumVoucherBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout TextInputLayoutVoucherCode, @NonNull Toolbar actionBar,
      @NonNull ImageView currencyImageView, @NonNull TextView currencyNameTextView,
      @NonNull ProgressBar progressBar, @NonNull Button sellButton,
      @NonNull TextView sellPriceTextView) {
    this.rootView = rootView;
    this.TextInputLayoutVoucherCode = TextInputLayoutVoucherCode;
    this.actionBar = actionBar;
    this.currencyImageView = currencyImageView;
    this.currencyNameTextView = currencyNameTextView;
    this.progressBar = progressBar;
    this.sellButton = sellButton;
    this.sellPriceTextView = sellPriceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentPremiumVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is returned unattached, and its layout
    // parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentPremiumVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only sizes the layout parameters against the parent; the tree is added
    // afterwards, and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.main_fragment_premium_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentPremiumVoucherBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, on a break, it identifies the view that was not
    // found.
    missingId: {
      id = R.id.TextInputLayoutVoucherCode;
      TextInputLayout TextInputLayoutVoucherCode = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutVoucherCode == null) {
        break missingId;
      }

      id = R.id.actionBar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.currencyImageView;
      ImageView currencyImageView = ViewBindings.findChildViewById(rootView, id);
      if (currencyImageView == null) {
        break missingId;
      }

      id = R.id.currencyNameTextView;
      TextView currencyNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyNameTextView == null) {
        break missingId;
      }

      // The lookups run in this order, so if both progress_bar and sellButton were missing, only
      // progress_bar would be reported.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sellButton;
      Button sellButton = ViewBindings.findChildViewById(rootView, id);
      if (sellButton == null) {
        break missingId;
      }

      id = R.id.sellPriceTextView;
      TextView sellPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sellPriceTextView == null) {
        break missingId;
      }

      // The root cast comes only after all seven lookups succeed. A root that is not a
      // LinearLayout throws ClassCastException rather than the missing-ID error.
      return new MainFragmentPremiumVoucherBinding((LinearLayout) rootView,
          TextInputLayoutVoucherCode, actionBar, currencyImageView, currencyNameTextView,
          progressBar, sellButton, sellPriceTextView);
    }
    // The error path is reached only by a break. The message ends in the failing entry's
    // package:type/entry name, for example :id/sellButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
