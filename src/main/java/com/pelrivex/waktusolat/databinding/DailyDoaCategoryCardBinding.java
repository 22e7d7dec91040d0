/*
 * Holds typed references to the picture and title of one inflated daily_doa_category_card. inflate
 * creates the card unattached, adds it to the parent only when asked, and passes it to bind. bind
 * looks up the picture first and then the title, and throws on the first one it cannot find. A
 * list adapter can inflate one card per row and keep the binding so the views are looked up only
 * once.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.daily_doa_category_card: a doa category card, its picture and its title.
 */
public final class DailyDoaCategoryCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only caller, and only after both lookups have succeeded.
   */
  private DailyDoaCategoryCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyDoaCategoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyDoaCategoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.daily_doa_category_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyDoaCategoryCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw with id
    // still set to the missing view.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the card's root is a ConstraintLayout; any other root throws
      // ClassCastException.
      return new DailyDoaCategoryCardBinding((ConstraintLayout) rootView, img, title);
    }
    // For example, a missing title is reported by the full resource name of R.id.title rather than
    // by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
