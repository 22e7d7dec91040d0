/*
 * Wraps the item_juz layout, whose RelativeLayout root holds two image views and two text views.
 * inflate turns the layout resource into views, adds the root to a parent if asked, and passes the
 * root to bind. bind resolves each child by id in a fixed order and fails on the first one that is
 * absent. The resulting instance exposes those views as public final fields for the caller to
 * fill.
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

public final class ItemJuzBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgCountNumber;

  @NonNull
  public final AppCompatImageView imgGroupIcon;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemJuzBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgCountNumber, @NonNull AppCompatImageView imgGroupIcon,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgCountNumber = imgCountNumber;
    this.imgGroupIcon = imgGroupIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJuzBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJuzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_juz, parent, false);
    // Attaching happens after inflation through addView, so a true flag with a null parent throws
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJuzBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order img_count_number, img_group_icon, tv_subtitle, tv_title. If both
    // the subtitle and the title are missing, id holds tv_subtitle when the block exits, so only
    // that one is reported.
    missingId: {
      id = R.id.img_count_number;
      AppCompatImageView imgCountNumber = ViewBindings.findChildViewById(rootView, id);
      if (imgCountNumber == null) {
        break missingId;
      }

      id = R.id.img_group_icon;
      AppCompatImageView imgGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgGroupIcon == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout's root element to be of that type, or a
      // ClassCastException is thrown.
      return new ItemJuzBinding((RelativeLayout) rootView, imgCountNumber, imgGroupIcon, tvSubtitle,
          tvTitle);
    }
    // Converts the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
