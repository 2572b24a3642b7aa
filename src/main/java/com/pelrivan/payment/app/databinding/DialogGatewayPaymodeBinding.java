/*
 * Holds typed references to the views of the dialog_gateway_paymode layout, so callers reach the
 * amount and card inputs, the pay button, the two progress bars and the text views without
 * repeated ID lookups. An instance comes from inflate, which builds the layout and hands its root
 * to bind, or from bind called on a view inflated elsewhere. bind resolves each required child in
 * a fixed order and throws with the resource name of the first one absent, so a returned binding
 * has every field set. The root must be a LinearLayout, because bind casts it.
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

public final class DialogGatewayPaymodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout TextInputLayoutAmount;

  @NonNull
  public final TextInputLayout TextInputLayoutCardNumber;

  @NonNull
  public final AutoCompleteTextView autoCompleteAmount;

  @NonNull
  public final TextView buyDetails;

  @NonNull
  public final Button gateWayPayButton;

  @NonNull
  public final TextView hiddenCardIdTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound to R.id.progress_bar, while progressBar is bound to R.id.progressBar; the layout must
   * contain both IDs, or bind throws.
   */
  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView textViewCurrencyEquate;

  /**
   * Private, so instances come only from bind, which has already confirmed that each view passed
   * here is non-null.
   */
  private DialogGatewayPaymodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout TextInputLayoutAmount,
      @NonNull TextInputLayout TextInputLayoutCardNumber,
      @NonNull AutoCompleteTextView autoCompleteAmount, @NonNull TextView buyDetails,
      @NonNull Button gateWayPayButton, @NonNull TextView hiddenCardIdTextView,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBar1,
      @NonNull TextView textViewCurrencyEquate) {
    this.rootView = rootView;
    this.TextInputLayoutAmount = TextInputLayoutAmount;
    this.TextInputLayoutCardNumber = TextInputLayoutCardNumber;
    this.autoCompleteAmount = autoCompleteAmount;
    this.buyDetails = buyDetails;
    this.gateWayPayButton = gateWayPayButton;
    this.hiddenCardIdTextView = hiddenCardIdTextView;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.textViewCurrencyEquate = textViewCurrencyEquate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static DialogGatewayPaymodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater means the parent only supplies layout params for the root;
   * attaching is done afterwards with addView, and bind runs either way. With attachToParent true,
   * parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static DialogGatewayPaymodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gateway_paymode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout. If every child is found but rootView is not a LinearLayout,
   * the cast in the final step throws ClassCastException.
   */
  @NonNull
  public static DialogGatewayPaymodeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.TextInputLayoutAmount;
      TextInputLayout TextInputLayoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutAmount == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutCardNumber;
      TextInputLayout TextInputLayoutCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutCardNumber == null) {
        break missingId;
      }

      id = R.id.autoCompleteAmount;
      AutoCompleteTextView autoCompleteAmount = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteAmount == null) {
        break missingId;
      }

      id = R.id.buyDetails;
      TextView buyDetails = ViewBindings.findChildViewById(rootView, id);
      if (buyDetails == null) {
        break missingId;
      }

      id = R.id.gateWayPayButton;
      Button gateWayPayButton = ViewBindings.findChildViewById(rootView, id);
      if (gateWayPayButton == null) {
        break missingId;
      }

      id = R.id.hiddenCardIdTextView;
      TextView hiddenCardIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenCardIdTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Looked up under progress_bar, which is not the same ID as progressBar above, and stored in
      // progressBar1.
      id = R.id.progress_bar;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.textViewCurrencyEquate;
      TextView textViewCurrencyEquate = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrencyEquate == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new DialogGatewayPaymodeBinding((LinearLayout) rootView, TextInputLayoutAmount,
          TextInputLayoutCardNumber, autoCompleteAmount, buyDetails, gateWayPayButton,
          hiddenCardIdTextView, progressBar, progressBar1, textViewCurrencyEquate);
    }
    // id still holds the last ID assigned before the break, which is the first one that failed.
    // For example, if autoCompleteAmount is missing, the message names that resource and the six
    // later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
