/*
 * Wraps an inflated tasbih counter layout in typed, non-null references to its six required child
 * views, so callers reach them without findViewById. Both inflate overloads end in bind, which
 * looks the views up one by one, passes them to the private constructor and throws as soon as one
 * is absent. The object only holds references; the views themselves live in the hierarchy returned
 * by getRoot.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.activity_counter: the tasbih counter. dpCounter is the ring that shows the count
 * as text and the round as progress; tlCountOption picks the round length.
 */
public final class ActivityCounterBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which ViewBinding requires; its ConstraintLayout type comes
   * from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DonutProgress dpCounter;

  @NonNull
  public final FloatingActionButton fabRefresh;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final TabLayout tlCountOption;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTotalCount;

  private ActivityCounterBinding(@NonNull ConstraintLayout rootView,
      @NonNull DonutProgress dpCounter, @NonNull FloatingActionButton fabRefresh,
      @NonNull LinearLayout llAds, @NonNull TabLayout tlCountOption, @NonNull Toolbar toolbar,
      @NonNull TextView tvTotalCount) {
    this.rootView = rootView;
    this.dpCounter = dpCounter;
    this.fabRefresh = fabRefresh;
    this.llAds = llAds;
    this.tlCountOption = tlCountOption;
    this.toolbar = toolbar;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes from the XML are not turned into layout
    // params, so the code that later places this root decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.activity_counter, parent, false);
    // The root is added only after inflation, and bind runs after addView, so when a view is
    // missing the exception is thrown with the root already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCounterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    // Each failed lookup breaks out of this labelled block past the return and onto the error
    // lines, with id still naming that view; lookups run in field order, so if fab_refresh and
    // toolbar are both absent only fab_refresh is reported.
    missingId: {
      id = R.id.dp_counter;
      DonutProgress dpCounter = ViewBindings.findChildViewById(rootView, id);
      if (dpCounter == null) {
        break missingId;
      }

      id = R.id.fab_refresh;
      FloatingActionButton fabRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fabRefresh == null) {
        break missingId;
      }

      id = R.id.ll_ads;
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.tl_count_option;
      TabLayout tlCountOption = ViewBindings.findChildViewById(rootView, id);
      if (tlCountOption == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityCounterBinding((ConstraintLayout) rootView, dpCounter, fabRefresh, llAds,
          tlCountOption, toolbar, tvTotalCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
