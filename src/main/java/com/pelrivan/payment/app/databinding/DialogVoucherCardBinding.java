/*
 * Binds the dialog_voucher_card layout: a LinearLayout root with a copy image view and six text
 * views for order and voucher details. inflate builds the layout, adds it to a parent if asked,
 * and delegates to bind. bind looks up the seven children in a fixed order and throws with the
 * name of the first one absent. Because the views are held in final fields, callers can fill the
 * card without repeated ID lookups.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;

public final class DialogVoucherCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final TextView dollarPriceTextView;

  @NonNull
  public final TextView orderIdTextView;

  /**
   * Filled from R.id.order_type; it is the only field here whose ID is not written like the field
   * name.
   */
  @NonNull
  public final TextView orderType;

  @NonNull
  public final TextView voucherCodeTextView;

  @NonNull
  public final TextView voucherKindTextView;

  @NonNull
  public final TextView wagePercentTextView;

  /**
   * Private, so the only way in is bind, after each view has passed its null check.
   */
  private DialogVoucherCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView copyButton,
      @NonNull TextView dollarPriceTextView, @NonNull TextView orderIdTextView,
      @NonNull TextView orderType, @NonNull TextView voucherCodeTextView,
      @NonNull TextView voucherKindTextView, @NonNull TextView wagePercentTextView) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.dollarPriceTextView = dollarPriceTextView;
    this.orderIdTextView = orderIdTextView;
    this.orderType = orderType;
    this.voucherCodeTextView = voucherCodeTextView;
    this.voucherKindTextView = voucherKindTextView;
    this.wagePercentTextView = wagePercentTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and without container layout params.
   */
  @NonNull
  public static DialogVoucherCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the inflater from attaching the root; the parent only
   * shapes its layout params. addView then attaches it when requested, which needs a non-null
   * parent.
   */
  @NonNull
  public static DialogVoucherCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_voucher_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoucherCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // id is reassigned before each lookup, so when a break happens it names the view that was not
    // found.
    missingId: {
      id = R.id.copyButton;
      ImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.dollarPriceTextView;
      TextView dollarPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (dollarPriceTextView == null) {
        break missingId;
      }

      id = R.id.orderIdTextView;
      TextView orderIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderIdTextView == null) {
        break missingId;
      }

      // The ID here is order_type even though the field is orderType.
      id = R.id.order_type;
      TextView orderType = ViewBindings.findChildViewById(rootView, id);
      if (orderType == null) {
        break missingId;
      }

      id = R.id.voucherCodeTextView;
      TextView voucherCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (voucherCodeTextView == null) {
        break missingId;
      }

      id = R.id.voucherKindTextView;
      TextView voucherKindTextView = ViewBindings.findChildViewById(rootView, id);
      if (voucherKindTextView == null) {
        break missingId;
      }

      id = R.id.wagePercentTextView;
      TextView wagePercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (wagePercentTextView == null) {
        break missingId;
      }

      // Runs only after all seven children were found. The cast to LinearLayout throws
      // ClassCastException if the root is of another type.
      return new DialogVoucherCardBinding((LinearLayout) rootView, copyButton, dollarPriceTextView,
          orderIdTextView, orderType, voucherCodeTextView, voucherKindTextView, wagePercentTextView);
    }
    // For example, if wagePercentTextView is the only view missing, the six earlier lookups
    // succeed and the message names the wagePercentTextView resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
