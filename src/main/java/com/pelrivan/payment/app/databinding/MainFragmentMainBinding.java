/*
 * Turns the main_fragment_main layout, a ConstraintLayout holding a toolbar, an AnimatedBottomBar
 * and a FragmentContainerView, into one holder of typed references. inflate builds the tree,
 * optionally adds it to a parent, and hands it to bind. bind looks up the three children in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. The root is
 * exposed twice, through getRoot and through the main field.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;

import nl.joery.animatedbottombar.AnimatedBottomBar;

public final class MainFragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final AnimatedBottomBar bottomBar;

  @NonNull
  public final FragmentContainerView fragmentContainerPages;

  /**
   * This field holds the same object as rootView, so main and getRoot() return one and the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  private MainFragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar actionBar,
      @NonNull AnimatedBottomBar bottomBar, @NonNull FragmentContainerView fragmentContainerPages,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomBar = bottomBar;
    this.fragmentContainerPages = fragmentContainerPages;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters for, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters; attaching happens just below. A true
    // attachToParent with a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.main_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // The break statements jump past the return to the error path with id still set to the lookup
    // that failed.
    missingId: {
      id = R.id.actionBar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      AnimatedBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.fragmentContainerPages;
      FragmentContainerView fragmentContainerPages = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerPages == null) {
        break missingId;
      }

      // main is not searched for among the children: it is the root itself, cast to
      // ConstraintLayout. A root of another type fails here with ClassCastException, after the
      // three lookups have already passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new MainFragmentMainBinding((ConstraintLayout) rootView, actionBar, bottomBar,
          fragmentContainerPages, main);
    }
    // This line is reached only through a break. getResourceName turns the failing id into a
    // package:type/entry string, for example one ending in :id/bottom_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
