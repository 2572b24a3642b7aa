/*
 * Wraps the dialog_identification_sample layout, which exposes no child views, so the binding
 * holds only its LinearLayout root. inflate builds the layout and passes the root to bind, which
 * wraps it.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrivan.payment.app.R;

public final class DialogIdentificationSampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogIdentificationSampleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIdentificationSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies only layout params to the inflater; with attachToParent true it must be
   * non-null, or addView throws.
   */
  @NonNull
  public static DialogIdentificationSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_identification_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are no children to check, so the only failures are a null rootView, which gives
   * NullPointerException with the message "rootView", and a root that is not a LinearLayout, which
   * fails the cast.
   */
  @NonNull
  public static DialogIdentificationSampleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogIdentificationSampleBinding((LinearLayout) rootView);
  }
}
