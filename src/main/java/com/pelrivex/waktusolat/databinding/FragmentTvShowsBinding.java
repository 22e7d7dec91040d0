/*
 * Binds the fragment_tv_shows layout: a ConstraintLayout root with an included header, a TabLayout
 * and a ViewPager. The inflate overloads produce the view tree and route it through bind. bind
 * resolves the children in the order header, tabs, viewpager and wraps the header in a
 * HeaderCardBinding. Tabs and viewpager are only held as fields, and this class does not link the
 * tabs to the pager.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelrivex.waktusolat.R;

public final class FragmentTvShowsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewpager;

  private FragmentTvShowsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderCardBinding header, @NonNull TabLayout tabs, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.header = header;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvShowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root afterwards keeps the parent-derived layout params
    // while leaving attachment to the flag. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_tv_shows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvShowsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      // The header's nested binding is built before tabs and viewpager are looked up, so any
      // exception from HeaderCardBinding.bind comes ahead of those checks.
      HeaderCardBinding headerBinding = HeaderCardBinding.bind(header);
      TabLayout tabs = ViewBindings.findChildViewById(rootView, R.id.tabs);
      if (tabs == null) {
        id = R.id.tabs;
        break missingId;
      }
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, R.id.viewpager);
      if (viewpager == null) {
        id = R.id.viewpager;
        break missingId;
      }
      return new FragmentTvShowsBinding((ConstraintLayout) rootView, headerBinding, tabs, viewpager);
    }
    // This line is reached only through a break, so id is definitely assigned here. The message
    // carries the resource name, not the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
