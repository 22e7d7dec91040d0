/*
 * Holds references to the views of the fragment_daily_doa_categories layout, including a nested
 * binding for an included progress overlay. inflate builds the layout and passes its root to bind.
 * bind finds a RecyclerView, a FrameLayout container and the overlay's root view by id, then wraps
 * the overlay root in its own binding. The fields are set once, so the outer binding and the
 * nested overlay binding always point into the same view tree.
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

public final class FragmentDailyDoaCategoriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView dailyDoaRecyclerView;

  @NonNull
  public final FrameLayout doaFragmentContainer2;

  /**
   * A nested binding rather than a view, so callers reach the overlay's children through po
   * instead of looking them up again.
   */
  @NonNull
  public final ProgressOverlayBinding po;

  private FragmentDailyDoaCategoriesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView dailyDoaRecyclerView, @NonNull FrameLayout doaFragmentContainer2,
      @NonNull ProgressOverlayBinding po) {
    this.rootView = rootView;
    this.dailyDoaRecyclerView = dailyDoaRecyclerView;
    this.doaFragmentContainer2 = doaFragmentContainer2;
    this.po = po;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyDoaCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyDoaCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root, then attaches it by hand when
    // asked; attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_daily_doa_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyDoaCategoriesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.dailyDoaRecyclerView;
      RecyclerView dailyDoaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dailyDoaRecyclerView == null) {
        break missingId;
      }

      id = R.id.doaFragmentContainer2;
      FrameLayout doaFragmentContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (doaFragmentContainer2 == null) {
        break missingId;
      }

      id = R.id.po;
      // Found as a plain View because it is the root of the included layout, and is only handed on
      // to the nested bind.
      View po = ViewBindings.findChildViewById(rootView, id);
      if (po == null) {
        break missingId;
      }
      // The nested bind runs only after the overlay root was found, and any exception it throws is
      // not caught here and reaches the caller unchanged.
      ProgressOverlayBinding binding_po = ProgressOverlayBinding.bind(po);

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentDailyDoaCategoriesBinding((FrameLayout) rootView, dailyDoaRecyclerView,
          doaFragmentContainer2, binding_po);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
