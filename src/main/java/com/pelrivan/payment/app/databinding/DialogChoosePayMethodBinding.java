/*
 * Gives typed access to the dialog_choose_pay_method layout: a LinearLayout root with one TextView
 * and one Button. Both inflate methods end in bind, which looks up the two children in order and
 * throws at the first missing one, naming its resource. A returned instance therefore has both
 * fields non-null.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;

public final class DialogChoosePayMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buyDetails;

  @NonNull
  public final Button walletPayModeButton;

  private DialogChoosePayMethodBinding(@NonNull LinearLayout rootView, @NonNull TextView buyDetails,
      @NonNull Button walletPayModeButton) {
    this.rootView = rootView;
    this.buyDetails = buyDetails;
    this.walletPayModeButton = walletPayModeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoosePayMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoosePayMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does it, and a null parent with attachToParent true
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_choose_pay_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoosePayMethodBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id still set, for the error message.
    int id;
    // buyDetails is checked first, so if both children are missing, the error names buyDetails.
    missingId: {
      id = R.id.buyDetails;
      TextView buyDetails = ViewBindings.findChildViewById(rootView, id);
      if (buyDetails == null) {
        break missingId;
      }

      id = R.id.walletPayModeButton;
      Button walletPayModeButton = ViewBindings.findChildViewById(rootView, id);
      if (walletPayModeButton == null) {
        break missingId;
      }

      // The root is cast here, after both lookups, so a non-LinearLayout root throws
      // ClassCastException.
      return new DialogChoosePayMethodBinding((LinearLayout) rootView, buyDetails,
          walletPayModeButton);
    }
    // Reached only by a break, with id set to the missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
