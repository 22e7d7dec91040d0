/*
 * Binds the fragment_wudhuk layout, whose only required view is an ExpandableListView under a
 * FrameLayout root; inflate creates the tree, and bind either returns a binding holding both
 * references or throws a NullPointerException naming the list's ID.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * View binding for the fragment_wudhuk layout.
 */
public final class FragmentWudhukBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExpandableListView expandableListView;

  private FragmentWudhukBinding(@NonNull FrameLayout rootView,
                                @NonNull ExpandableListView expandableListView) {
    this.rootView = rootView;
    this.expandableListView = expandableListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWudhukBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWudhukBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
    // Attaching is done by hand below, so the returned binding's root is the inflated view whether
    // or not it was added to parent.
    View root = inflater.inflate(R.layout.fragment_wudhuk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWudhukBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so the only ID that can reach the throw below is
    // R.id.expandableListView.
    missingId: {
      id = R.id.expandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      // Unlike the other bindings, this one needs a FrameLayout root; any other root type throws
      // ClassCastException.
      return new FragmentWudhukBinding((FrameLayout) rootView, expandableListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
