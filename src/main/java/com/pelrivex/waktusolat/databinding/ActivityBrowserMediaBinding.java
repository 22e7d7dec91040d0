/*
 * Binds the activity_browser_media layout, whose RelativeLayout root holds a collapsing toolbar,
 * an image, an ads container, a Toolbar and a WebView. inflate passes the inflated root to bind,
 * which looks up the five ids in order and calls the private constructor only when all are
 * present. The first absent id ends the scan with a NullPointerException carrying its resource
 * name. No included sub-bindings are used, so every field is a direct view.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrivex.waktusolat.R;

public final class ActivityBrowserMediaBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class; getRoot returns this exact
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final ImageView expImage;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  private ActivityBrowserMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull CollapsingToolbarLayout collapseToolbar, @NonNull ImageView expImage,
      @NonNull LinearLayout llAds, @NonNull Toolbar toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.collapseToolbar = collapseToolbar;
    this.expImage = expImage;
    this.llAds = llAds;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is never attached here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind needs; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_browser_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserMediaBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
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

      // The layout id is ll_ads while the field is llAds, so a failure message shows the ll_ads
      // form.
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

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast to RelativeLayout is the last step and throws ClassCastException if the root is
      // some other type.
      return new ActivityBrowserMediaBinding((RelativeLayout) rootView, collapseToolbar, expImage,
          llAds, toolbar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
