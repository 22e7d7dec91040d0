/*
 * Binds the verse_component layout's views to typed fields. inflate creates the view tree and
 * passes its root to bind. bind first takes the root itself as carViewVerse, then looks up each
 * remaining child ID in order, and builds the instance only when every lookup succeeds. Once
 * constructed, all public fields are non-null, and carViewVerse refers to the same
 * ConstraintLayout that getRoot returns.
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

public final class VerseComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child view: bind fills it with the root cast to ConstraintLayout, so it and getRoot
   * return one object.
   */
  @NonNull
  public final ConstraintLayout carViewVerse;

  @NonNull
  public final CardView cardHead;

  @NonNull
  public final AppCompatImageView imgPause;

  @NonNull
  public final AppCompatImageView imgPlay;

  @NonNull
  public final AppCompatImageView imgPopup;

  @NonNull
  public final AppCompatImageView imgShare;

  @NonNull
  public final AppCompatTextView txtVerseCount;

  @NonNull
  public final AppCompatTextView verseAr;

  @NonNull
  public final AppCompatTextView verseEn;

  /**
   * Private so that instances are made only by bind, after every argument has been checked.
   */
  private VerseComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carViewVerse, @NonNull CardView cardHead,
      @NonNull AppCompatImageView imgPause, @NonNull AppCompatImageView imgPlay,
      @NonNull AppCompatImageView imgPopup, @NonNull AppCompatImageView imgShare,
      @NonNull AppCompatTextView txtVerseCount, @NonNull AppCompatTextView verseAr,
      @NonNull AppCompatTextView verseEn) {
    this.rootView = rootView;
    this.carViewVerse = carViewVerse;
    this.cardHead = cardHead;
    this.imgPause = imgPause;
    this.imgPlay = imgPlay;
    this.imgPopup = imgPopup;
    this.imgShare = imgShare;
    this.txtVerseCount = txtVerseCount;
    this.verseAr = verseAr;
    this.verseEn = verseEn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerseComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root's layout attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerseComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind expects, while the
    // parent, when given, still supplies layout parameters. Attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.verse_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerseComponentBinding bind(@NonNull View rootView) {
    // Left unassigned until the first lookup. The first statement in the block is the root cast,
    // which cannot break out, so id is always set before any break.
    int id;
    missingId: {
      // Throws ClassCastException, rather than the missing-view exception, when the root has
      // another type.
      ConstraintLayout carViewVerse = (ConstraintLayout) rootView;

      id = R.id.card_head;
      CardView cardHead = ViewBindings.findChildViewById(rootView, id);
      if (cardHead == null) {
        break missingId;
      }

      id = R.id.img_pause;
      AppCompatImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.img_play;
      AppCompatImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.img_popup;
      AppCompatImageView imgPopup = ViewBindings.findChildViewById(rootView, id);
      if (imgPopup == null) {
        break missingId;
      }

      id = R.id.img_share;
      AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.txt_verse_count;
      AppCompatTextView txtVerseCount = ViewBindings.findChildViewById(rootView, id);
      if (txtVerseCount == null) {
        break missingId;
      }

      id = R.id.verseAr;
      AppCompatTextView verseAr = ViewBindings.findChildViewById(rootView, id);
      if (verseAr == null) {
        break missingId;
      }

      id = R.id.verseEn;
      AppCompatTextView verseEn = ViewBindings.findChildViewById(rootView, id);
      if (verseEn == null) {
        break missingId;
      }

      return new VerseComponentBinding((ConstraintLayout) rootView, carViewVerse, cardHead,
          imgPause, imgPlay, imgPopup, imgShare, txtVerseCount, verseAr, verseEn);
    }
    // Reached only through a break, with id naming the first missing child; for example,
    // R.id.img_play when img_play is absent, even if later IDs are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
