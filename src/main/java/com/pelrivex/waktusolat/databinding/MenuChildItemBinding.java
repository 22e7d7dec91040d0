/*
 * Binds the menu_child_item layout, whose root LinearLayoutCompat doubles as the childItemLayout
 * field, together with an image child and a text child. bind casts the root first, then looks up
 * grid_image and grid_text, and returns an instance only if both are present.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class MenuChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat childItemLayout;

  @NonNull
  public final AppCompatImageView gridImage;

  @NonNull
  public final AppCompatTextView gridText;

  private MenuChildItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat childItemLayout, @NonNull AppCompatImageView gridImage,
      @NonNull AppCompatTextView gridText) {
    this.rootView = rootView;
    this.childItemLayout = childItemLayout;
    this.gridImage = gridImage;
    this.gridText = gridText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuChildItemBinding bind(@NonNull View rootView) {
    // The root is taken by cast instead of a lookup because findChildViewById never returns the
    // view it starts from. As a result, childItemLayout and getRoot() are the same object. The
    // cast runs before either lookup, so a root of the wrong type throws ClassCastException before
    // any id is checked.
    LinearLayoutCompat childItemLayout = (LinearLayoutCompat) rootView;
    int id;
    missingId: {
      id = R.id.grid_image;
      AppCompatImageView gridImage = ViewBindings.findChildViewById(rootView, id);
      if (gridImage == null) {
        break missingId;
      }

      id = R.id.grid_text;
      AppCompatTextView gridText = ViewBindings.findChildViewById(rootView, id);
      if (gridText == null) {
        break missingId;
      }

      return new MenuChildItemBinding((LinearLayoutCompat) rootView, childItemLayout, gridImage,
          gridText);
    }
    // Only grid_image or grid_text can be named here, whichever failed first in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
