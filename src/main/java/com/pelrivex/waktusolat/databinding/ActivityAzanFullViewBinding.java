/*
 * Wraps R.layout.activity_azan_full_view, a layout with no id-bound children, so the binding holds
 * only its ConstraintLayout root. inflate builds the tree and hands it to bind, which checks for
 * null and casts. No child lookups happen, so no view can be reported missing.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrivex.waktusolat.R;

public final class ActivityAzanFullViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAzanFullViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAzanFullViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAzanFullViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_azan_full_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAzanFullViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time. A null root is stopped here with the message rootView,
    // because the cast below would let null through into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any view type other than ConstraintLayout.
    return new ActivityAzanFullViewBinding((ConstraintLayout) rootView);
  }
}
