/*
 * Keeps typed references to the bookmark list, the empty-list message and the pull-to-refresh
 * container from one inflated bookmark_fragment_layout tree. inflate creates the tree unattached,
 * adds it to the parent when asked, and hands it to bind. bind looks up the three children in a
 * fixed order and throws on the first id it cannot find, so no binding is ever built from a
 * partial tree. The fields are final, so a recreated view needs a fresh binding.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.bookmark_fragment_layout: the bookmark list inside a SwipeRefreshLayout, and the
 * message shown when there is nothing to list (noData).
 */
public final class BookmarkFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookMarkRecycler;

  @NonNull
  public final TextView noData;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so instances come only from bind once all three views have been found.
   */
  private BookmarkFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookMarkRecycler, @NonNull TextView noData,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.bookMarkRecycler = bookMarkRecycler;
    this.noData = noData;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.bookmark_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    // findChildViewById searches below the root rather than only its direct children, so the
    // recycler is found even when it sits inside the SwipeRefreshLayout.
    missingId: {
      id = R.id.book_mark_recycler;
      RecyclerView bookMarkRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bookMarkRecycler == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; with any other root the cast throws
      // ClassCastException before a binding exists.
      return new BookmarkFragmentLayoutBinding((ConstraintLayout) rootView, bookMarkRecycler,
          noData, swipeRefresh);
    }
    // The numeric id is turned into its resource name, so the message names the first view that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
