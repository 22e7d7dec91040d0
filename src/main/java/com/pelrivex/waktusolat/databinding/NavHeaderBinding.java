/*
 * Binds the nav_header layout, exposing its root RelativeLayout and four descendants typed with
 * the plain android.widget classes ImageView, TextView and LinearLayout rather than AppCompat
 * ones. inflate delegates to bind, which finds app_logo, app_name, app_ver and top_header in that
 * order and throws on the first one missing.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVer;

  @NonNull
  public final LinearLayout topHeader;

  private NavHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appLogo,
      @NonNull TextView appName, @NonNull TextView appVer, @NonNull LinearLayout topHeader) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.appName = appName;
    this.appVer = appVer;
    this.topHeader = topHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so that root is always the inflated layout, whatever
    // attachToParent is. A null parent with attachToParent true ends in a NullPointerException.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_ver;
      TextView appVer = ViewBindings.findChildViewById(rootView, id);
      if (appVer == null) {
        break missingId;
      }

      // findChildViewById searches every level below the root, not only direct children, so this
      // view and the ones above can be nested at any depth.
      id = R.id.top_header;
      LinearLayout topHeader = ViewBindings.findChildViewById(rootView, id);
      if (topHeader == null) {
        break missingId;
      }

      return new NavHeaderBinding((RelativeLayout) rootView, appLogo, appName, appVer, topHeader);
    }
    // The message joins the fixed prefix with the resolved resource name. For example, a missing
    // app_ver gives a message ending in its package:id/app_ver name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
