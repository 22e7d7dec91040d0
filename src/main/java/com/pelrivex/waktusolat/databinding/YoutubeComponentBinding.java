/*
 * Binds the youtube_component layout to final typed fields: a ConstraintLayout root holding a
 * CardView, two AppCompatImageViews and an AppCompatTextView. inflate builds the tree and passes
 * its root to bind. bind finds each child by id in a fixed order, then either calls the private
 * constructor or throws a NullPointerException naming the first missing id.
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

public final class YoutubeComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardThumbnails;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final AppCompatTextView showTitle;

  @NonNull
  public final AppCompatImageView thumbnails;

  private YoutubeComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardThumbnails, @NonNull AppCompatImageView playIcon,
      @NonNull AppCompatTextView showTitle, @NonNull AppCompatImageView thumbnails) {
    this.rootView = rootView;
    this.cardThumbnails = cardThumbnails;
    this.playIcon = playIcon;
    this.showTitle = showTitle;
    this.thumbnails = thumbnails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoutubeComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoutubeComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. addView below attaches it only when asked, and that
    // step needs a non-null parent.
    View root = inflater.inflate(R.layout.youtube_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoutubeComponentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.card_thumbnails;
      // The first lookup that returns null breaks out of the labelled block, skipping the return
      // and leaving id set to the missing view.
      CardView cardThumbnails = ViewBindings.findChildViewById(rootView, id);
      if (cardThumbnails == null) {
        break missingId;
      }

      id = R.id.playIcon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.show_title;
      AppCompatTextView showTitle = ViewBindings.findChildViewById(rootView, id);
      if (showTitle == null) {
        break missingId;
      }

      id = R.id.thumbnails;
      AppCompatImageView thumbnails = ViewBindings.findChildViewById(rootView, id);
      if (thumbnails == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only when every child was found.
      return new YoutubeComponentBinding((ConstraintLayout) rootView, cardThumbnails, playIcon,
          showTitle, thumbnails);
    }
    // id still holds the value set by the lookup that failed, for example R.id.show_title when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
