package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.activity_hijri: the header card and the frame (set_frame) that holds the Hijri
 * fragment.
 */
public final class ActivityHijriBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final FrameLayout setFrame;

  private ActivityHijriBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderCardBinding header, @NonNull FrameLayout setFrame) {
    this.rootView = rootView;
    this.header = header;
    this.setFrame = setFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHijriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHijriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.activity_hijri, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHijriBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // An included layout: its root is wrapped in its own binding.
      HeaderCardBinding binding_header = HeaderCardBinding.bind(header);

      id = R.id.set_frame;
      FrameLayout setFrame = ViewBindings.findChildViewById(rootView, id);
      if (setFrame == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityHijriBinding((ConstraintLayout) rootView, binding_header, setFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
