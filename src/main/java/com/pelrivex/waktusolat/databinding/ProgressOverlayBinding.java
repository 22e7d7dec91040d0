package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.progress_overlay, the progress overlay that other layouts include (as po or pc).
 * Its root is the FrameLayout overlay, which ProgressUtil fades in and out; the spinner inside it
 * is not bound. The id of the include replaces the root's own id, so the root is taken as it is
 * rather than looked up by id.
 */
public final class ProgressOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout overlay;

  private ProgressOverlayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout overlay) {
    this.rootView = rootView;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.progress_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressOverlayBinding bind(@NonNull View rootView) {
    // The root is this view itself (its id is overlay); it is cast, not searched for.
    FrameLayout overlay = (FrameLayout) rootView;

    return new ProgressOverlayBinding((FrameLayout) rootView, overlay);
  }
}
