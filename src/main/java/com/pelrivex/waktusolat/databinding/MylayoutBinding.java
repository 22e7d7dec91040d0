/*
 * Collects the six AppCompatImageViews of the mylayout layout, imgBookMark through imgShare, under
 * a ConstraintLayout root. bind resolves all six by id in declaration order and hands them to the
 * private constructor. An instance therefore exists only when every image view was found; a
 * missing one stops binding with a NullPointerException.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class MylayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBookMark;

  @NonNull
  public final AppCompatImageView imgBookMarkDelete;

  @NonNull
  public final AppCompatImageView imgNotes;

  @NonNull
  public final AppCompatImageView imgPause;

  @NonNull
  public final AppCompatImageView imgPlay;

  @NonNull
  public final AppCompatImageView imgShare;

  /**
   * All parameters come from bind, already checked non-null, so the constructor stores them
   * without checks of its own.
   */
  private MylayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBookMark, @NonNull AppCompatImageView imgBookMarkDelete,
      @NonNull AppCompatImageView imgNotes, @NonNull AppCompatImageView imgPause,
      @NonNull AppCompatImageView imgPlay, @NonNull AppCompatImageView imgShare) {
    this.rootView = rootView;
    this.imgBookMark = imgBookMark;
    this.imgBookMarkDelete = imgBookMarkDelete;
    this.imgNotes = imgNotes;
    this.imgPause = imgPause;
    this.imgPlay = imgPlay;
    this.imgShare = imgShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MylayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MylayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater give the root layout params
    // suited to parent. It still returns the root itself, not the parent, for bind to cast.
    View root = inflater.inflate(R.layout.mylayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MylayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks stop at the first absent id. For instance, with img_bookMark present and
      // img_bookMark_delete absent, control breaks with id set to R.id.img_bookMark_delete, and
      // the four later views are never looked up.
      id = R.id.img_bookMark;
      AppCompatImageView imgBookMark = ViewBindings.findChildViewById(rootView, id);
      if (imgBookMark == null) {
        break missingId;
      }

      id = R.id.img_bookMark_delete;
      AppCompatImageView imgBookMarkDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgBookMarkDelete == null) {
        break missingId;
      }

      id = R.id.img_notes;
      AppCompatImageView imgNotes = ViewBindings.findChildViewById(rootView, id);
      if (imgNotes == null) {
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

      id = R.id.img_share;
      AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view exception.
      return new MylayoutBinding((ConstraintLayout) rootView, imgBookMark, imgBookMarkDelete,
          imgNotes, imgPause, imgPlay, imgShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
