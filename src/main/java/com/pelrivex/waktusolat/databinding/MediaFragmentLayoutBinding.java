/*
 * Binds the media_fragment_layout tree, exposing its root RelativeLayout and one RecyclerView
 * found under it as qrecycler. inflate produces the tree and passes it to bind, which fails with a
 * NullPointerException naming qrecycler if that view is absent.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class MediaFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView qrecycler;

  private MediaFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView qrecycler) {
    this.rootView = rootView;
    this.qrecycler = qrecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout's own root rather than the
    // parent, and that root is what bind needs to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.media_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, the error path can name nothing but qrecycler; the RelativeLayout
      // cast runs only after it succeeds.
      id = R.id.qrecycler;
      RecyclerView qrecycler = ViewBindings.findChildViewById(rootView, id);
      if (qrecycler == null) {
        break missingId;
      }

      return new MediaFragmentLayoutBinding((RelativeLayout) rootView, qrecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
