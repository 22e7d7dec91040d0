/*
 * Gives typed access to the views of the fragment_huawei_wear layout: one CardView, three
 * TextViews and three Buttons under a ConstraintLayout root. inflate builds the layout and passes
 * its root to bind; bind finds each view below the root in a fixed order and throws a
 * NullPointerException naming the first missing ID, so a returned instance always holds all seven
 * views.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class FragmentHuaweiWearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView deviceStatusCard;

  @NonNull
  public final TextView deviceStatusText;

  @NonNull
  public final TextView deviceStatusTitle;

  @NonNull
  public final Button sendPrayerTimesButton;

  @NonNull
  public final Button sendPrayerTimesMessageButton;

  @NonNull
  public final Button sendTestMessageButton;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so only bind builds instances, and only once all seven lookups have succeeded.
   */
  private FragmentHuaweiWearBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView deviceStatusCard, @NonNull TextView deviceStatusText,
      @NonNull TextView deviceStatusTitle, @NonNull Button sendPrayerTimesButton,
      @NonNull Button sendPrayerTimesMessageButton, @NonNull Button sendTestMessageButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.deviceStatusCard = deviceStatusCard;
    this.deviceStatusText = deviceStatusText;
    this.deviceStatusTitle = deviceStatusTitle;
    this.sendPrayerTimesButton = sendPrayerTimesButton;
    this.sendPrayerTimesMessageButton = sendPrayerTimesMessageButton;
    this.sendTestMessageButton = sendTestMessageButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHuaweiWearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHuaweiWearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the layout's own root rather than the
    // parent; the parent still supplies layout parameters, and attaching, if asked for, is done by
    // addView next.
    View root = inflater.inflate(R.layout.fragment_huawei_wear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHuaweiWearBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out to the throw with id still holding that view's ID; the first
    // miss in this order is the one reported, so if deviceStatusCard and titleText were both
    // absent, only deviceStatusCard would be named.
    missingId: {
      id = R.id.deviceStatusCard;
      CardView deviceStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusCard == null) {
        break missingId;
      }

      id = R.id.deviceStatusText;
      TextView deviceStatusText = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusText == null) {
        break missingId;
      }

      id = R.id.deviceStatusTitle;
      TextView deviceStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusTitle == null) {
        break missingId;
      }

      id = R.id.sendPrayerTimesButton;
      // The three Button lookups also fail with ClassCastException, not a break, if a view of
      // another class carries the ID.
      Button sendPrayerTimesButton = ViewBindings.findChildViewById(rootView, id);
      if (sendPrayerTimesButton == null) {
        break missingId;
      }

      id = R.id.sendPrayerTimesMessageButton;
      Button sendPrayerTimesMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendPrayerTimesMessageButton == null) {
        break missingId;
      }

      id = R.id.sendTestMessageButton;
      Button sendTestMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendTestMessageButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast, not searched; a root that is not a ConstraintLayout throws
      // ClassCastException here. Four TextView and Button arguments sit next to others of the same
      // type, so they must stay in the constructor's order.
      return new FragmentHuaweiWearBinding((ConstraintLayout) rootView, deviceStatusCard,
          deviceStatusText, deviceStatusTitle, sendPrayerTimesButton, sendPrayerTimesMessageButton,
          sendTestMessageButton, titleText);
    }
    // The message carries the full resource name. For example, a missing titleText gives
    // "com.pelrivex.waktusolat:id/titleText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
