/*
 * Wraps the fragment_juz layout so callers reach its RecyclerView and ShimmerFrameLayout through
 * typed fields instead of repeated id lookups. The inflate overloads build the view tree and hand
 * it to bind. bind checks each required child in a fixed order, casts the root to ConstraintLayout
 * and stores everything in final fields; a missing child stops binding with a NullPointerException
 * naming that id.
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

public final class FragmentJuzBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView qrecycler;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private FragmentJuzBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView qrecycler,
      @NonNull ShimmerFrameLayout shimmerViewContainer) {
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
  public static FragmentJuzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJuzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters, but attachment is left false, so
    // the root is added by hand only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_juz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJuzBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.qrecycler;
      RecyclerView qrecycler = ViewBindings.findChildViewById(rootView, id);
      if (qrecycler == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      return new FragmentJuzBinding((ConstraintLayout) rootView, qrecycler, shimmerViewContainer);
    }
    // Reached only through a break; id still holds the first lookup that failed, e.g.
    // shimmer_view_container when qrecycler was found but the shimmer container was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
