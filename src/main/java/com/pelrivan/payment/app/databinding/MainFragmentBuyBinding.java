/*
 * Binds the main_fragment_buy layout, a LinearLayout root holding a RecyclerView, a Toolbar and a
 * ProgressBar. inflate creates the tree and passes its root to bind. bind resolves the three
 * children in order and either builds the binding or throws with the first missing id's resource
 * name.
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

public final class MainFragmentBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id RVMain; the field name matches the id exactly.
   */
  @NonNull
  public final RecyclerView RVMain;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final ProgressBar progressBar;

  private MainFragmentBuyBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView RVMain,
      @NonNull Toolbar actionBar, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.RVMain = RVMain;
    this.actionBar = actionBar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the LinearLayout root itself; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.main_fragment_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBuyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.RVMain;
      RecyclerView RVMain = ViewBindings.findChildViewById(rootView, id);
      if (RVMain == null) {
        break missingId;
      }

      id = R.id.actionBar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // The id is progress_bar while the field is progressBar, so an error message shows the id's
      // form, for example ending in id/progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after the three lookups pass, and the cast
      // throws if the layout root has another type.
      return new MainFragmentBuyBinding((LinearLayout) rootView, RVMain, actionBar, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
