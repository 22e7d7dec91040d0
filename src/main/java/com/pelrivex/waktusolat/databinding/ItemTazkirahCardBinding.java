/*
 * Gives callers the item_tazkirah_card layout as typed, final view fields in place of repeated
 * lookups. Both inflate methods build the view tree and hand its root to bind, and bind can also
 * take a view that was inflated elsewhere. bind finds every required child before it calls the
 * private constructor. The root must be a CardView, and that one view is exposed twice: through
 * getRoot and as cardTazkirah.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * bind is the only caller of the private constructor, so every field below refers to a view that
 * was found in the tree when the binding was made.
 */
public final class ItemTazkirahCardBinding implements ViewBinding {
  /**
   * Holds the same reference as cardTazkirah, because bind passes the cast root for both
   * arguments.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardTazkirah;

  @NonNull
  public final AppCompatImageView imgShare;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final TextView tazkirahHeader;

  @NonNull
  public final ConstraintLayout tazkirahLayout;

  @NonNull
  public final TextView tazkirahText1;

  @NonNull
  public final AppCompatTextView tazkirahText2;

  @NonNull
  public final TextView tazkirahText3;

  @NonNull
  public final TextView tazkirahText4;

  private ItemTazkirahCardBinding(@NonNull CardView rootView, @NonNull CardView cardTazkirah,
      @NonNull AppCompatImageView imgShare, @NonNull View lineSeparator,
      @NonNull TextView tazkirahHeader, @NonNull ConstraintLayout tazkirahLayout,
      @NonNull TextView tazkirahText1, @NonNull AppCompatTextView tazkirahText2,
      @NonNull TextView tazkirahText3, @NonNull TextView tazkirahText4) {
    this.rootView = rootView;
    this.cardTazkirah = cardTazkirah;
    this.imgShare = imgShare;
    this.lineSeparator = lineSeparator;
    this.tazkirahHeader = tazkirahHeader;
    this.tazkirahLayout = tazkirahLayout;
    this.tazkirahText1 = tazkirahText1;
    this.tazkirahText2 = tazkirahText2;
    this.tazkirahText3 = tazkirahText3;
    this.tazkirahText4 = tazkirahText4;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTazkirahCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, and
    // the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTazkirahCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters of the parent's type. attachToRoot
    // stays false because with true, inflate returns parent instead of the layout root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.item_tazkirah_card, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that flag needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTazkirahCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The root doubles as this field, so a root that is not a CardView fails here with
      // ClassCastException before any child is searched.
      CardView cardTazkirah = (CardView) rootView;
      id = R.id.imgShare;
      // findChildViewById returns null when no descendant carries the id. The break then leaves
      // the labeled block with id still set to the id just tried.
      AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }
      // Example: if imgShare is found but this lookup fails, id equals R.id.lineSeparator at the
      // break, so the message names lineSeparator.
      id = R.id.lineSeparator;
      View lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }
      id = R.id.tazkirahHeader;
      TextView tazkirahHeader = ViewBindings.findChildViewById(rootView, id);
      if (tazkirahHeader == null) {
        break missingId;
      }
      id = R.id.tazkirahLayout;
      ConstraintLayout tazkirahLayout = ViewBindings.findChildViewById(rootView, id);
      if (tazkirahLayout == null) {
        break missingId;
      }
      id = R.id.tazkirahText1;
      TextView tazkirahText1 = ViewBindings.findChildViewById(rootView, id);
      if (tazkirahText1 == null) {
        break missingId;
      }
      id = R.id.tazkirahText2;
      AppCompatTextView tazkirahText2 = ViewBindings.findChildViewById(rootView, id);
      if (tazkirahText2 == null) {
        break missingId;
      }
      id = R.id.tazkirahText3;
      TextView tazkirahText3 = ViewBindings.findChildViewById(rootView, id);
      if (tazkirahText3 == null) {
        break missingId;
      }
      id = R.id.tazkirahText4;
      TextView tazkirahText4 = ViewBindings.findChildViewById(rootView, id);
      if (tazkirahText4 == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed, so no argument is null.
      return new ItemTazkirahCardBinding((CardView) rootView, cardTazkirah, imgShare, lineSeparator,
          tazkirahHeader, tazkirahLayout, tazkirahText1, tazkirahText2, tazkirahText3,
          tazkirahText4);
    }
    // By this point, id holds the lookup that returned null. It is resolved to its full resource
    // name, e.g. "com.pelrivex.waktusolat:id/imgShare".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly bound object, so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
