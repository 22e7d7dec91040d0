/*
 * Binds the item_daily_doa layout, rooted at a RelativeLayout, to three typed fields. Callers use
 * inflate, which inflates the layout and then calls bind, or call bind directly on an existing
 * view. bind returns an instance only when all three ids are found below the root; otherwise it
 * throws a NullPointerException naming the first missing one.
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

public final class ItemDailyDoaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cardViewLinear;

  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final TextView tvTitle;

  private ItemDailyDoaBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardViewLinear, @NonNull ImageView detailIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardViewLinear = cardViewLinear;
    this.detailIcon = detailIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyDoaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyDoaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_daily_doa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyDoaBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cardViewLinear;
      LinearLayout cardViewLinear = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLinear == null) {
        break missingId;
      }

      id = R.id.detailIcon;
      ImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      // The id is tv_title, while the field is tvTitle, so searching the layout for the field name
      // will not find it.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws a ClassCastException
      // after all three lookups have succeeded.
      return new ItemDailyDoaBinding((RelativeLayout) rootView, cardViewLinear, detailIcon,
          tvTitle);
    }
    // For example, if cardViewLinear is found but detailIcon is not, id still equals
    // R.id.detailIcon, tv_title is never looked up, and the message ends with detailIcon's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
