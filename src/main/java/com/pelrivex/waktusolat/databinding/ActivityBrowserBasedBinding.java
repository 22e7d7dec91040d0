/*
 * Binds the activity_browser_based layout: a ConstraintLayout root with an ad container, an
 * included header, an included progress overlay and a WebView. inflate inflates the layout and
 * passes the root to bind. bind resolves each id in order and builds the instance only when all
 * four are found; otherwise it raises a NullPointerException naming the first missing id.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class ActivityBrowserBasedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final HeaderCardBinding header;

  /**
   * A nested ProgressOverlayBinding, so the overlay's inner views are reached through it rather
   * than as fields here.
   */
  @NonNull
  public final ProgressOverlayBinding po;

  @NonNull
  public final WebView webview;

  private ActivityBrowserBasedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adViewDFP, @NonNull HeaderCardBinding header,
      @NonNull ProgressOverlayBinding po, @NonNull WebView webview) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.header = header;
    this.po = po;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBasedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back for bind; parent still supplies
    // LayoutParams and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_browser_based, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBasedBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      id = R.id.adViewDFP;
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderCardBinding headerBinding = HeaderCardBinding.bind(header);

      // Both included layouts, header and po, are found as plain Views and wrapped by their own
      // bind methods before the WebView lookup runs.
      id = R.id.po;
      View po = ViewBindings.findChildViewById(rootView, id);
      if (po == null) {
        break missingId;
      }
      ProgressOverlayBinding poBinding = ProgressOverlayBinding.bind(po);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, and any other root type throws
      // ClassCastException after all lookups pass.
      return new ActivityBrowserBasedBinding((ConstraintLayout) rootView, adViewDFP, headerBinding,
          poBinding, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
