/*
 * Binds the login_fragment_login layout, a ConstraintLayout root with two buttons, two text views
 * and an image, to typed final fields. inflate hands the inflated root to bind, which looks up the
 * five children by id. The root is exposed both through getRoot and the main field. If a child
 * cannot be found, bind throws a NullPointerException naming the first missing id.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;

public final class LoginFragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateAccount;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView farsiName;

  /**
   * Set from the root itself, not by a lookup, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView splashLego;

  @NonNull
  public final TextView textView;

  private LoginFragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCreateAccount, @NonNull Button btnLogin, @NonNull TextView farsiName,
      @NonNull ConstraintLayout main, @NonNull ImageView splashLego, @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnCreateAccount = btnCreateAccount;
    this.btnLogin = btnLogin;
    this.farsiName = farsiName;
    this.main = main;
    this.splashLego = splashLego;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the root is attached below so this
    // returns the layout root, not the parent.
    View root = inflater.inflate(R.layout.login_fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_createAccount;
      Button btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.farsi_name;
      TextView farsiName = ViewBindings.findChildViewById(rootView, id);
      if (farsiName == null) {
        break missingId;
      }

      // Placed between the farsi_name and splash_lego lookups, this cast cannot fail on a missing
      // id, but it throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.splash_lego;
      ImageView splashLego = ViewBindings.findChildViewById(rootView, id);
      if (splashLego == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LoginFragmentLoginBinding((ConstraintLayout) rootView, btnCreateAccount, btnLogin,
          farsiName, main, splashLego, textView);
    }
    // Example: with btn_login absent, btn_createAccount is found first, id then holds the
    // btn_login id, and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
