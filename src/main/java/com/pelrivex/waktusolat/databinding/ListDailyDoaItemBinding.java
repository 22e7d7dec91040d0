/*
 * Binds the list_daily_doa_item layout, whose root is a ConstraintLayout, to nine child views,
 * among them title, description and Arabic text, two nested layouts and several icons. Inflation
 * and binding are split: inflate creates the tree and passes its root to bind, which can also wrap
 * a view inflated elsewhere. bind checks every child in a fixed order and throws on the first
 * absent one, so a returned binding never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * The fields reference views owned by the layout tree. Updating them changes what the list row
 * shows, and the binding keeps no state of its own.
 */
public final class ListDailyDoaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bookmarkIcon;

  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final AppCompatTextView doaArabicText;

  @NonNull
  public final ConstraintLayout doaContentLayout;

  @NonNull
  public final TextView doaDescriptionText;

  @NonNull
  public final ConstraintLayout doaIconLayout;

  @NonNull
  public final TextView doaTitleText;

  /**
   * Declared as plain View, so any view class with this id passes. The typed fields instead fail
   * with ClassCastException when the class differs.
   */
  @NonNull
  public final View lineSeparator;

  @NonNull
  public final AppCompatImageView shareIcon;

  private ListDailyDoaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bookmarkIcon, @NonNull AppCompatImageView deleteIcon,
      @NonNull AppCompatTextView doaArabicText, @NonNull ConstraintLayout doaContentLayout,
      @NonNull TextView doaDescriptionText, @NonNull ConstraintLayout doaIconLayout,
      @NonNull TextView doaTitleText, @NonNull View lineSeparator,
      @NonNull AppCompatImageView shareIcon) {
    this.rootView = rootView;
    this.bookmarkIcon = bookmarkIcon;
    this.deleteIcon = deleteIcon;
    this.doaArabicText = doaArabicText;
    this.doaContentLayout = doaContentLayout;
    this.doaDescriptionText = doaDescriptionText;
    this.doaIconLayout = doaIconLayout;
    this.doaTitleText = doaTitleText;
    this.lineSeparator = lineSeparator;
    this.shareIcon = shareIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDailyDoaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root whose layout_ attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDailyDoaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself. Passing parent still
    // gives the root layout parameters of the parent's type.
    View root = inflater.inflate(R.layout.list_daily_doa_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDailyDoaItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.bookmarkIcon;
      // Every lookup below follows the same pattern. A null result breaks out with id naming the
      // view that was not found.
      AppCompatImageView bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIcon == null) {
        break missingId;
      }

      id = R.id.deleteIcon;
      AppCompatImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.doaArabicText;
      AppCompatTextView doaArabicText = ViewBindings.findChildViewById(rootView, id);
      if (doaArabicText == null) {
        break missingId;
      }

      id = R.id.doaContentLayout;
      ConstraintLayout doaContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (doaContentLayout == null) {
        break missingId;
      }

      id = R.id.doaDescriptionText;
      TextView doaDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (doaDescriptionText == null) {
        break missingId;
      }

      id = R.id.doaIconLayout;
      ConstraintLayout doaIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (doaIconLayout == null) {
        break missingId;
      }

      id = R.id.doaTitleText;
      TextView doaTitleText = ViewBindings.findChildViewById(rootView, id);
      if (doaTitleText == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      // Example: if every earlier lookup succeeds and this one fails, id is R.id.lineSeparator and
      // shareIcon is never searched.
      View lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      // Reached only when none of the nine lookups returned null. The root must be a
      // ConstraintLayout, or this cast throws.
      return new ListDailyDoaItemBinding((ConstraintLayout) rootView, bookmarkIcon, deleteIcon,
          doaArabicText, doaContentLayout, doaDescriptionText, doaIconLayout, doaTitleText,
          lineSeparator, shareIcon);
    }
    // Resolves the failing id to a name such as "com.pelrivex.waktusolat:id/bookmarkIcon" for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never gets a partly bound row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
