/*
 * Binds the login_activity_login layout, whose ConstraintLayout root holds one
 * FragmentContainerView found by the fc_main id. inflate inflates the layout and hands the root to
 * bind. bind looks up that container and throws a NullPointerException naming fc_main when it is
 * missing; otherwise it builds the binding. Both main and getRoot return the root.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;

public final class LoginActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fcMain;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  private LoginActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fcMain, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.fcMain = fcMain;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fc_main;
      // Only descendants of the root are searched, so the fc_main view must sit below the root and
      // cannot be the root itself.
      FragmentContainerView fcMain = ViewBindings.findChildViewById(rootView, id);
      if (fcMain == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      return new LoginActivityLoginBinding((ConstraintLayout) rootView, fcMain, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
