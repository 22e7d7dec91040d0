/*
 * Wraps an inflated onboarding layout in typed references to its seven required views, among them
 * the page pager, its TabLayout indicator and an inner ConstraintLayout distinct from the root.
 * inflate creates the root and defers to bind. bind resolves the ids in a fixed order and builds
 * the binding only when all are present, throwing otherwise.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.activity_onboarding: the onboarding pages (viewpager) with their dot indicator,
 * the skip and start buttons, the background image and a progress bar.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLetsStart;

  @NonNull
  public final ImageView imgOnBoardBg;

  @NonNull
  public final TabLayout indicator;

  /**
   * Found by id among the root's descendants, so it is never the root itself, even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout layoutOnBoard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtSkip;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private; bind calls it only with eight non-null views, so every field may be used without a
   * null check.
   */
  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLetsStart, @NonNull ImageView imgOnBoardBg, @NonNull TabLayout indicator,
      @NonNull ConstraintLayout layoutOnBoard, @NonNull ProgressBar progressBar,
      @NonNull TextView txtSkip, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.btnLetsStart = btnLetsStart;
    this.imgOnBoardBg = imgOnBoardBg;
    this.indicator = indicator;
    this.layoutOnBoard = layoutOnBoard;
    this.progressBar = progressBar;
    this.txtSkip = txtSkip;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root without layout params
    // from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    // Attaching is done here rather than by the inflater, since the inflater would then return
    // parent instead of the layout root that bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    missingId: {
      id = R.id.btn_lets_start;
      // findChildViewById searches each child subtree of rootView in turn and returns the first
      // match; a rootView that is not a ViewGroup yields null here, so btn_lets_start is the id
      // reported.
      Button btnLetsStart = ViewBindings.findChildViewById(rootView, id);
      if (btnLetsStart == null) {
        break missingId;
      }

      id = R.id.img_on_board_bg;
      // The match is cast to the declared type, so a view carrying this id but of another class
      // throws ClassCastException rather than breaking to the missing-view error.
      ImageView imgOnBoardBg = ViewBindings.findChildViewById(rootView, id);
      if (imgOnBoardBg == null) {
        break missingId;
      }

      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layout_on_board;
      ConstraintLayout layoutOnBoard = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnBoard == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txt_skip;
      TextView txtSkip = ViewBindings.findChildViewById(rootView, id);
      if (txtSkip == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, btnLetsStart, imgOnBoardBg,
          indicator, layoutOnBoard, progressBar, txtSkip, viewpager);
    }
    // With only progress_bar absent, id was last set to R.id.progress_bar and the message ends in
    // id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
