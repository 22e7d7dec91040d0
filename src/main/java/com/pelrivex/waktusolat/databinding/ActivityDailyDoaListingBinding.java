/*
 * Wraps an inflated doa list layout in typed references to its list, its search field and its
 * toolbar. bind resolves the three ids in that order and either returns a complete binding or
 * throws; the inflate overloads only create the root and hand it to bind.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.activity_daily_doa_listing: a searchable list of doa.
 */
public final class ActivityDailyDoaListingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dailyDoaListRecycler;

  @NonNull
  public final SearchView searchDoa;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so that only bind creates a binding, and only after all three lookups succeed.
   */
  private ActivityDailyDoaListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dailyDoaListRecycler, @NonNull SearchView searchDoa,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dailyDoaListRecycler = dailyDoaListRecycler;
    this.searchDoa = searchDoa;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyDoaListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; with no parent, the root's layout_ attributes in the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyDoaListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.activity_daily_doa_listing, parent, false);
    // Because the inflater was told not to attach, it returns the layout's root, which is what
    // bind needs; the parent receives the root only through this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyDoaListingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    // The block has one exit per outcome: the return after the last lookup, or a break that falls
    // through to the error with id naming the missing view.
    missingId: {
      id = R.id.daily_doa_list_recycler;
      RecyclerView dailyDoaListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dailyDoaListRecycler == null) {
        break missingId;
      }

      id = R.id.search_doa;
      SearchView searchDoa = ViewBindings.findChildViewById(rootView, id);
      if (searchDoa == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityDailyDoaListingBinding((ConstraintLayout) rootView, dailyDoaListRecycler,
          searchDoa, toolbar);
    }
    // Only the first missing view is reported: with search_doa and toolbar both absent, the
    // message names only search_doa.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
