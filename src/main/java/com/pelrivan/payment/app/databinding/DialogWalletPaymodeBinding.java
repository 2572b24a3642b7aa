/*
 * Binds the dialog_wallet_paymode layout: a LinearLayout root with an amount input, two text
 * views, a progress bar and a wallet pay button. inflate builds the layout and passes its root to
 * bind, which can also wrap a view inflated elsewhere. bind checks the five children in order and
 * throws with the resource name of the first one missing, so a returned binding has every field
 * set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogWalletPaymodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout TextInputLayoutAmount;

  @NonNull
  public final TextView buyDetails;

  /**
   * Filled from R.id.progress_bar, not from an ID spelled like the field.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewCurrencyEquate;

  @NonNull
  public final Button walletPayButton;

  private DialogWalletPaymodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout TextInputLayoutAmount, @NonNull TextView buyDetails,
      @NonNull ProgressBar progressBar, @NonNull TextView textViewCurrencyEquate,
      @NonNull Button walletPayButton) {
    this.rootView = rootView;
    this.TextInputLayoutAmount = TextInputLayoutAmount;
    this.buyDetails = buyDetails;
    this.progressBar = progressBar;
    this.textViewCurrencyEquate = textViewCurrencyEquate;
    this.walletPayButton = walletPayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and gets no container layout params.
   */
  @NonNull
  public static DialogWalletPaymodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only for layout params, and addView attaches the root
   * afterwards. With attachToParent true, parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static DialogWalletPaymodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wallet_paymode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWalletPaymodeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // The lookups follow the field order; a null result breaks out at once, so later views are not
    // searched.
    missingId: {
      id = R.id.TextInputLayoutAmount;
      TextInputLayout TextInputLayoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutAmount == null) {
        break missingId;
      }

      id = R.id.buyDetails;
      TextView buyDetails = ViewBindings.findChildViewById(rootView, id);
      if (buyDetails == null) {
        break missingId;
      }

      // progress_bar is the ID used for the progressBar field.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textViewCurrencyEquate;
      TextView textViewCurrencyEquate = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrencyEquate == null) {
        break missingId;
      }

      id = R.id.walletPayButton;
      Button walletPayButton = ViewBindings.findChildViewById(rootView, id);
      if (walletPayButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException after all
      // five lookups have passed.
      return new DialogWalletPaymodeBinding((LinearLayout) rootView, TextInputLayoutAmount,
          buyDetails, progressBar, textViewCurrencyEquate, walletPayButton);
    }
    // id holds the first ID whose lookup returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
