/*
 * Wraps an inflated Quran screen so callers reach its toolbar, fragment frame and banner ad
 * container through typed fields. inflate creates the view tree and passes it to bind. bind looks
 * up each required child by id and either builds the binding or throws, naming the first id that
 * is absent.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.activity_quran: a toolbar, the frame (set_frame) that holds the Quran fragment
 * and a banner ad container.
 */
public final class ActivityQuranBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final FrameLayout setFrame;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so every instance comes from bind, after all three views have been
   * found.
   */
  private ActivityQuranBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llAds,
      @NonNull FrameLayout setFrame, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.llAds = llAds;
    this.setFrame = setFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuranBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated without a parent, so it gets no parent layout params and stays detached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.activity_quran, parent, false);
    // Attaching here keeps root equal to the inflated layout; inflate's own attach flag would
    // instead return the parent, which bind cannot use.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuranBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    // Any null lookup breaks out of this block past the return, so the code below runs with id
    // naming the view that was not found.
    missingId: {
      id = R.id.ll_ads;
      // findChildViewById searches the root's children, so a view with this id on the root itself
      // is not matched.
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.set_frame;
      FrameLayout setFrame = ViewBindings.findChildViewById(rootView, id);
      if (setFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ActivityQuranBinding((ConstraintLayout) rootView, llAds, setFrame, toolbar);
    }
    // The full resource name, such as com.pelrivex.waktusolat:id/toolbar, makes the failure point
    // to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
