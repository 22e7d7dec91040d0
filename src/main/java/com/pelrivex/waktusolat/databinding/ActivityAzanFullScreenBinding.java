/*
 * Binds the views of R.layout.activity_azan_full_screen, whose root is a CoordinatorLayout, to
 * typed final fields: a close button, a toolbar, an image, five layout containers and five text
 * views. inflate creates the tree and defers to bind. bind finds each of thirteen ids in turn and
 * throws a NullPointerException naming the first absent one, so only a complete set reaches the
 * private constructor. getRoot hands back the CoordinatorLayout that was bound.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class ActivityAzanFullScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnCloseMap;

  /**
   * findChildViewById returns a generically typed view, and the cast happens at the assignment in
   * bind. A layout that gives cl_info something other than a RelativeLayout therefore fails there
   * with ClassCastException instead of returning null.
   */
  @NonNull
  public final RelativeLayout clInfo;

  @NonNull
  public final ImageView imgAzanMosque;

  @NonNull
  public final LinearLayout llAdsAbove;

  @NonNull
  public final LinearLayout llAdsBottom;

  @NonNull
  public final LinearLayout llCampaignInfo;

  @NonNull
  public final LinearLayout llSolatInfo;

  /**
   * This is the androidx.appcompat Toolbar, not the platform one. The layout must use that class
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCampaignSub;

  @NonNull
  public final TextView tvCampaignTtl;

  @NonNull
  public final TextView txtAzanCityName;

  @NonNull
  public final TextView txtAzanPrayerName;

  @NonNull
  public final TextView txtAzanPrayerTime;

  private ActivityAzanFullScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnCloseMap, @NonNull RelativeLayout clInfo,
      @NonNull ImageView imgAzanMosque, @NonNull LinearLayout llAdsAbove,
      @NonNull LinearLayout llAdsBottom, @NonNull LinearLayout llCampaignInfo,
      @NonNull LinearLayout llSolatInfo, @NonNull Toolbar toolbar, @NonNull TextView tvCampaignSub,
      @NonNull TextView tvCampaignTtl, @NonNull TextView txtAzanCityName,
      @NonNull TextView txtAzanPrayerName, @NonNull TextView txtAzanPrayerTime) {
    this.rootView = rootView;
    this.btnCloseMap = btnCloseMap;
    this.clInfo = clInfo;
    this.imgAzanMosque = imgAzanMosque;
    this.llAdsAbove = llAdsAbove;
    this.llAdsBottom = llAdsBottom;
    this.llCampaignInfo = llCampaignInfo;
    this.llSolatInfo = llSolatInfo;
    this.toolbar = toolbar;
    this.tvCampaignSub = tvCampaignSub;
    this.tvCampaignTtl = tvCampaignTtl;
    this.txtAzanCityName = txtAzanCityName;
    this.txtAzanPrayerName = txtAzanPrayerName;
    this.txtAzanPrayerTime = txtAzanPrayerTime;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAzanFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAzanFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so parent only supplies layout params. The view is added
    // afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_azan_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAzanFullScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run top to bottom. With ll_ads_bottom and toolbar both absent, the message names
      // ll_ads_bottom, and toolbar is never looked up.
      id = R.id.btnCloseMap;
      Button btnCloseMap = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseMap == null) {
        break missingId;
      }

      id = R.id.cl_info;
      RelativeLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.imgAzanMosque;
      ImageView imgAzanMosque = ViewBindings.findChildViewById(rootView, id);
      if (imgAzanMosque == null) {
        break missingId;
      }

      id = R.id.ll_ads_above;
      LinearLayout llAdsAbove = ViewBindings.findChildViewById(rootView, id);
      if (llAdsAbove == null) {
        break missingId;
      }

      id = R.id.ll_ads_bottom;
      LinearLayout llAdsBottom = ViewBindings.findChildViewById(rootView, id);
      if (llAdsBottom == null) {
        break missingId;
      }

      id = R.id.ll_campaign_info;
      LinearLayout llCampaignInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCampaignInfo == null) {
        break missingId;
      }

      id = R.id.ll_solat_info;
      LinearLayout llSolatInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSolatInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_campaign_sub;
      TextView tvCampaignSub = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignSub == null) {
        break missingId;
      }

      id = R.id.tv_campaign_ttl;
      TextView tvCampaignTtl = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignTtl == null) {
        break missingId;
      }

      id = R.id.txtAzanCityName;
      TextView txtAzanCityName = ViewBindings.findChildViewById(rootView, id);
      if (txtAzanCityName == null) {
        break missingId;
      }

      id = R.id.txtAzanPrayerName;
      TextView txtAzanPrayerName = ViewBindings.findChildViewById(rootView, id);
      if (txtAzanPrayerName == null) {
        break missingId;
      }

      id = R.id.txtAzanPrayerTime;
      TextView txtAzanPrayerTime = ViewBindings.findChildViewById(rootView, id);
      if (txtAzanPrayerTime == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. A missing child is therefore reported
      // as a NullPointerException even when the root also has the wrong type.
      return new ActivityAzanFullScreenBinding((CoordinatorLayout) rootView, btnCloseMap, clInfo,
          imgAzanMosque, llAdsAbove, llAdsBottom, llCampaignInfo, llSolatInfo, toolbar,
          tvCampaignSub, tvCampaignTtl, txtAzanCityName, txtAzanPrayerName, txtAzanPrayerTime);
    }
    // id holds the id of the failed lookup; its full resource name becomes the suffix of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
