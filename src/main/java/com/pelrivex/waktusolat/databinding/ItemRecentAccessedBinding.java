/*
 * Binds the item_recent_accessed layout: a ConstraintLayout root containing a CardView, a nested
 * ConstraintLayout, an image view and a text view. bind looks up four children by id and takes the
 * fifth reference, recentItemLayout, straight from the root, so getRoot and recentItemLayout
 * return the same object. inflate builds the tree, attaches it when asked, and hands the root to
 * bind.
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

public final class ItemRecentAccessedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardRecent;

  /**
   * Uses the same id name, constraint_prayer, as the prayer item layout, but the lookup searches
   * only this item's tree.
   */
  @NonNull
  public final ConstraintLayout constraintPrayer;

  @NonNull
  public final AppCompatImageView iconRecentAccess;

  @NonNull
  public final ConstraintLayout recentItemLayout;

  @NonNull
  public final AppCompatTextView txtRecent;

  private ItemRecentAccessedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardRecent, @NonNull ConstraintLayout constraintPrayer,
      @NonNull AppCompatImageView iconRecentAccess, @NonNull ConstraintLayout recentItemLayout,
      @NonNull AppCompatTextView txtRecent) {
    this.rootView = rootView;
    this.cardRecent = cardRecent;
    this.constraintPrayer = constraintPrayer;
    this.iconRecentAccess = iconRecentAccess;
    this.recentItemLayout = recentItemLayout;
    this.txtRecent = txtRecent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentAccessedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentAccessedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_recent_accessed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentAccessedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Four lookups; recentItemLayout has none because it is the root itself.
    missingId: {
      id = R.id.card_recent;
      CardView cardRecent = ViewBindings.findChildViewById(rootView, id);
      if (cardRecent == null) {
        break missingId;
      }

      id = R.id.constraint_prayer;
      ConstraintLayout constraintPrayer = ViewBindings.findChildViewById(rootView, id);
      if (constraintPrayer == null) {
        break missingId;
      }

      id = R.id.icon_recent_access;
      AppCompatImageView iconRecentAccess = ViewBindings.findChildViewById(rootView, id);
      if (iconRecentAccess == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout therefore throws
      // ClassCastException only after the first three children are found, and before txt_recent is
      // checked.
      ConstraintLayout recentItemLayout = (ConstraintLayout) rootView;

      id = R.id.txt_recent;
      AppCompatTextView txtRecent = ViewBindings.findChildViewById(rootView, id);
      if (txtRecent == null) {
        break missingId;
      }

      // rootView is cast again here for the private root field; it is the same object as
      // recentItemLayout.
      return new ItemRecentAccessedBinding((ConstraintLayout) rootView, cardRecent,
          constraintPrayer, iconRecentAccess, recentItemLayout, txtRecent);
    }
    // Gives e.g. "com.pelrivex.waktusolat:id/txt_recent" when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
