/*
 * Binds the home screen layout's CoordinatorLayout root and the twenty-three views found under it
 * into final fields, so callers reach them without repeated lookups. Callers get an instance from
 * either inflate overload, which inflates R.layout.main_fragment_home and passes the root to bind,
 * or by calling bind on a root that is already inflated. bind looks up each view by id in a fixed
 * order and constructs the object only once all of them are found. As a result, every public field
 * is non-null for the life of the instance. If a view is missing, binding ends with a
 * NullPointerException naming that id, and no partly filled binding is returned.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;
import com.google.android.material.card.MaterialCardView;

/**
 * All fields are final and set once in the private constructor, so a binding never changes which
 * views it points to. The class sets no listeners or text; it only holds references.
 */
public final class MainFragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final TextView bannerMessage;

  @NonNull
  public final TextView bannerTitle;

  /**
   * Six MaterialCardView fields end in Button (buy, chargeWallet, sell, setCard, support,
   * withdraw), and each prefix also has an ImageView and a TextView field. topBanner has the same
   * pattern through the banner fields.
   */
  @NonNull
  public final MaterialCardView buyButton;

  @NonNull
  public final ImageView buyIcon;

  @NonNull
  public final TextView buyText;

  @NonNull
  public final ImageView chargeIcon;

  @NonNull
  public final TextView chargeText;

  @NonNull
  public final MaterialCardView chargeWalletButton;

  @NonNull
  public final GridLayout grid;

  @NonNull
  public final MaterialCardView sellButton;

  @NonNull
  public final ImageView sellIcon;

  @NonNull
  public final TextView sellText;

  @NonNull
  public final MaterialCardView setCardButton;

  @NonNull
  public final ImageView setCardIcon;

  @NonNull
  public final TextView setCardText;

  @NonNull
  public final MaterialCardView supportButton;

  @NonNull
  public final ImageView supportIcon;

  @NonNull
  public final TextView supportText;

  @NonNull
  public final MaterialCardView topBanner;

  @NonNull
  public final MaterialCardView withdrawButton;

  @NonNull
  public final ImageView withdrawIcon;

  @NonNull
  public final TextView withdrawText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor itself checks nothing and only copies references. Its parameter order must
   * match the call in bind, because many parameters share a type and a swap would still compile.
   */
  private MainFragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView bannerIcon, @NonNull TextView bannerMessage,
      @NonNull TextView bannerTitle, @NonNull MaterialCardView buyButton,
      @NonNull ImageView buyIcon, @NonNull TextView buyText, @NonNull ImageView chargeIcon,
      @NonNull TextView chargeText, @NonNull MaterialCardView chargeWalletButton,
      @NonNull GridLayout grid, @NonNull MaterialCardView sellButton,
      @NonNull ImageView sellIcon, @NonNull TextView sellText,
      @NonNull MaterialCardView setCardButton, @NonNull ImageView setCardIcon,
      @NonNull TextView setCardText, @NonNull MaterialCardView supportButton,
      @NonNull ImageView supportIcon, @NonNull TextView supportText,
      @NonNull MaterialCardView topBanner, @NonNull MaterialCardView withdrawButton,
      @NonNull ImageView withdrawIcon, @NonNull TextView withdrawText) {
    this.rootView = rootView;
    this.bannerIcon = bannerIcon;
    this.bannerMessage = bannerMessage;
    this.bannerTitle = bannerTitle;
    this.buyButton = buyButton;
    this.buyIcon = buyIcon;
    this.buyText = buyText;
    this.chargeIcon = chargeIcon;
    this.chargeText = chargeText;
    this.chargeWalletButton = chargeWalletButton;
    this.grid = grid;
    this.sellButton = sellButton;
    this.sellIcon = sellIcon;
    this.sellText = sellText;
    this.setCardButton = setCardButton;
    this.setCardIcon = setCardIcon;
    this.setCardText = setCardText;
    this.supportButton = supportButton;
    this.supportIcon = supportIcon;
    this.supportText = supportText;
    this.topBanner = topBanner;
    this.withdrawButton = withdrawButton;
    this.withdrawIcon = withdrawIcon;
    this.withdrawText = withdrawText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root's XML layout parameters are therefore not resolved against
    // any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true, so the inflater returns the
    // layout's own root rather than parent. That root is what bind must cast and search, and
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.main_fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The view is added before bind runs, so it stays attached even if bind
    // then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching. When a break leaves this labelled block, id
    // therefore still holds the view that was not found. Checks run in the order below, and the
    // first missing view is the one reported.
    missingId: {
      id = R.id.bannerIcon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.bannerMessage;
      TextView bannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (bannerMessage == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.buyButton;
      MaterialCardView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.buyIcon;
      ImageView buyIcon = ViewBindings.findChildViewById(rootView, id);
      if (buyIcon == null) {
        break missingId;
      }

      id = R.id.buyText;
      TextView buyText = ViewBindings.findChildViewById(rootView, id);
      if (buyText == null) {
        break missingId;
      }

      id = R.id.chargeIcon;
      ImageView chargeIcon = ViewBindings.findChildViewById(rootView, id);
      if (chargeIcon == null) {
        break missingId;
      }

      id = R.id.chargeText;
      TextView chargeText = ViewBindings.findChildViewById(rootView, id);
      if (chargeText == null) {
        break missingId;
      }

      id = R.id.chargeWalletButton;
      MaterialCardView chargeWalletButton = ViewBindings.findChildViewById(rootView, id);
      if (chargeWalletButton == null) {
        break missingId;
      }

      id = R.id.grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.sellButton;
      MaterialCardView sellButton = ViewBindings.findChildViewById(rootView, id);
      if (sellButton == null) {
        break missingId;
      }

      id = R.id.sellIcon;
      ImageView sellIcon = ViewBindings.findChildViewById(rootView, id);
      if (sellIcon == null) {
        break missingId;
      }

      id = R.id.sellText;
      TextView sellText = ViewBindings.findChildViewById(rootView, id);
      if (sellText == null) {
        break missingId;
      }

      id = R.id.setCardButton;
      MaterialCardView setCardButton = ViewBindings.findChildViewById(rootView, id);
      if (setCardButton == null) {
        break missingId;
      }

      id = R.id.setCardIcon;
      ImageView setCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (setCardIcon == null) {
        break missingId;
      }

      id = R.id.setCardText;
      TextView setCardText = ViewBindings.findChildViewById(rootView, id);
      if (setCardText == null) {
        break missingId;
      }

      id = R.id.supportButton;
      MaterialCardView supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.supportIcon;
      ImageView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.supportText;
      TextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      id = R.id.topBanner;
      MaterialCardView topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = R.id.withdrawButton;
      MaterialCardView withdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (withdrawButton == null) {
        break missingId;
      }

      id = R.id.withdrawIcon;
      ImageView withdrawIcon = ViewBindings.findChildViewById(rootView, id);
      if (withdrawIcon == null) {
        break missingId;
      }

      id = R.id.withdrawText;
      TextView withdrawText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawText == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The cast requires the bound root
      // itself to be a CoordinatorLayout; any other root type throws ClassCastException here even
      // though every child was found.
      return new MainFragmentHomeBinding((CoordinatorLayout) rootView, bannerIcon, bannerMessage,
          bannerTitle, buyButton, buyIcon, buyText, chargeIcon, chargeText, chargeWalletButton,
          grid, sellButton, sellIcon, sellText, setCardButton, setCardIcon, setCardText,
          supportButton, supportIcon, supportText, topBanner, withdrawButton, withdrawIcon,
          withdrawText);
    }
    // Turns the numeric id into its full resource name in package:id/entry form. For example, a
    // layout lacking bannerTitle fails with "Missing required view with ID: " followed by a name
    // ending in id/bannerTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
