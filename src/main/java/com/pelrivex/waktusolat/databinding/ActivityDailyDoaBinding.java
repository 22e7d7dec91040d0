/*
 * Wraps an inflated daily doa layout in typed references to its four required views: toolbar, tab
 * strip, page container and ad container. inflate always routes through bind, which resolves each
 * id, and only a complete set reaches the private constructor; otherwise bind throws, naming the
 * first absent view.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.activity_daily_doa: tabs over a ViewPager of doa pages, with a banner ad
 * container.
 */
public final class ActivityDailyDoaBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because this layout's root is one, unlike the ConstraintLayout roots of
   * the other screens here; getRoot returns the same type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewpager;

  private ActivityDailyDoaBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llAds,
      @NonNull TabLayout tabs, @NonNull Toolbar toolbar, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.llAds = llAds;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyDoaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the result is a detached root ready for setContentView or
    // a manual addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyDoaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.activity_daily_doa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyDoaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    // Lookup order is ll_ads, tabs, toolbar, viewpager; a break leaves id on the failing one, and
    // the return below is reached only when all four were found.
    missingId: {
      id = R.id.ll_ads;
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityDailyDoaBinding((RelativeLayout) rootView, llAds, tabs, toolbar,
          viewpager);
    }
    // The message names the view in package:id/entry form, for example ending in id/tabs when the
    // tab strip is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
