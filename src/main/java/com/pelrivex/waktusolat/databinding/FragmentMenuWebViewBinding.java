/*
 * Wraps the fragment_menu_web_view layout: a WebView, an ImageView, two RelativeLayout containers,
 * and two included layouts held as nested bindings (HeaderCardBinding and ProgressOverlayBinding).
 * inflate creates the tree and bind resolves the six children in a fixed order, stopping at the
 * first absent id with a NullPointerException that names it, then casts the root to
 * ConstraintLayout.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class FragmentMenuWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout lol;

  /**
   * Nested binding for the included po layout, built by ProgressOverlayBinding.bind from the view
   * found under that id.
   */
  @NonNull
  public final ProgressOverlayBinding po;

  @NonNull
  public final WebView webview;

  private FragmentMenuWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adViewDFP, @NonNull HeaderCardBinding header, @NonNull ImageView img,
      @NonNull RelativeLayout lol, @NonNull ProgressOverlayBinding po, @NonNull WebView webview) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.header = header;
    this.img = img;
    this.lol = lol;
    this.po = po;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment happens through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_menu_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it identifies the child that was
    // missing. With header absent the message names header, and img, lol, po and webview are never
    // looked up.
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
      HeaderCardBinding binding_header = HeaderCardBinding.bind(header);

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.lol;
      RelativeLayout lol = ViewBindings.findChildViewById(rootView, id);
      if (lol == null) {
        break missingId;
      }

      id = R.id.po;
      // Looked up as a plain View because only its nested binding is stored.
      View po = ViewBindings.findChildViewById(rootView, id);
      if (po == null) {
        break missingId;
      }
      ProgressOverlayBinding binding_po = ProgressOverlayBinding.bind(po);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentMenuWebViewBinding((ConstraintLayout) rootView, adViewDFP, binding_header,
          img, lol, binding_po, webview);
    }
    // Reached only through a break; the id's resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
