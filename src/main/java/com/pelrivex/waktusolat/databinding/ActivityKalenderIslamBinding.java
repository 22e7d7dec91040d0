/*
 * Holds typed references to the views of the activity_kalender_islam layout, so callers avoid
 * repeated lookups. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up ten child views by id in a fixed order and calls the private constructor only when
 * every one of them is found. The first id that cannot be found stops the lookup, and its resource
 * name is reported in a NullPointerException, so a caller gets either a fully filled binding or an
 * exception, never a partial one. Every field is final and set once, and getRoot returns the same
 * root view that bind received.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrivex.waktusolat.R;

public final class ActivityKalenderIslamBinding implements ViewBinding {
  /**
   * This is the layout root, exposed only through getRoot. bind casts the given view to
   * ConstraintLayout only after all lookups succeed, so a root of another type fails with
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final ImageView expImage;

  @NonNull
  public final RecyclerView importantIslamicDatesRecyclerView;

  @NonNull
  public final ConstraintLayout kalendarBody;

  @NonNull
  public final TextView kalendarTitle;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final CardView spinnerCard;

  @NonNull
  public final AppCompatSpinner spinnerYear;

  @NonNull
  public final Toolbar toolbar;

  private ActivityKalenderIslamBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapseToolbar,
      @NonNull ImageView expImage, @NonNull RecyclerView importantIslamicDatesRecyclerView,
      @NonNull ConstraintLayout kalendarBody, @NonNull TextView kalendarTitle,
      @NonNull LinearLayout llAds, @NonNull CardView spinnerCard,
      @NonNull AppCompatSpinner spinnerYear, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapseToolbar = collapseToolbar;
    this.expImage = expImage;
    this.importantIslamicDatesRecyclerView = importantIslamicDatesRecyclerView;
    this.kalendarBody = kalendarBody;
    this.kalendarTitle = kalendarTitle;
    this.llAds = llAds;
    this.spinnerCard = spinnerCard;
    this.spinnerYear = spinnerYear;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached and without layout params from a container, so
   * the caller must add getRoot() to a window or view itself.
   */
  @NonNull
  public static ActivityKalenderIslamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKalenderIslamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root itself rather than the
    // parent, while a given parent is still used to build the root's layout params. Any attaching
    // is done just below.
    View root = inflater.inflate(R.layout.activity_kalender_islam, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the view lookups, so both inflate paths share its checks and its exception.
    return bind(root);
  }

  @NonNull
  public static ActivityKalenderIslamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step first stores the id it is about to look up, so a break leaves id naming exactly
    // the view that was null. Views are checked in this order and only the first missing one is
    // reported: if both expImage and toolbar are absent, the message names expImage and toolbar is
    // never checked.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapseToolbar;
      CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = R.id.expImage;
      ImageView expImage = ViewBindings.findChildViewById(rootView, id);
      if (expImage == null) {
        break missingId;
      }

      id = R.id.importantIslamicDatesRecyclerView;
      RecyclerView importantIslamicDatesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (importantIslamicDatesRecyclerView == null) {
        break missingId;
      }

      id = R.id.kalendarBody;
      ConstraintLayout kalendarBody = ViewBindings.findChildViewById(rootView, id);
      if (kalendarBody == null) {
        break missingId;
      }

      id = R.id.kalendarTitle;
      TextView kalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (kalendarTitle == null) {
        break missingId;
      }

      id = R.id.ll_ads;
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.spinnerCard;
      CardView spinnerCard = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCard == null) {
        break missingId;
      }

      id = R.id.spinnerYear;
      AppCompatSpinner spinnerYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerYear == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups returned non-null views, and the root cast
      // to ConstraintLayout happens here, after those lookups.
      return new ActivityKalenderIslamBinding((ConstraintLayout) rootView, appBarLayout,
          collapseToolbar, expImage, importantIslamicDatesRecyclerView, kalendarBody,
          kalendarTitle, llAds, spinnerCard, spinnerYear, toolbar);
    }
    // This line is reached only through a break, so id holds the lookup that failed.
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
