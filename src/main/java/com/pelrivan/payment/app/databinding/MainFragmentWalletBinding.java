/*
 * Turns the main_fragment_wallet layout into one holder of eight typed child views under a
 * LinearLayout root: a RecyclerView, a balance progress bar, an ImageView and several TextViews.
 * inflate builds the tree, optionally attaches it, and passes it to bind. bind looks the IDs up
 * one at a time and builds the holder only once all of them are found. The first missing ID ends
 * the process with a NullPointerException carrying its resource name, so no field of a returned
 * binding is null.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;

public final class MainFragmentWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView RVMain;

  @NonNull
  public final ProgressBar balanceProgressBar;

  @NonNull
  public final TextView balanceTextView;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView pickUp;

  /**
   * This field is declared as an ImageView. A view of another type with this ID fails the checked
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final ImageView refreshBalanceButton;

  @NonNull
  public final TextView voucher;

  @NonNull
  public final TextView walletHistory;

  /**
   * The constructor is private, so every instance passes through bind's lookups before any field
   * can be read.
   */
  private MainFragmentWalletBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView RVMain,
      @NonNull ProgressBar balanceProgressBar, @NonNull TextView balanceTextView,
      @NonNull TextView currency, @NonNull TextView pickUp,
      @NonNull ImageView refreshBalanceButton, @NonNull TextView voucher,
      @NonNull TextView walletHistory) {
    this.rootView = rootView;
    this.RVMain = RVMain;
    this.balanceProgressBar = balanceProgressBar;
    this.balanceTextView = balanceTextView;
    this.currency = currency;
    this.pickUp = pickUp;
    this.refreshBalanceButton = refreshBalanceButton;
    this.voucher = voucher;
    this.walletHistory = walletHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and its layout
    // parameters are not fitted to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build fitting layout parameters. Attaching happens next and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentWalletBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first so that a break points at the failed view. For example, if RVMain
    // through pickUp are found and refreshBalanceButton is not, the message ends in
    // :id/refreshBalanceButton, and voucher and walletHistory are never checked.
    missingId: {
      id = R.id.RVMain;
      RecyclerView RVMain = ViewBindings.findChildViewById(rootView, id);
      if (RVMain == null) {
        break missingId;
      }

      id = R.id.balanceProgressBar;
      ProgressBar balanceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (balanceProgressBar == null) {
        break missingId;
      }

      id = R.id.balanceTextView;
      TextView balanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTextView == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.pickUp;
      TextView pickUp = ViewBindings.findChildViewById(rootView, id);
      if (pickUp == null) {
        break missingId;
      }

      id = R.id.refreshBalanceButton;
      ImageView refreshBalanceButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshBalanceButton == null) {
        break missingId;
      }

      id = R.id.voucher;
      TextView voucher = ViewBindings.findChildViewById(rootView, id);
      if (voucher == null) {
        break missingId;
      }

      id = R.id.walletHistory;
      TextView walletHistory = ViewBindings.findChildViewById(rootView, id);
      if (walletHistory == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException rather than the missing-ID error.
      return new MainFragmentWalletBinding((LinearLayout) rootView, RVMain, balanceProgressBar,
          balanceTextView, currency, pickUp, refreshBalanceButton, voucher, walletHistory);
    }
    // This line is reached only through a break. The exception message joins the fixed prefix with
    // the failing entry's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
