/*
 * Binds the fragment_verses layout: a ConstraintLayout root holding a RecyclerView, a
 * SwipeRefreshLayout, a plain emptyView, a RelativeLayout named adViewDFP and an included header
 * wrapped as a HeaderCardBinding. Every inflate call ends in bind, which finds the five children
 * in field order and builds a holder of final references. emptyView is kept as a bare View, and
 * nothing here ties it to the recycler's contents.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class FragmentVersesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final View emptyView;

  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentVersesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adViewDFP, @NonNull View emptyView, @NonNull HeaderCardBinding header,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.emptyView = emptyView;
    this.header = header;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVersesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, using the parent only for layout params. attachToParent true needs a
    // non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_verses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVersesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Lookups run adViewDFP, emptyView, header, recycler, swipeRefresh, and the first null sets id
    // and breaks out. So if only recycler and swipeRefresh are missing, the message names
    // recycler.
    missingId: {
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, R.id.adViewDFP);
      if (adViewDFP == null) {
        id = R.id.adViewDFP;
        break missingId;
      }
      View emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
      if (emptyView == null) {
        id = R.id.emptyView;
        break missingId;
      }
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      // The header binding is created as soon as its view is found, before recycler and
      // swipeRefresh are checked.
      HeaderCardBinding headerBinding = HeaderCardBinding.bind(header);
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
      if (recycler == null) {
        id = R.id.recycler;
        break missingId;
      }
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipeRefresh);
      if (swipeRefresh == null) {
        id = R.id.swipeRefresh;
        break missingId;
      }
      return new FragmentVersesBinding((ConstraintLayout) rootView, adViewDFP, emptyView,
          headerBinding, recycler, swipeRefresh);
    }
    // getResourceName maps the int id to its package:type/entry name, which the
    // NullPointerException message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
