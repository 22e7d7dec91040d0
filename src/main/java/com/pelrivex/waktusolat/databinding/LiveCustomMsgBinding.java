/*
 * Wraps the live_custom_msg layout, whose root RelativeLayout is the only view it exposes. No
 * child views are looked up, so binding cannot fail over a missing id.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrivex.waktusolat.R;

public final class LiveCustomMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LiveCustomMsgBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCustomMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCustomMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_custom_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCustomMsgBinding bind(@NonNull View rootView) {
    // With no children to check, bind throws only in two cases: a null root here, or a
    // ClassCastException at the cast below when the root is not a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LiveCustomMsgBinding((RelativeLayout) rootView);
  }
}
