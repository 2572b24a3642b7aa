/*
 * Turns the main_fragment_sell layout, a LinearLayout holding a RecyclerView, a toolbar and a
 * progress bar, into one holder of typed references. inflate builds the tree and passes it to
 * bind. bind resolves the three IDs in a fixed order and either returns the holder or throws a
 * NullPointerException naming the first ID it could not find.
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

public final class MainFragmentSellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field has exactly the same name as the R.id.RVMain entry that bind uses to find it.
   */
  @NonNull
  public final RecyclerView RVMain;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final ProgressBar progressBar;

  private MainFragmentSellBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView RVMain,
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
  public static MainFragmentSellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and its layout parameters are not fitted to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters. The tree is added by the next step, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.main_fragment_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentSellBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break reports the right view: with RVMain present and
    // the toolbar absent, the message ends in :id/actionBar.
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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast to LinearLayout follows the three lookups, so a wrong root type raises
      // ClassCastException only when every child exists.
      return new MainFragmentSellBinding((LinearLayout) rootView, RVMain, actionBar, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
