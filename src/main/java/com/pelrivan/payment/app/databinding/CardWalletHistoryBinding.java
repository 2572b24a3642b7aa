/*
 * Gives typed access to the eight child views of the card_wallet_history layout, whose root is a
 * CardView. Both inflate methods pass the inflated root to bind, which a caller with an existing
 * root may also call directly. bind finds each required child in a fixed order and throws at the
 * first missing one, naming its resource. A returned instance therefore has every field present
 * and non-null. The fields are final after the private constructor.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;

public final class CardWalletHistoryBinding implements ViewBinding {
  /**
   * The inflated card returned by getRoot. mainCard holds the same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView TextView2;

  @NonNull
  public final TextView TextView3;

  /**
   * The only image child; every other child except the root is a TextView.
   */
  @NonNull
  public final ImageView actionImageView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Assigned from the root itself in bind, not from a lookup by id.
   */
  @NonNull
  public final CardView mainCard;

  @NonNull
  public final TextView textView5;

  private CardWalletHistoryBinding(@NonNull CardView rootView, @NonNull TextView TextView2,
      @NonNull TextView TextView3, @NonNull ImageView actionImageView,
      @NonNull TextView amountTextView, @NonNull TextView dateTextView,
      @NonNull TextView descriptionTextView, @NonNull CardView mainCard,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.TextView2 = TextView2;
    this.TextView3 = TextView3;
    this.actionImageView = actionImageView;
    this.amountTextView = amountTextView;
    this.dateTextView = dateTextView;
    this.descriptionTextView = descriptionTextView;
    this.mainCard = mainCard;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWalletHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply until the root is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWalletHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach: the parent gives only layout params, and addView does the
    // attach. A null parent with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.card_wallet_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWalletHistoryBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id still set, for the error message.
    int id;
    // Each lookup sets id before testing the result, so the break carries the id of the earliest
    // missing child. If both dateTextView and textView5 are absent, dateTextView is reported.
    missingId: {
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

      id = R.id.actionImageView;
      ImageView actionImageView = ViewBindings.findChildViewById(rootView, id);
      if (actionImageView == null) {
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

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The root itself is the card, so it is cast rather than looked up. A root of another type
      // throws ClassCastException.
      CardView mainCard = (CardView) rootView;

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      return new CardWalletHistoryBinding((CardView) rootView, TextView2, TextView3, actionImageView,
          amountTextView, dateTextView, descriptionTextView, mainCard, textView5);
    }
    // Only reached by a break. getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
