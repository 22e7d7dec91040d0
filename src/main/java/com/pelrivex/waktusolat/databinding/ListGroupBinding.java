/*
 * Binds the list_group layout, whose root is a ConstraintLayout, to four child views: a card, an
 * inner layout, an icon and a title. inflate creates the tree and hands its root to bind. bind
 * searches the four children in order and throws on the first one it cannot find.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * The fields are set once in the private constructor and refer directly to views in the tree.
 */
public final class ListGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView groupCard;

  @NonNull
  public final ConstraintLayout groupLayout;

  @NonNull
  public final AppCompatImageView imgGroupIcon;

  @NonNull
  public final AppCompatTextView listTitle;

  private ListGroupBinding(@NonNull ConstraintLayout rootView, @NonNull CardView groupCard,
      @NonNull ConstraintLayout groupLayout, @NonNull AppCompatImageView imgGroupIcon,
      @NonNull AppCompatTextView listTitle) {
    this.rootView = rootView;
    this.groupCard = groupCard;
    this.groupLayout = groupLayout;
    this.imgGroupIcon = imgGroupIcon;
    this.listTitle = listTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The root returned by this overload is detached, and its layout_ attributes are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true, inflate would return parent and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.list_group, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.groupCard;
      // Example: if this lookup returns null, id stays R.id.groupCard and the remaining three
      // children are not searched.
      CardView groupCard = ViewBindings.findChildViewById(rootView, id);
      if (groupCard == null) {
        break missingId;
      }

      id = R.id.groupLayout;
      ConstraintLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.img_group_icon;
      AppCompatImageView imgGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgGroupIcon == null) {
        break missingId;
      }

      id = R.id.listTitle;
      AppCompatTextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      // Reached only when all four children were found. The cast fails if rootView is not a
      // ConstraintLayout.
      return new ListGroupBinding((ConstraintLayout) rootView, groupCard, groupLayout, imgGroupIcon,
          listTitle);
    }
    // Resolves the failing id to a name such as "com.pelrivex.waktusolat:id/groupCard" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
