/*
 * Binds the item_ecommerce layout to typed fields. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up five required child views by id and stores
 * them, together with the ConstraintLayout root, in final fields. Callers either inflate a new
 * item or call bind on a view already inflated from this layout, and then read the public fields
 * directly. If a child is missing, bind throws a NullPointerException that names the first absent
 * id.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Holds only references and never reassigns them after construction, so each instance stays tied
 * to the one view tree it was built from.
 */
public final class ItemEcommerceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final CardView ecommerceCard;

  @NonNull
  public final AppCompatImageView featureImage;

  @NonNull
  public final AppCompatButton navigateButton;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemEcommerceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull CardView ecommerceCard,
      @NonNull AppCompatImageView featureImage, @NonNull AppCompatButton navigateButton,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.ecommerceCard = ecommerceCard;
    this.featureImage = featureImage;
    this.navigateButton = navigateButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_ attributes are then not resolved against any
   * container, and the view stays detached.
   */
  @NonNull
  public static ItemEcommerceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEcommerceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can resolve layout params, but always passes false for
    // attaching, so adding to the parent is left to the flag below. bind runs on the item's own
    // root either way.
    View root = inflater.inflate(R.layout.item_ecommerce, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEcommerceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ecommerceCard;
      CardView ecommerceCard = ViewBindings.findChildViewById(rootView, id);
      if (ecommerceCard == null) {
        break missingId;
      }

      id = R.id.featureImage;
      AppCompatImageView featureImage = ViewBindings.findChildViewById(rootView, id);
      if (featureImage == null) {
        break missingId;
      }

      id = R.id.navigateButton;
      AppCompatButton navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ItemEcommerceBinding((ConstraintLayout) rootView, description, ecommerceCard,
          featureImage, navigateButton, title);
    }
    // Resource names read "package:type/entry", e.g. "com.pelrivex.waktusolat:id/title" for a missing
    // title view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
