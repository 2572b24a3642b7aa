/*
 * Gives typed access to the dialog_add_card layout: a LinearLayout root holding four
 * TextInputLayouts, a Button, a TextView and a ProgressBar. Both inflate methods end in bind,
 * which a caller with an existing root may also call directly. bind looks up each of the seven
 * children in a fixed order and throws at the first missing one, naming its resource. Any instance
 * that is returned therefore has every field non-null. The fields are final after the private
 * constructor.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DialogAddCardBinding implements ViewBinding {
  /**
   * The inflated LinearLayout returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout TextInputLayoutCardName;

  @NonNull
  public final TextInputLayout TextInputLayoutCardNumber;

  @NonNull
  public final TextInputLayout TextInputLayoutIbanNumber;

  @NonNull
  public final TextInputLayout TextInputLayoutOwnerName;

  @NonNull
  public final Button addCardButton;

  @NonNull
  public final TextView buyDetails;

  /**
   * Bound from the id progress_bar, which is spelled differently from the field name.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances exist only after bind has found all seven children.
   */
  private DialogAddCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout TextInputLayoutCardName,
      @NonNull TextInputLayout TextInputLayoutCardNumber,
      @NonNull TextInputLayout TextInputLayoutIbanNumber,
      @NonNull TextInputLayout TextInputLayoutOwnerName, @NonNull Button addCardButton,
      @NonNull TextView buyDetails, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.TextInputLayoutCardName = TextInputLayoutCardName;
    this.TextInputLayoutCardNumber = TextInputLayoutCardNumber;
    this.TextInputLayoutIbanNumber = TextInputLayoutIbanNumber;
    this.TextInputLayoutOwnerName = TextInputLayoutOwnerName;
    this.addCardButton = addCardButton;
    this.buyDetails = buyDetails;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root has no container layout params until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only supplies layout params, and addView attaches
    // below. attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCardBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id still set, for the error message.
    int id;
    // Children are checked in this order, and each sets id before its test. For example, if both
    // addCardButton and progressBar are missing, the error names addCardButton.
    missingId: {
      id = R.id.TextInputLayoutCardName;
      TextInputLayout TextInputLayoutCardName = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutCardName == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutCardNumber;
      TextInputLayout TextInputLayoutCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutCardNumber == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutIbanNumber;
      TextInputLayout TextInputLayoutIbanNumber = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutIbanNumber == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutOwnerName;
      TextInputLayout TextInputLayoutOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutOwnerName == null) {
        break missingId;
      }

      id = R.id.addCardButton;
      Button addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.buyDetails;
      TextView buyDetails = ViewBindings.findChildViewById(rootView, id);
      if (buyDetails == null) {
        break missingId;
      }

      // The id uses an underscore, unlike the camel-case ids above, so renaming it in the layout
      // must be matched here.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast, not checked. A root that is not a LinearLayout throws ClassCastException
      // only after all lookups succeed.
      return new DialogAddCardBinding((LinearLayout) rootView, TextInputLayoutCardName,
          TextInputLayoutCardNumber, TextInputLayoutIbanNumber, TextInputLayoutOwnerName,
          addCardButton, buyDetails, progressBar);
    }
    // Reached only by a break. getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
