/*
 * Binds the main_fragment_charge_wallet layout, with a LinearLayout root, to four typed child
 * views: a TextInputLayout, a Toolbar, an AutoCompleteTextView and a Button. inflate builds the
 * tree and passes its root to bind. bind finds the children in a fixed order and throws
 * NullPointerException with the first absent id's resource name. A binding is constructed only
 * when all four are present.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;
import com.google.android.material.textfield.TextInputLayout;

public final class MainFragmentChargeWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view found under the same-named id TextInputLayoutAmount; set once by the
   * constructor.
   */
  @NonNull
  public final TextInputLayout TextInputLayoutAmount;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final AutoCompleteTextView autoCompleteAmount;

  @NonNull
  public final Button gateWayPayButton;

  private MainFragmentChargeWalletBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout TextInputLayoutAmount, @NonNull Toolbar actionBar,
      @NonNull AutoCompleteTextView autoCompleteAmount, @NonNull Button gateWayPayButton) {
    this.rootView = rootView;
    this.TextInputLayoutAmount = TextInputLayoutAmount;
    this.actionBar = actionBar;
    this.autoCompleteAmount = autoCompleteAmount;
    this.gateWayPayButton = gateWayPayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentChargeWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentChargeWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attach false returns the root LinearLayout; adding it to parent afterwards
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_fragment_charge_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentChargeWalletBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Lookups run in the order TextInputLayoutAmount, actionBar, autoCompleteAmount,
      // gateWayPayButton. If both of the last two are absent, only autoCompleteAmount is reported.
      id = R.id.TextInputLayoutAmount;
      TextInputLayout TextInputLayoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutAmount == null) {
        break missingId;
      }

      id = R.id.actionBar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.autoCompleteAmount;
      AutoCompleteTextView autoCompleteAmount = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteAmount == null) {
        break missingId;
      }

      id = R.id.gateWayPayButton;
      Button gateWayPayButton = ViewBindings.findChildViewById(rootView, id);
      if (gateWayPayButton == null) {
        break missingId;
      }

      // After all four lookups succeed, the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new MainFragmentChargeWalletBinding((LinearLayout) rootView,
          TextInputLayoutAmount, actionBar, autoCompleteAmount, gateWayPayButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
