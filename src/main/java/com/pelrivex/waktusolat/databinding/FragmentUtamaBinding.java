/*
 * Wraps the fragment_utama layout, a FrameLayout root with no child views exposed as fields. The
 * inflate overloads inflate the layout, optionally add it to the parent, and hand the root to
 * bind.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrivex.waktusolat.R;

public final class FragmentUtamaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentUtamaBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUtamaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUtamaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_utama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUtamaBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this explicit null test, made despite the
    // @NonNull annotation, and the FrameLayout cast that follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentUtamaBinding((FrameLayout) rootView);
  }
}
