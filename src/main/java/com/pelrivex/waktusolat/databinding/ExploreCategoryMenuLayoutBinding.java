/*
 * Holds direct references to the views of the explore_category_menu_layout layout. inflate builds
 * the layout and then hands its root to bind. bind looks up a title text view, a RecyclerView and
 * one plain view by id, stopping at the first that is absent. It then casts the root to
 * ConstraintLayout and stores all four references in final fields.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class ExploreCategoryMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView categoryTitle;

  @NonNull
  public final RecyclerView utilityList;

  /**
   * Typed as plain View, so any kind of view carrying this id is accepted and no cast can fail for
   * it.
   */
  @NonNull
  public final View viewUtil;

  private ExploreCategoryMenuLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView categoryTitle, @NonNull RecyclerView utilityList,
      @NonNull View viewUtil) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.utilityList = utilityList;
    this.viewUtil = viewUtil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreCategoryMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreCategoryMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root to the parent by hand, so the returned view is
    // the layout root; a null parent together with attachToParent true throws a
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.explore_category_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreCategoryMenuLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this block with id naming the missing view, which skips the
    // return and reaches the throw.
    missingId: {
      id = R.id.categoryTitle;
      AppCompatTextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.utilityList;
      RecyclerView utilityList = ViewBindings.findChildViewById(rootView, id);
      if (utilityList == null) {
        break missingId;
      }

      id = R.id.viewUtil;
      View viewUtil = ViewBindings.findChildViewById(rootView, id);
      if (viewUtil == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ExploreCategoryMenuLayoutBinding((ConstraintLayout) rootView, categoryTitle,
          utilityList, viewUtil);
    }
    // Resolves the failed id to its resource name for the message; the exception type is
    // NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
