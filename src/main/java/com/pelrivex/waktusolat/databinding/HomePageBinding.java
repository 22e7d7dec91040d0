/*
 * Binds the home_page layout, whose root is a ConstraintLayout, to typed fields for its five child
 * views. One of them, header, is not stored as a raw view: bind hands it to HeaderCardBinding.bind
 * and keeps the nested binding that call returns. As in the other bindings, lookups stop at the
 * first missing id and throw a NullPointerException naming it.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelrivex.waktusolat.R;

public final class HomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final View emptyView;

  /**
   * Holds a nested binding rather than a View. The header view found by id is not kept as a field
   * of its own, only the HeaderCardBinding built from it.
   */
  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private HomePageBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout adViewDFP,
      @NonNull View emptyView, @NonNull HeaderCardBinding header, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.emptyView = emptyView;
    this.header = header;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adViewDFP;
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because only its presence is checked here; its inner structure is
      // left to HeaderCardBinding.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the tab_layout and viewpager lookups. Any exception HeaderCardBinding.bind
      // throws propagates out of this method, so those later ids are then never checked.
      HeaderCardBinding headerBinding = HeaderCardBinding.bind(header);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Succeeds only if the inflated root is a ConstraintLayout; any other root type throws a
      // ClassCastException after all five lookups have passed.
      return new HomePageBinding((ConstraintLayout) rootView, adViewDFP, emptyView, headerBinding,
          tabLayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
