/*
 * Holds typed references into the fragment_surah layout: a ConstraintLayout root with a
 * RecyclerView named qrecycler and a ShimmerFrameLayout. Both inflate overloads inflate the layout
 * unattached and optionally add it to the parent themselves. They then defer to bind, which finds
 * each child and builds the holder with final fields.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelrivex.waktusolat.R;

public final class FragmentSurahBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView qrecycler;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private FragmentSurahBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView qrecycler, @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.qrecycler = qrecycler;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurahBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurahBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it. With attachToParent true and a null parent, the addView call below
    // throws.
    View root = inflater.inflate(R.layout.fragment_surah, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurahBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Children are checked in the order qrecycler then shimmer_view_container, so if both are
    // absent the error names qrecycler.
    missingId: {
      RecyclerView qrecycler = ViewBindings.findChildViewById(rootView, R.id.qrecycler);
      if (qrecycler == null) {
        id = R.id.qrecycler;
        break missingId;
      }
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, R.id.shimmer_view_container);
      if (shimmerViewContainer == null) {
        id = R.id.shimmer_view_container;
        break missingId;
      }
      return new FragmentSurahBinding((ConstraintLayout) rootView, qrecycler, shimmerViewContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
