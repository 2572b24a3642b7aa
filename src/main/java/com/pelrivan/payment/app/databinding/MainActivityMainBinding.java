/*
 * Binds the main_activity_main layout, whose root ConstraintLayout holds a FragmentContainerView.
 * inflate builds the view tree and passes its root to bind. bind requires the
 * fragmentContainerMain child and fails with the id's resource name if it is absent. The root also
 * fills the main field.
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

public final class MainActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerMain;

  @NonNull
  public final ConstraintLayout main;

  private MainActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerMain,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.fragmentContainerMain = fragmentContainerMain;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // This is the only child lookup, so any missing-view error from this class names
      // fragmentContainerMain.
      id = R.id.fragmentContainerMain;
      FragmentContainerView fragmentContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerMain == null) {
        break missingId;
      }

      // The root is reused as main; the cast throws ClassCastException if it is not a
      // ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new MainActivityMainBinding((ConstraintLayout) rootView, fragmentContainerMain, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
