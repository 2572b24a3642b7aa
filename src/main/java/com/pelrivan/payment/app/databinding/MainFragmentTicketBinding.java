/*
 * Turns the main_fragment_ticket layout into one holder of typed references under a
 * ConstraintLayout root: a RecyclerView, a toolbar, an ExtendedFloatingActionButton and a message
 * TextView. Both inflate overloads create the view tree and hand it to bind. bind resolves the
 * four IDs in order and returns only when all are present. Otherwise it throws a
 * NullPointerException that names the first missing ID.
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
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class MainFragmentTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView RVMain;

  @NonNull
  public final Toolbar actionBar;

  /**
   * This field is typed as the Material ExtendedFloatingActionButton. An element of another type
   * with this ID fails the checked assignment in bind with ClassCastException.
   */
  @NonNull
  public final ExtendedFloatingActionButton addFab;

  @NonNull
  public final TextView messageTextView;

  /**
   * The constructor is private, so instances come only from bind, after all four views have been
   * found.
   */
  private MainFragmentTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView RVMain, @NonNull Toolbar actionBar,
      @NonNull ExtendedFloatingActionButton addFab, @NonNull TextView messageTextView) {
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
  public static MainFragmentTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the layout parameters fit it; attaching waits for the check below. A
    // true attachToParent with a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.main_fragment_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentTicketBinding bind(@NonNull View rootView) {
    int id;
    // If several IDs are missing, only the first in this order is reported. For example, if addFab
    // and messageTextView are both absent, the message ends in :id/addFab.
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

      id = R.id.addFab;
      ExtendedFloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
      if (addFab == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last, so a root of another type throws
      // ClassCastException only after every child lookup has passed.
      return new MainFragmentTicketBinding((ConstraintLayout) rootView, RVMain, actionBar, addFab,
          messageTextView);
    }
    // This line is reached only via a break, with id still holding the failed lookup.
    // getResourceName expands it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
