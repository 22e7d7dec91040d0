/*
 * Holds direct references to the views of the expand_notification layout, so callers can reach
 * them without repeated lookups. Callers either call inflate, which builds the layout and then
 * passes its root to bind, or hand an already inflated root straight to bind. bind finds all seven
 * child views by id, stops at the first one that is absent, and casts the root to RelativeLayout.
 * Each field is final and is set once in the private constructor, so a binding always points at
 * the same view tree.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class ExpandNotificationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView campaignText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView timestamp;

  private ExpandNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView campaignText, @NonNull TextView cityText, @NonNull LinearLayout content,
      @NonNull TextView contentText, @NonNull TextView contentTitle, @NonNull ImageView iconImg,
      @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.campaignText = campaignText;
    this.cityText = cityText;
    this.content = content;
    this.contentText = contentText;
    this.contentTitle = contentTitle;
    this.iconImg = iconImg;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller wants attaching, so that the returned
    // view is the layout's own root and not the parent; the parent, when given, still supplies
    // layout params. If attachToParent is true and parent is null, the addView call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.expand_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandNotificationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // The labelled block lets any failed lookup break past the return statement, with id still
    // holding the id that failed, which the code after the block turns into the exception message.
    missingId: {
      id = R.id.campaign_text;
      TextView campaignText = ViewBindings.findChildViewById(rootView, id);
      if (campaignText == null) {
        break missingId;
      }

      id = R.id.city_text;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // Each view is checked against null before it reaches the constructor, so every field is
      // non-null; the cast throws ClassCastException if the root is not a RelativeLayout.
      return new ExpandNotificationBinding((RelativeLayout) rootView, campaignText, cityText,
          content, contentText, contentTitle, iconImg, timestamp);
    }
    // getResourceName gives the full resource name for the failed id, so the message names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
