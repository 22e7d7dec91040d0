/*
 * Wraps the nur_component layout in a typed holder for its root and seven child views. Both
 * inflate overloads inflate the layout detached, optionally add it to a parent, and pass the
 * result to bind. bind looks up every required child by id in a fixed order and returns a binding
 * only when all are found. If any is missing, it throws for the first one. Since the constructor
 * is private, bind is the only way a binding is made, so its fields are all set once and never
 * null.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.nur_component: one post card (nurCard) with its thumbnail, title, excerpt
 * (desc), channel name, age (duration) and share icon.
 */
public final class NurComponentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView channelTitle;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView duration;

  @NonNull
  public final CardView nurCard;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView showTitle;

  @NonNull
  public final ImageView thumbnails;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private NurComponentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView channelTitle,
      @NonNull TextView desc, @NonNull TextView duration, @NonNull CardView nurCard,
      @NonNull ImageView shareIcon, @NonNull TextView showTitle, @NonNull ImageView thumbnails) {
    this.rootView = rootView;
    this.channelTitle = channelTitle;
    this.desc = desc;
    this.duration = duration;
    this.nurCard = nurCard;
    this.shareIcon = shareIcon;
    this.showTitle = showTitle;
    this.thumbnails = thumbnails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so layout_ attributes on
   * the root of the XML are dropped until the view is added somewhere.
   */
  @NonNull
  public static NurComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NurComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.nur_component, parent, false);
    // The root is added here rather than by inflating with attachToRoot true. With true, inflate
    // returns the parent instead of the new view, and bind would then receive the wrong root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NurComponentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    // The labelled block is left only by a return when every view is found, or by a break to the
    // throw below. The break leaves id set to the view that was missing.
    missingId: {
      id = R.id.channel_title;
      // findChildViewById searches the root's children and their descendants. It does not match
      // the root view itself.
      TextView channelTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // The card is a child of the ConstraintLayout root, not the root itself, so it needs its own
      // lookup like the other views.
      id = R.id.nur_card;
      CardView nurCard = ViewBindings.findChildViewById(rootView, id);
      if (nurCard == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.show_title;
      TextView showTitle = ViewBindings.findChildViewById(rootView, id);
      if (showTitle == null) {
        break missingId;
      }

      id = R.id.thumbnails;
      ImageView thumbnails = ViewBindings.findChildViewById(rootView, id);
      if (thumbnails == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new NurComponentBinding((ConstraintLayout) rootView, channelTitle, desc, duration,
          nurCard, shareIcon, showTitle, thumbnails);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing desc view
    // produces "Missing required view with ID: com.pelrivex.waktusolat:id/desc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
