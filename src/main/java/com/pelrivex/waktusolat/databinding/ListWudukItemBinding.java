/*
 * Holds typed references into one inflated list_wuduk_item layout: a CardView, two
 * AppCompatImageViews and three AppCompatTextViews below a ConstraintLayout root. Callers obtain
 * it through inflate or bind. bind checks each child in turn and builds the object through the
 * private constructor only after all six exist.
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

public final class ListWudukItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardWeb;

  @NonNull
  public final AppCompatTextView expandedListItem;

  /**
   * Typed as AppCompatTextView, the same type bind requests for img_wuduk, so only text view
   * methods are available on it without a cast.
   */
  @NonNull
  public final AppCompatTextView imgWuduk;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final AppCompatImageView thumbnails;

  @NonNull
  public final AppCompatTextView txtHead;

  private ListWudukItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardWeb,
      @NonNull AppCompatTextView expandedListItem, @NonNull AppCompatTextView imgWuduk,
      @NonNull AppCompatImageView playIcon, @NonNull AppCompatImageView thumbnails,
      @NonNull AppCompatTextView txtHead) {
    this.rootView = rootView;
    this.cardWeb = cardWeb;
    this.expandedListItem = expandedListItem;
    this.imgWuduk = imgWuduk;
    this.playIcon = playIcon;
    this.thumbnails = thumbnails;
    this.txtHead = txtHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWudukItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller adds getRoot() to a parent itself when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWudukItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_wuduk_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWudukItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById has no children to search and returns
      // null. bind then fails at this first lookup and reports card_web.
      id = R.id.card_web;
      CardView cardWeb = ViewBindings.findChildViewById(rootView, id);
      if (cardWeb == null) {
        break missingId;
      }

      id = R.id.expandedListItem;
      AppCompatTextView expandedListItem = ViewBindings.findChildViewById(rootView, id);
      if (expandedListItem == null) {
        break missingId;
      }

      id = R.id.img_wuduk;
      AppCompatTextView imgWuduk = ViewBindings.findChildViewById(rootView, id);
      if (imgWuduk == null) {
        break missingId;
      }

      id = R.id.playIcon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.thumbnails;
      AppCompatImageView thumbnails = ViewBindings.findChildViewById(rootView, id);
      if (thumbnails == null) {
        break missingId;
      }

      id = R.id.txt_head;
      AppCompatTextView txtHead = ViewBindings.findChildViewById(rootView, id);
      if (txtHead == null) {
        break missingId;
      }

      // Every local is non-null by this point, which is what makes the @NonNull fields hold. A
      // root of any type other than ConstraintLayout throws ClassCastException at the cast.
      return new ListWudukItemBinding((ConstraintLayout) rootView, cardWeb, expandedListItem,
          imgWuduk, playIcon, thumbnails, txtHead);
    }
    // getResourceName maps the stored int back to a name in package:type/entry form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
