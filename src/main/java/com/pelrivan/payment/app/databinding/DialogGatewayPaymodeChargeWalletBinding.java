/*
 * Gives typed access to the views of the dialog_gateway_paymode_charge_wallet layout: a card
 * number input, a pay button, a text view and one progress bar. inflate builds the layout and
 * passes its root to bind; bind can also wrap a view inflated elsewhere. bind checks the four
 * children one by one and throws with the name of the first one missing, so a returned binding
 * never has a null field.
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

public final class DialogGatewayPaymodeChargeWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout TextInputLayoutCardNumber;

  @NonNull
  public final Button gateWayPayButton;

  @NonNull
  public final TextView hiddenCardIdTextView;

  /**
   * Filled from R.id.progress_bar, not from an ID named progressBar, even though the field has
   * that name.
   */
  @NonNull
  public final ProgressBar progressBar;

  private DialogGatewayPaymodeChargeWalletBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout TextInputLayoutCardNumber, @NonNull Button gateWayPayButton,
      @NonNull TextView hiddenCardIdTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.TextInputLayoutCardNumber = TextInputLayoutCardNumber;
    this.gateWayPayButton = gateWayPayButton;
    this.hiddenCardIdTextView = hiddenCardIdTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no container layout params.
   */
  @NonNull
  public static DialogGatewayPaymodeChargeWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params, with attaching left to addView. If
   * attachToParent is true and parent is null, addView throws NullPointerException.
   */
  @NonNull
  public static DialogGatewayPaymodeChargeWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gateway_paymode_charge_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGatewayPaymodeChargeWalletBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in the order the fields are declared; the first null result breaks out and
    // leaves id at that view's ID.
    missingId: {
      id = R.id.TextInputLayoutCardNumber;
      TextInputLayout TextInputLayoutCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutCardNumber == null) {
        break missingId;
      }

      id = R.id.gateWayPayButton;
      Button gateWayPayButton = ViewBindings.findChildViewById(rootView, id);
      if (gateWayPayButton == null) {
        break missingId;
      }

      id = R.id.hiddenCardIdTextView;
      TextView hiddenCardIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenCardIdTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of any other type throws ClassCastException once
      // all four lookups have passed.
      return new DialogGatewayPaymodeChargeWalletBinding((LinearLayout) rootView,
          TextInputLayoutCardNumber, gateWayPayButton, hiddenCardIdTextView, progressBar);
    }
    // The thrown message holds the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
