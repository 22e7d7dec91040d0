/*
 * Binds the item_surah layout, a RelativeLayout holding two image views, five text views and one
 * plain View. bind resolves the eight children by id in a fixed order, stops at the first one
 * missing, and reports it through a NullPointerException. Otherwise it builds an instance whose
 * public final fields point at those views. inflate creates the tree from the layout resource,
 * adds the root to a parent if asked, and always finishes with bind.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Holds references only, so setting text or images through a field changes the displayed item
 * directly.
 */
public final class ItemSurahBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView dot;

  @NonNull
  public final AppCompatImageView imgCountNumber;

  @NonNull
  public final AppCompatTextView tvMeaning;

  /**
   * Typed as View, so deleteme offers only View members without a cast.
   */
  @NonNull
  public final View deleteme;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVerseCount;

  @NonNull
  public final AppCompatTextView txtCountNumber;

  @NonNull
  public final AppCompatTextView verseAr;

  /**
   * Nine parameters in field order. Because several share a type, swapping two of them, such as
   * tvTitle and tvVerseCount, would still compile but wire the wrong views.
   */
  private ItemSurahBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView dot,
      @NonNull AppCompatImageView imgCountNumber, @NonNull AppCompatTextView tvMeaning,
      @NonNull View deleteme, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvVerseCount,
      @NonNull AppCompatTextView txtCountNumber, @NonNull AppCompatTextView verseAr) {
    this.rootView = rootView;
    this.dot = dot;
    this.imgCountNumber = imgCountNumber;
    this.tvMeaning = tvMeaning;
    this.deleteme = deleteme;
    this.tvTitle = tvTitle;
    this.tvVerseCount = tvVerseCount;
    this.txtCountNumber = txtCountNumber;
    this.verseAr = verseAr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurahBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurahBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.item_surah, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurahBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Eight lookups. When dot is present but img_count_number is missing, the block exits with id
    // equal to R.id.img_count_number.
    missingId: {
      id = R.id.dot;
      AppCompatImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.img_count_number;
      AppCompatImageView imgCountNumber = ViewBindings.findChildViewById(rootView, id);
      if (imgCountNumber == null) {
        break missingId;
      }

      id = R.id.tv_meaning;
      AppCompatTextView tvMeaning = ViewBindings.findChildViewById(rootView, id);
      if (tvMeaning == null) {
        break missingId;
      }

      id = R.id.deleteme;
      View deleteme = ViewBindings.findChildViewById(rootView, id);
      if (deleteme == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_verse_count;
      AppCompatTextView tvVerseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVerseCount == null) {
        break missingId;
      }

      id = R.id.txt_count_number;
      AppCompatTextView txtCountNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCountNumber == null) {
        break missingId;
      }

      id = R.id.verseAr;
      AppCompatTextView verseAr = ViewBindings.findChildViewById(rootView, id);
      if (verseAr == null) {
        break missingId;
      }

      // The root cast needs the layout's root element to be a RelativeLayout, or a
      // ClassCastException follows even after all eight lookups succeed.
      return new ItemSurahBinding((RelativeLayout) rootView, dot, imgCountNumber, tvMeaning, deleteme, tvTitle,
          tvVerseCount, txtCountNumber, verseAr);
    }
    // Resolves the id to a name such as "com.pelrivex.waktusolat:id/verseAr" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
