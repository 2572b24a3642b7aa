/*
 * Inflates the recycle_progress_bar layout, or wraps a given root, and keeps only the root
 * LinearLayout because no child views are looked up. Both inflate overloads hand the new root to
 * bind, which checks it for null and casts it before calling the private constructor.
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

public final class RecycleProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RecycleProgressBarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached in the addView call below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.recycle_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleProgressBarBinding bind(@NonNull View rootView) {
    // Rejects a null root despite the annotation, with an exception that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException at this cast.
    return new RecycleProgressBarBinding((LinearLayout) rootView);
  }
}
