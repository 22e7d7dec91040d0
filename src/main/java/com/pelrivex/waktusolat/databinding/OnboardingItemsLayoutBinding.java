/*
 * Wraps the onboarding_items_layout page in a holder for its ConstraintLayout root, picture and
 * two text views. inflate creates the page detached, adds it to the parent when asked, then calls
 * bind. bind finds the image, then the heading, then the sub-heading. It stops at the first view
 * that is absent and reports it by resource name. The private constructor only runs once all three
 * views are found, so a binding never has an empty field.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.onboarding_items_layout: one onboarding page, its picture, heading and sub-
 * heading.
 */
public final class OnboardingItemsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtSubHeading;

  /**
   * Reached only from bind, after all three lookups have returned views.
   */
  private OnboardingItemsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView txtHeading, @NonNull TextView txtSubHeading) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.txtHeading = txtHeading;
    this.txtSubHeading = txtSubHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, layout params from the root tag are not applied.
   */
  @NonNull
  public static OnboardingItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingItemsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.onboarding_items_layout, parent, false);
    // Adding the view by hand keeps the return value of inflate as the page root. That root is
    // what bind needs, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingItemsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    // Each failed lookup breaks to the code after this block with id still naming that view, so
    // only one view is ever reported.
    missingId: {
      // These lookups search below the root, so the root itself never matches any of these ids.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.txt_heading;
      TextView txtHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading == null) {
        break missingId;
      }

      id = R.id.txt_sub_heading;
      TextView txtSubHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtSubHeading == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new OnboardingItemsLayoutBinding((ConstraintLayout) rootView, imageView, txtHeading,
          txtSubHeading);
    }
    // For example, a page without txt_sub_heading fails here with "...:id/txt_sub_heading" in the
    // message. Any views found before it are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
