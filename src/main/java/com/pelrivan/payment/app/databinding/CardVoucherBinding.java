/*
 * Gives typed access to the twelve child views of the card_voucher layout, whose root is a
 * CardView. Both inflate methods funnel into bind, and a caller holding an already inflated root
 * can call bind directly. bind checks each required child in turn and throws at the first one it
 * cannot find, naming its resource. An instance that is returned always has every field non-null.
 * The fields are final and assigned once in the private constructor.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;

public final class CardVoucherBinding implements ViewBinding {
  /**
   * The inflated card returned by getRoot. mainCard is the same object.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as LinearLayout, and bind looks it up with that type. A view of another type under this
   * id fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout TextView1;

  @NonNull
  public final TextView TextView2;

  @NonNull
  public final TextView TextView3;

  @NonNull
  public final TextView TextView4;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final RelativeLayout hotVoucherLayout;

  /**
   * Set to the root view itself, not to a child found by id.
   */
  @NonNull
  public final CardView mainCard;

  /**
   * Looked up by the id order_type, which is spelled differently from the field name.
   */
  @NonNull
  public final TextView orderType;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView voucherKindTextView;

  /**
   * Private, so the only way to get an instance is through bind's complete set of lookups.
   */
  private CardVoucherBinding(@NonNull CardView rootView, @NonNull LinearLayout TextView1,
      @NonNull TextView TextView2, @NonNull TextView TextView3, @NonNull TextView TextView4,
      @NonNull TextView amountTextView, @NonNull TextView dateTextView,
      @NonNull View horizontalLine, @NonNull RelativeLayout hotVoucherLayout,
      @NonNull CardView mainCard, @NonNull TextView orderType, @NonNull TextView statusTextView,
      @NonNull TextView voucherKindTextView) {
    this.rootView = rootView;
    this.TextView1 = TextView1;
    this.TextView2 = TextView2;
    this.TextView3 = TextView3;
    this.TextView4 = TextView4;
    this.amountTextView = amountTextView;
    this.dateTextView = dateTextView;
    this.horizontalLine = horizontalLine;
    this.hotVoucherLayout = hotVoucherLayout;
    this.mainCard = mainCard;
    this.orderType = orderType;
    this.statusTextView = statusTextView;
    this.voucherKindTextView = voucherKindTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent only supplies layout params, and the
    // attach happens through addView below. Passing attachToParent true with a null parent throws
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.card_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardVoucherBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id still set, for the error message.
    int id;
    // The first null lookup breaks out with id still holding that child's id. For example, if
    // amountTextView and orderType are both absent, the error names amountTextView, because it is
    // checked first.
    missingId: {
      id = R.id.TextView1;
      LinearLayout TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (TextView1 == null) {
        break missingId;
      }

      id = R.id.TextView2;
      TextView TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (TextView2 == null) {
        break missingId;
      }

      id = R.id.TextView3;
      TextView TextView3 = ViewBindings.findChildViewById(rootView, id);
      if (TextView3 == null) {
        break missingId;
      }

      id = R.id.TextView4;
      TextView TextView4 = ViewBindings.findChildViewById(rootView, id);
      if (TextView4 == null) {
        break missingId;
      }

      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.horizontalLine;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.hotVoucherLayout;
      RelativeLayout hotVoucherLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotVoucherLayout == null) {
        break missingId;
      }

      // The card is the root itself, so it is cast, not found. A non-CardView root throws
      // ClassCastException here.
      CardView mainCard = (CardView) rootView;

      id = R.id.order_type;
      TextView orderType = ViewBindings.findChildViewById(rootView, id);
      if (orderType == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.voucherKindTextView;
      TextView voucherKindTextView = ViewBindings.findChildViewById(rootView, id);
      if (voucherKindTextView == null) {
        break missingId;
      }

      return new CardVoucherBinding((CardView) rootView, TextView1, TextView2, TextView3, TextView4,
          amountTextView, dateTextView, horizontalLine, hotVoucherLayout, mainCard, orderType,
          statusTextView, voucherKindTextView);
    }
    // Only reached through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
