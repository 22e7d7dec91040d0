/*
 * Binds the fragment_web_view layout. The inflate overloads create the tree, and bind finds the ad
 * container, the header, the progress overlay and the WebView in that order before calling the
 * private constructor. The header and po subtrees are each wrapped in their own binding, so their
 * children are reached through those fields. A missing view makes bind throw a
 * NullPointerException that names the first absent ID.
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

/**
 * View binding for the fragment_web_view layout.
 */
public final class FragmentWebViewBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final HeaderCardBinding header;

  /**
   * Nested binding for the subtree with ID po, built by ProgressOverlayBinding.bind, which can
   * throw for a missing child of that subtree.
   */
  @NonNull
  public final ProgressOverlayBinding po;

  @NonNull
  public final WebView webview;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull RelativeLayout adViewDFP,
                                 @NonNull HeaderCardBinding header,
                                 @NonNull ProgressOverlayBinding po,
                                 @NonNull WebView webview) {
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
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
    // The parent supplies layout params only; the attach happens below, so the inflated root
    // itself is what gets bound and returned.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.adViewDFP;
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // A NullPointerException from a missing header child passes straight out of this method,
      // naming that child.
      HeaderCardBinding header = HeaderCardBinding.bind(headerView);

      id = R.id.po;
      View poView = ViewBindings.findChildViewById(rootView, id);
      if (poView == null) {
        break missingId;
      }
      ProgressOverlayBinding po = ProgressOverlayBinding.bind(poView);

      id = R.id.webview;
      // This is the last lookup. Example: if every other view exists but the WebView does not, id
      // holds R.id.webview and the message ends with com.pelrivex.waktusolat:id/webview.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type fails with ClassCastException only
      // after all four lookups have passed.
      return new FragmentWebViewBinding((ConstraintLayout) rootView, adViewDFP, header, po, webview);
    }
    // id is the ID whose lookup failed, because each ID is assigned just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
