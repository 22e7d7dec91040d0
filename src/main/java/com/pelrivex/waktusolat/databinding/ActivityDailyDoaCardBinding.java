/*
 * Wraps an inflated single-doa layout in typed references to its three text views, its toolbar and
 * its ad container. Callers inflate or bind once and then fill the text views through these
 * fields. bind checks every required id in turn and throws, naming the first one absent, so a
 * returned binding always has all five views.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.activity_daily_doa_card: one doa, with its Arabic text (doaText), its romanised
 * text (doaText2) and its meaning.
 */
public final class ActivityDailyDoaCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView doaMeaning;

  @NonNull
  public final TextView doaText;

  @NonNull
  public final TextView doaText2;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDailyDoaCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView doaMeaning, @NonNull TextView doaText, @NonNull TextView doaText2,
      @NonNull LinearLayout llAds, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.doaMeaning = doaMeaning;
    this.doaText = doaText;
    this.doaText2 = doaText2;
    this.llAds = llAds;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyDoaCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root keeps no layout params from its XML, and
    // whoever adds it supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyDoaCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.activity_daily_doa_card, parent, false);
    // Attaching here, instead of through the inflater, lets bind still receive the layout's own
    // root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyDoaCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    // Order is doa_meaning, doa_text, doa_text2, ll_ads, toolbar; each null result breaks out with
    // id set to that view, skipping the return.
    missingId: {
      id = R.id.doa_meaning;
      TextView doaMeaning = ViewBindings.findChildViewById(rootView, id);
      if (doaMeaning == null) {
        break missingId;
      }

      id = R.id.doa_text;
      TextView doaText = ViewBindings.findChildViewById(rootView, id);
      if (doaText == null) {
        break missingId;
      }

      id = R.id.doa_text2;
      TextView doaText2 = ViewBindings.findChildViewById(rootView, id);
      if (doaText2 == null) {
        break missingId;
      }

      id = R.id.ll_ads;
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityDailyDoaCardBinding((ConstraintLayout) rootView, doaMeaning, doaText,
          doaText2, llAds, toolbar);
    }
    // If only doa_text2 is absent, id ends as R.id.doa_text2 and the message ends in id/doa_text2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
