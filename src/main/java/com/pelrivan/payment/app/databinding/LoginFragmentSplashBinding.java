/*
 * Binds the views of the login_fragment_splash layout to typed fields. The inflate overloads
 * inflate the layout and hand its root to bind, which can also be called directly on an inflated
 * root. bind checks the six child views in a fixed order and returns a binding only if all are
 * present. It throws NullPointerException naming the first absent id, and it needs the root to be
 * a ConstraintLayout, which also serves as main.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;

public final class LoginFragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set only by bind; a non-null value is guaranteed because bind throws before construction when
   * any lookup fails.
   */
  @NonNull
  public final TextView farsiName;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final ImageView splashLego;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textViewRefresh;

  private LoginFragmentSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView farsiName, @NonNull ConstraintLayout main,
      @NonNull ProgressBar progressLoading, @NonNull ImageView splashLego,
      @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textViewRefresh) {
    this.rootView = rootView;
    this.farsiName = farsiName;
    this.main = main;
    this.progressLoading = progressLoading;
    this.splashLego = splashLego;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textViewRefresh = textViewRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root itself for bind. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.login_fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentSplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves id pointing at the view that
      // was not found.
      id = R.id.farsi_name;
      TextView farsiName = ViewBindings.findChildViewById(rootView, id);
      if (farsiName == null) {
        break missingId;
      }

      // main needs no lookup; it is the root cast to ConstraintLayout, and the cast throws if the
      // layout's root is another type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.splash_lego;
      ImageView splashLego = ViewBindings.findChildViewById(rootView, id);
      if (splashLego == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textViewRefresh;
      TextView textViewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (textViewRefresh == null) {
        break missingId;
      }

      // rootView and main are passed the same object, so getRoot() and main return one view.
      return new LoginFragmentSplashBinding((ConstraintLayout) rootView, farsiName, main,
          progressLoading, splashLego, textView2, textView3, textViewRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
