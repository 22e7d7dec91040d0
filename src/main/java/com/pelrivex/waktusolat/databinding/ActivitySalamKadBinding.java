/*
 * Wraps an inflated greeting-card screen so callers reach its banner ad container, card list and
 * toolbar through typed fields. inflate builds the view tree and passes it to bind. bind finds
 * each required child by id and returns a binding holding all three, or throws with the name of
 * the first id that is not present.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.activity_salam_kad: a toolbar, the list of greeting cards and a banner ad
 * container.
 */
public final class ActivitySalamKadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so every binding is made by bind once ll_ads, recycler and toolbar
   * have all been found.
   */
  private ActivitySalamKadBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llAds,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.llAds = llAds;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalamKadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root has no parent layout params and remains detached
    // for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalamKadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.activity_salam_kad, parent, false);
    // Adding the root after inflating keeps the returned view the layout itself; inflating with
    // attach true would return the parent, which bind cannot use.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalamKadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    // A null lookup leaves this block early, so the return is skipped and the throw below names
    // the view held in id.
    missingId: {
      id = R.id.ll_ads;
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException
      // instead of the missing-view error.
      return new ActivitySalamKadBinding((ConstraintLayout) rootView, llAds, recycler, toolbar);
    }
    // The full resource name, such as com.pelrivex.waktusolat:id/recycler, makes the error name
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
