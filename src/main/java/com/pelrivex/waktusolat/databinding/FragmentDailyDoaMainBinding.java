/*
 * Holds references to the views of the fragment_daily_doa_main layout: an ad container, a fragment
 * container, an empty-state view, tabs, a ViewPager and a nested header binding. inflate builds
 * the layout and passes its root to bind. bind checks six ids in a fixed order and stops at the
 * first one that is absent, so at most one missing view is reported per call. Only after every
 * lookup succeeds is the root cast to ConstraintLayout and the immutable binding built.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelrivex.waktusolat.R;

public final class FragmentDailyDoaMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final FrameLayout doaFragmentContainer;

  /**
   * Stored as a plain View, so the layout may use any view type for this id.
   */
  @NonNull
  public final View emptyView;

  /**
   * A nested binding over the included header layout, built from the view found under the header
   * id.
   */
  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewpager;

  private FragmentDailyDoaMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adViewDFP, @NonNull FrameLayout doaFragmentContainer,
      @NonNull View emptyView, @NonNull HeaderCardBinding header, @NonNull TabLayout tabs,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.doaFragmentContainer = doaFragmentContainer;
    this.emptyView = emptyView;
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
  public static FragmentDailyDoaMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyDoaMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root to the parent by hand; a null parent with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_daily_doa_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyDoaMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Every break from this block carries the id of the view that failed, which the code after it
    // reports.
    missingId: {
      id = R.id.adViewDFP;
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.doaFragmentContainer;
      FrameLayout doaFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (doaFragmentContainer == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binds the header's own children right after finding its root; exceptions from that call
      // propagate, so tabs and viewpager are not checked when the header fails.
      HeaderCardBinding binding_header = HeaderCardBinding.bind(header);

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentDailyDoaMainBinding((ConstraintLayout) rootView, adViewDFP,
          doaFragmentContainer, emptyView, binding_header, tabs, viewpager);
    }
    // Looks up the resource name of the failed id so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
