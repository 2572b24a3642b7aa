/*
 * Gives typed access to the nine child views of the card_ticket layout, whose root is a CardView.
 * Both inflate methods end in bind, and a caller that already has an inflated root can call bind
 * directly. bind looks up each required child below the root, in a fixed order. If any child is
 * missing, it throws with the resource name of the first missing one. A returned instance
 * therefore has every field set and non-null, and the fields never change after the private
 * constructor runs.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;

public final class CardTicketBinding implements ViewBinding {
  /**
   * The inflated card. getRoot returns it, and mainCard points to this same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView TextView1;

  @NonNull
  public final TextView TextView2;

  @NonNull
  public final TextView TextView3;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final RelativeLayout hotVoucherLayout;

  /**
   * Not found by id: bind sets it to the root itself, so it is the same view as rootView.
   */
  @NonNull
  public final CardView mainCard;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView subjectTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView unitTextView;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private CardTicketBinding(@NonNull CardView rootView, @NonNull TextView TextView1,
      @NonNull TextView TextView2, @NonNull TextView TextView3, @NonNull View horizontalLine,
      @NonNull RelativeLayout hotVoucherLayout, @NonNull CardView mainCard,
      @NonNull TextView statusTextView, @NonNull TextView subjectTextView,
      @NonNull TextView timeTextView, @NonNull TextView unitTextView) {
    this.rootView = rootView;
    this.TextView1 = TextView1;
    this.TextView2 = TextView2;
    this.TextView3 = TextView3;
    this.horizontalLine = horizontalLine;
    this.hotVoucherLayout = hotVoucherLayout;
    this.mainCard = mainCard;
    this.statusTextView = statusTextView;
    this.subjectTextView = subjectTextView;
    this.timeTextView = timeTextView;
    this.unitTextView = unitTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent still supplies layout params
    // while the attach is done below by addView. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.card_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTicketBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id still set, for the error message.
    int id;
    // Lookups run in this fixed order. When several children are missing, the error names the
    // earliest one, e.g. TextView2 rather than statusTextView.
    missingId: {
      id = R.id.TextView1;
      TextView TextView1 = ViewBindings.findChildViewById(rootView, id);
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

      // The root itself is the card, so it is cast rather than searched for. A root that is not a
      // CardView throws ClassCastException here.
      CardView mainCard = (CardView) rootView;

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.subjectTextView;
      TextView subjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.unitTextView;
      TextView unitTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitTextView == null) {
        break missingId;
      }

      return new CardTicketBinding((CardView) rootView, TextView1, TextView2, TextView3,
          horizontalLine, hotVoucherLayout, mainCard, statusTextView, subjectTextView, timeTextView,
          unitTextView);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
