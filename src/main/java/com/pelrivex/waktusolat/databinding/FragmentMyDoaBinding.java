/*
 * Wraps the fragment_my_doa layout, whose root is a RelativeLayout, with typed fields for a
 * SearchView, an ExpandableListView, a ConstraintLayout used as emptyView, and the included po
 * layout as a ProgressOverlayBinding. inflate builds the tree and bind resolves the four children
 * in order, throwing a NullPointerException that names the first absent id.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class FragmentMyDoaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final ProgressOverlayBinding po;

  @NonNull
  public final SearchView searchDoa;

  private FragmentMyDoaBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout emptyView, @NonNull ExpandableListView expandableListView,
      @NonNull ProgressOverlayBinding po, @NonNull SearchView searchDoa) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.expandableListView = expandableListView;
    this.po = po;
    this.searchDoa = searchDoa;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast the root to, unlike the neighbouring bindings
    // whose root is a ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentMyDoaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDoaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only contributes layout parameters; addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_my_doa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDoaBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run emptyView, expandableListView, po, search_doa; id always holds the one being
    // tried, so a missing search_doa is reported only after the other three were found.
    missingId: {
      id = R.id.emptyView;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.expandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.po;
      View po = ViewBindings.findChildViewById(rootView, id);
      if (po == null) {
        break missingId;
      }
      // The po child is bound through ProgressOverlayBinding so its own children come from that
      // nested object.
      ProgressOverlayBinding binding_po = ProgressOverlayBinding.bind(po);

      id = R.id.search_doa;
      SearchView searchDoa = ViewBindings.findChildViewById(rootView, id);
      if (searchDoa == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root, otherwise it throws ClassCastException.
      return new FragmentMyDoaBinding((RelativeLayout) rootView, emptyView, expandableListView,
          binding_po, searchDoa);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
