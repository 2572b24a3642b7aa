/*
 * Turns the main_fragment_log layout into one holder of typed references to its toolbar, progress
 * bar and RecyclerView under a LinearLayout root. Both inflate overloads build the view tree and
 * pass it to bind. bind can also be called directly on a tree that was inflated elsewhere. If the
 * layout lacks any of the three IDs, construction stops with a NullPointerException that names the
 * first missing one.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;

public final class MainFragmentLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final ProgressBar progressBarMain;

  @NonNull
  public final RecyclerView recyclerMain;

  /**
   * The constructor is private, so the only way to get an instance is through bind, after every
   * child has been found.
   */
  private MainFragmentLogBinding(@NonNull LinearLayout rootView, @NonNull Toolbar actionBar,
      @NonNull ProgressBar progressBarMain, @NonNull RecyclerView recyclerMain) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.progressBarMain = progressBarMain;
    this.recyclerMain = recyclerMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater so that layout parameters fit it, but attaching is left
    // to the next step. When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.main_fragment_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentLogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was not found.
    // For example, if the toolbar is present but progress_bar_main is absent, the second check
    // breaks and the message ends in :id/progress_bar_main.
    missingId: {
      id = R.id.actionBar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_main;
      ProgressBar progressBarMain = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMain == null) {
        break missingId;
      }

      id = R.id.recycler_main;
      RecyclerView recyclerMain = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMain == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass. A root that is not a LinearLayout
      // throws ClassCastException instead of the missing-ID error.
      return new MainFragmentLogBinding((LinearLayout) rootView, actionBar, progressBarMain,
          recyclerMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
