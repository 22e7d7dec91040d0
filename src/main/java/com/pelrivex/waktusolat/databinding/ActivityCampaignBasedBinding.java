/*
 * Wraps an inflated campaign screen so callers reach its ad container, toolbar and web view
 * through typed fields. inflate builds the view tree and passes it to bind. bind resolves each
 * required child by id and either returns a binding holding all three or throws, naming the first
 * id it could not find.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.activity_campaign_based: a toolbar over a web view, with a container for the
 * banner ad.
 */
public final class ActivityCampaignBasedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  private ActivityCampaignBasedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llAds, @NonNull Toolbar toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.llAds = llAds;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignBasedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no parent layout params and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCampaignBasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.activity_campaign_based, parent, false);
    // Adding the view here, rather than through inflate's own attach flag, keeps root pointing at
    // the inflated layout instead of the parent, which is the view bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCampaignBasedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    // A lookup that returns null breaks out of this block and skips the return, so control falls
    // through to the throw with id still set.
    missingId: {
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root fails here with a
      // ClassCastException, not the missing-view error.
      return new ActivityCampaignBasedBinding((ConstraintLayout) rootView, llAds, toolbar, webview);
    }
    // getResourceName gives the full name, such as com.pelrivex.waktusolat:id/webview, so the
    // message shows exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
