/*
 * Gives typed access to the dialog_add_ticket layout: a LinearLayout root with two
 * TextInputLayouts, a TextView, a Button, a ProgressBar and an AutoCompleteTextView. Both inflate
 * methods end in bind. bind looks up the six children in a fixed order and throws at the first
 * missing one, naming its resource, so a returned instance has all fields non-null. The fields are
 * final once the private constructor has run.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogAddTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout TextInputLayoutDescription;

  @NonNull
  public final TextInputLayout TextInputLayoutSubject;

  @NonNull
  public final TextView buyDetails;

  @NonNull
  public final Button createTicketButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Looked up with the AutoCompleteTextView type. A different view type under this id fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView supportUnitDropdownMenu;

  private DialogAddTicketBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout TextInputLayoutDescription,
      @NonNull TextInputLayout TextInputLayoutSubject, @NonNull TextView buyDetails,
      @NonNull Button createTicketButton, @NonNull ProgressBar progressBar,
      @NonNull AutoCompleteTextView supportUnitDropdownMenu) {
    this.rootView = rootView;
    this.TextInputLayoutDescription = TextInputLayoutDescription;
    this.TextInputLayoutSubject = TextInputLayoutSubject;
    this.buyDetails = buyDetails;
    this.createTicketButton = createTicketButton;
    this.progressBar = progressBar;
    this.supportUnitDropdownMenu = supportUnitDropdownMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, with the parent supplying only layout params. A null parent
    // with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_add_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTicketBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id still set, for the error message.
    int id;
    // The first null lookup breaks out with id still naming it. If both buyDetails and
    // supportUnitDropdownMenu are absent, buyDetails is reported.
    missingId: {
      id = R.id.TextInputLayoutDescription;
      TextInputLayout TextInputLayoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutDescription == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutSubject;
      TextInputLayout TextInputLayoutSubject = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutSubject == null) {
        break missingId;
      }

      id = R.id.buyDetails;
      TextView buyDetails = ViewBindings.findChildViewById(rootView, id);
      if (buyDetails == null) {
        break missingId;
      }

      id = R.id.createTicketButton;
      Button createTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (createTicketButton == null) {
        break missingId;
      }

      // Shares the id progress_bar, spelled differently from the field name.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.supportUnitDropdownMenu;
      AutoCompleteTextView supportUnitDropdownMenu = ViewBindings.findChildViewById(rootView, id);
      if (supportUnitDropdownMenu == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds. A non-LinearLayout root throws
      // ClassCastException here.
      return new DialogAddTicketBinding((LinearLayout) rootView, TextInputLayoutDescription,
          TextInputLayoutSubject, buyDetails, createTicketButton, progressBar,
          supportUnitDropdownMenu);
    }
    // Reached only by a break. getResourceName gives the resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
