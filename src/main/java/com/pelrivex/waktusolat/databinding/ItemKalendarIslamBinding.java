/*
 * Binds the item_kalendar_islam layout: a ConstraintLayout holding three text views, two image
 * views, an inner ConstraintLayout and a plain View. bind resolves seven children by id in
 * declaration order, stops at the first null, and stores them in a new instance. The root itself
 * fills two fields: the private rootView returned by getRoot, and the public recyclerLayout.
 * inflate builds the view tree from the layout resource, adds it to a parent if asked, and always
 * ends in bind.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * recyclerLayout and getRoot refer to the same object, so a change made through either shows in
 * the other.
 */
public final class ItemKalendarIslamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dotDivier;

  @NonNull
  public final TextView englishDate;

  @NonNull
  public final AppCompatImageView headerCardBackgroundImage;

  @NonNull
  public final TextView hijriDate;

  @NonNull
  public final ConstraintLayout islamicDateLayout;

  @NonNull
  public final TextView islamicDateName;

  /**
   * Typed as plain View, so lineSeparator offers only View methods without a cast.
   */
  @NonNull
  public final View lineSeparator;

  @NonNull
  public final ConstraintLayout recyclerLayout;

  private ItemKalendarIslamBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dotDivier, @NonNull TextView englishDate,
      @NonNull AppCompatImageView headerCardBackgroundImage, @NonNull TextView hijriDate,
      @NonNull ConstraintLayout islamicDateLayout, @NonNull TextView islamicDateName,
      @NonNull View lineSeparator, @NonNull ConstraintLayout recyclerLayout) {
    this.rootView = rootView;
    this.dotDivier = dotDivier;
    this.englishDate = englishDate;
    this.headerCardBackgroundImage = headerCardBackgroundImage;
    this.hijriDate = hijriDate;
    this.islamicDateLayout = islamicDateLayout;
    this.islamicDateName = islamicDateName;
    this.lineSeparator = lineSeparator;
    this.recyclerLayout = recyclerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKalendarIslamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKalendarIslamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root itself. Passing true would
    // return the parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.item_kalendar_islam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKalendarIslamBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Seven lookups, one per child field. recyclerLayout has no lookup because it is the root.
    missingId: {
      id = R.id.dotDivier;
      AppCompatImageView dotDivier = ViewBindings.findChildViewById(rootView, id);
      if (dotDivier == null) {
        break missingId;
      }

      id = R.id.englishDate;
      TextView englishDate = ViewBindings.findChildViewById(rootView, id);
      if (englishDate == null) {
        break missingId;
      }

      id = R.id.headerCardBackgroundImage;
      AppCompatImageView headerCardBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (headerCardBackgroundImage == null) {
        break missingId;
      }

      id = R.id.hijriDate;
      TextView hijriDate = ViewBindings.findChildViewById(rootView, id);
      if (hijriDate == null) {
        break missingId;
      }

      id = R.id.islamicDateLayout;
      ConstraintLayout islamicDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (islamicDateLayout == null) {
        break missingId;
      }

      id = R.id.islamicDateName;
      TextView islamicDateName = ViewBindings.findChildViewById(rootView, id);
      if (islamicDateName == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      View lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      // rootView is cast twice, once for the private root and once for recyclerLayout. Both casts
      // fail with ClassCastException if the root element is not a ConstraintLayout.
      return new ItemKalendarIslamBinding((ConstraintLayout) rootView, dotDivier, englishDate,
          headerCardBackgroundImage, hijriDate, islamicDateLayout, islamicDateName, lineSeparator,
          (ConstraintLayout) rootView);
    }
    // Reached only through a break, with id set to the lookup that returned null. For example, it
    // is R.id.hijriDate when the first three children exist but hijriDate does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
