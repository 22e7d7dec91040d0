/*
 * Binds the item_waktu_solat_prayer layout, whose root is a ConstraintLayout, to seven typed child
 * views. Each inflate method builds the tree and passes its root to bind. bind searches the
 * children in a fixed order and builds the binding only when none is missing, so a returned
 * binding holds no null field.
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

/**
 * The fields hold references into the inflated tree, so text or images set through them change the
 * visible layout directly.
 */
public final class ItemWaktuSolatPrayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintPrayer;

  @NonNull
  public final AppCompatImageView iconPrayer;

  @NonNull
  public final ConstraintLayout linearTest;

  @NonNull
  public final AppCompatImageView notificationIcon;

  @NonNull
  public final CardView prayerCard;

  @NonNull
  public final AppCompatTextView subuhlbl;

  @NonNull
  public final AppCompatTextView subuhtime;

  private ItemWaktuSolatPrayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintPrayer, @NonNull AppCompatImageView iconPrayer,
      @NonNull ConstraintLayout linearTest, @NonNull AppCompatImageView notificationIcon,
      @NonNull CardView prayerCard, @NonNull AppCompatTextView subuhlbl,
      @NonNull AppCompatTextView subuhtime) {
    this.rootView = rootView;
    this.constraintPrayer = constraintPrayer;
    this.iconPrayer = iconPrayer;
    this.linearTest = linearTest;
    this.notificationIcon = notificationIcon;
    this.prayerCard = prayerCard;
    this.subuhlbl = subuhlbl;
    this.subuhtime = subuhtime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaktuSolatPrayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with layout_ attributes unresolved, for the caller to add to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaktuSolatPrayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. Otherwise inflate would return
    // parent rather than the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_waktu_solat_prayer, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaktuSolatPrayerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.constraint_prayer;
      // The lookups run in field order, and the first null ends the sequence, so the children
      // after it are never searched.
      ConstraintLayout constraintPrayer = ViewBindings.findChildViewById(rootView, id);
      if (constraintPrayer == null) {
        break missingId;
      }

      id = R.id.icon_prayer;
      AppCompatImageView iconPrayer = ViewBindings.findChildViewById(rootView, id);
      if (iconPrayer == null) {
        break missingId;
      }

      id = R.id.linearTest;
      ConstraintLayout linearTest = ViewBindings.findChildViewById(rootView, id);
      if (linearTest == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      AppCompatImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.prayerCard;
      CardView prayerCard = ViewBindings.findChildViewById(rootView, id);
      if (prayerCard == null) {
        break missingId;
      }

      id = R.id.subuhlbl;
      AppCompatTextView subuhlbl = ViewBindings.findChildViewById(rootView, id);
      if (subuhlbl == null) {
        break missingId;
      }

      id = R.id.subuhtime;
      AppCompatTextView subuhtime = ViewBindings.findChildViewById(rootView, id);
      if (subuhtime == null) {
        break missingId;
      }

      // Unlike the children, the root's type is checked only here. A rootView that is not a
      // ConstraintLayout throws ClassCastException even after all seven children were found.
      return new ItemWaktuSolatPrayerBinding((ConstraintLayout) rootView, constraintPrayer,
          iconPrayer, linearTest, notificationIcon, prayerCard, subuhlbl, subuhtime);
    }
    // The message names the first failed lookup in the order above, e.g.
    // "com.pelrivex.waktusolat:id/constraint_prayer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
