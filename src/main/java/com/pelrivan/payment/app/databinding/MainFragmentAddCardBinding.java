/*
 * Binds four child views of the main_fragment_add_card layout: a RecyclerView, a Toolbar, a
 * FloatingActionButton and a TextView. inflate produces the view tree and passes its root to bind.
 * bind looks up the children in order RVMain, actionBar, addFab, messageTextView, and throws with
 * the name of the first one missing. Unlike some sibling bindings, it has no main field; the root
 * is reachable only through getRoot().
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainFragmentAddCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView RVMain;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final FloatingActionButton addFab;

  @NonNull
  public final TextView messageTextView;

  private MainFragmentAddCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView RVMain, @NonNull Toolbar actionBar,
      @NonNull FloatingActionButton addFab, @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.RVMain = RVMain;
    this.actionBar = actionBar;
    this.addFab = addFab;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root, which bind needs. Calling addView afterwards
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main_fragment_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentAddCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Each lookup records its id first, so the error below reports whichever view broke out of
      // the block.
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

      id = R.id.addFab;
      FloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
      if (addFab == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a wrong root type
      // throws ClassCastException rather than the missing-view error.
      return new MainFragmentAddCardBinding((ConstraintLayout) rootView, RVMain, actionBar, addFab,
          messageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
