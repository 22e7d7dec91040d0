/*
 * Wraps the inflated fragment_solat_sunat layout, whose root is a FrameLayout, and holds a typed
 * reference to its one RecyclerView, expandableListView. Callers can inflate the layout through
 * either inflate overload or pass an already inflated root to bind. Both routes end in bind, which
 * finds the child and builds a holder of final references.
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

public final class FragmentSolatSunatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView expandableListView;

  private FragmentSolatSunatBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView expandableListView) {
    this.rootView = rootView;
    this.expandableListView = expandableListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolatSunatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolatSunatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params, and the root is added by
    // hand below. So attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_solat_sunat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolatSunatBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      RecyclerView expandableListView = ViewBindings.findChildViewById(rootView, R.id.expandableListView);
      if (expandableListView == null) {
        id = R.id.expandableListView;
        break missingId;
      }
      // The cast assumes the layout root is a FrameLayout, and any other root type throws
      // ClassCastException here.
      return new FragmentSolatSunatBinding((FrameLayout) rootView, expandableListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
