/*
 * Binds the fragment_daily_doa layout, a FrameLayout root with a RecyclerView and a nested
 * progress overlay. bind looks up the RecyclerView and the overlay's view by id. It then hands
 * that overlay view to ProgressOverlayBinding.bind, so the overlay's own views are reached through
 * the po field. A missing view throws a NullPointerException naming its id.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class FragmentDailyDoaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView dailyDoaRecyclerView;

  /**
   * This field is the binding of the overlay subtree, built from the view found under id po rather
   * than from this class's root.
   */
  @NonNull
  public final ProgressOverlayBinding po;

  private FragmentDailyDoaBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView dailyDoaRecyclerView, @NonNull ProgressOverlayBinding po) {
    this.rootView = rootView;
    this.dailyDoaRecyclerView = dailyDoaRecyclerView;
    this.po = po;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyDoaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyDoaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the fragment root itself is returned; parent, when given, only supplies
    // layout params unless attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.fragment_daily_doa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyDoaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dailyDoaRecyclerView;
      RecyclerView dailyDoaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dailyDoaRecyclerView == null) {
        break missingId;
      }

      id = R.id.po;
      // The overlay is looked up as a plain View because only its subtree is typed, by the nested
      // bind call below.
      View po = ViewBindings.findChildViewById(rootView, id);
      if (po == null) {
        break missingId;
      }
      // This runs only after the po view has been found, so the nested bind always receives a
      // non-null view.
      ProgressOverlayBinding binding_po = ProgressOverlayBinding.bind(po);

      // The FrameLayout cast on the root happens only after both lookups and the nested bind have
      // completed.
      return new FragmentDailyDoaBinding((FrameLayout) rootView, dailyDoaRecyclerView, binding_po);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
