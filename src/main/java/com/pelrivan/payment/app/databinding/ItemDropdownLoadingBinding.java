/*
 * Wraps the item_dropdown_loading layout, whose root must be a FrameLayout, and exposes only that
 * root; no child views are looked up, so bind cannot fail on a missing id.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrivan.payment.app.R;

public final class ItemDropdownLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemDropdownLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropdownLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dropdown_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropdownLoadingBinding bind(@NonNull View rootView) {
    // Explicit check despite @NonNull: a null root fails here with a NullPointerException whose
    // message is just rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new ItemDropdownLoadingBinding((FrameLayout) rootView);
  }
}
