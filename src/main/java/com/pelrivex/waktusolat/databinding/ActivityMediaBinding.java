/*
 * Binds the activity_media layout. The inflate overloads inflate it and pass the root to bind,
 * which finds six child views by id in order and builds the binding only when all of them exist. A
 * missing view ends the lookup at once, and its resource name is reported in a
 * NullPointerException. The root must be a RelativeLayout, which getRoot returns unchanged, and
 * the other views are exposed as final public fields set once in the private constructor.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelrivex.waktusolat.R;

public final class ActivityMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final ImageView expImage;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewpager;

  private ActivityMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull CollapsingToolbarLayout collapseToolbar, @NonNull ImageView expImage,
      @NonNull LinearLayout llAds, @NonNull TabLayout tabs, @NonNull Toolbar toolbar,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.collapseToolbar = collapseToolbar;
    this.expImage = expImage;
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
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form has no parent, so the root is returned detached and unattached views
    // must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout root itself, still using
    // parent, when one is given, for its layout params. The addView below does any attaching, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before every lookup, so on a break it names the first view in this order
    // that is missing. Later views are not checked.
    missingId: {
      id = R.id.collapseToolbar;
      CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = R.id.expImage;
      ImageView expImage = ViewBindings.findChildViewById(rootView, id);
      if (expImage == null) {
        break missingId;
      }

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

      // The RelativeLayout cast runs only after all six lookups succeed, so a root of the wrong
      // type fails here with ClassCastException rather than with the missing-view message.
      return new ActivityMediaBinding((RelativeLayout) rootView, collapseToolbar, expImage, llAds,
          tabs, toolbar, viewpager);
    }
    // This line is reached only through a break, and the resource name of id makes the message
    // identify the layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
