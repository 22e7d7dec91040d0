/*
 * Binds the row_grid layout's views to typed fields through the same inflate-then-bind path:
 * inflate builds the tree and hands its root to bind. bind checks each required child ID in turn
 * and constructs the instance only when all are present. The root is exposed twice, through
 * getRoot and through the rowGridLinear field, which reference the same LinearLayoutCompat.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class RowGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView childRecyclerview;

  @NonNull
  public final ImageView gridImage;

  @NonNull
  public final TextView gridText;

  @NonNull
  public final AppCompatTextView parentItemTitle;

  /**
   * Same object as rootView; it is set from the root cast in bind rather than from a child lookup,
   * so it cannot be reported missing.
   */
  @NonNull
  public final LinearLayoutCompat rowGridLinear;

  @NonNull
  public final View viewUtil;

  private RowGridBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView childRecyclerview, @NonNull ImageView gridImage,
      @NonNull TextView gridText, @NonNull AppCompatTextView parentItemTitle,
      @NonNull LinearLayoutCompat rowGridLinear, @NonNull View viewUtil) {
    this.rootView = rootView;
    this.childRecyclerview = childRecyclerview;
    this.gridImage = gridImage;
    this.gridText = gridText;
    this.parentItemTitle = parentItemTitle;
    this.rowGridLinear = rowGridLinear;
    this.viewUtil = viewUtil;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root; it is attached
    // by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGridBinding bind(@NonNull View rootView) {
    // Tracks the ID being checked so the failure path can name it after a break.
    int id;
    missingId: {
      id = R.id.child_recyclerview;
      RecyclerView childRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerview == null) {
        break missingId;
      }

      id = R.id.grid_image;
      ImageView gridImage = ViewBindings.findChildViewById(rootView, id);
      if (gridImage == null) {
        break missingId;
      }

      id = R.id.grid_text;
      TextView gridText = ViewBindings.findChildViewById(rootView, id);
      if (gridText == null) {
        break missingId;
      }

      id = R.id.parent_item_title;
      AppCompatTextView parentItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentItemTitle == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root itself; the cast is its only check and
      // throws ClassCastException if the root is another type.
      LinearLayoutCompat rowGridLinear = (LinearLayoutCompat) rootView;

      id = R.id.viewUtil;
      View viewUtil = ViewBindings.findChildViewById(rootView, id);
      if (viewUtil == null) {
        break missingId;
      }

      return new RowGridBinding((LinearLayoutCompat) rootView, childRecyclerview, gridImage,
          gridText, parentItemTitle, rowGridLinear, viewUtil);
    }
    // For example, if grid_text is absent, id still holds R.id.grid_text here and the message
    // carries its resource name; views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
