/*
 * Wraps the views of the home_bottom_sheet_layout resource in typed fields. Both inflate overloads
 * build the view tree and pass its root to bind, which looks up four required children by id. If
 * all four exist, bind creates the binding; otherwise it throws, naming the first id it could not
 * find. Callers then read the public fields and get the top of the tree through getRoot.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class HomeBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final CoordinatorLayout constraintLayout;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final NestedScrollView nested;

  private HomeBottomSheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull CoordinatorLayout constraintLayout,
      @NonNull RecyclerView menuList, @NonNull NestedScrollView nested) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.constraintLayout = constraintLayout;
    this.menuList = menuList;
    this.nested = nested;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because true would make inflate return parent instead of the
    // layout's own root, which bind needs. Passing parent still lets the inflater build
    // LayoutParams that match the parent's type.
    View root = inflater.inflate(R.layout.home_bottom_sheet_layout, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      CoordinatorLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.menuList;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.nested;
      NestedScrollView nested = ViewBindings.findChildViewById(rootView, id);
      if (nested == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException here, even when all four children were found.
      return new HomeBottomSheetLayoutBinding((ConstraintLayout) rootView, bottomView,
          constraintLayout, menuList, nested);
    }
    // Here id holds the first missing id in the order bottom_view, constraintLayout, menuList,
    // nested. getResourceName expands it to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
