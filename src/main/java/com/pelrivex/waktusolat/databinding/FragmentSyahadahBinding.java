/*
 * Binds the fragment_syahadah layout: a ConstraintLayout root holding two text views, two image
 * dividers, a plain separator view, a RelativeLayout named adViewDFP and an included header. The
 * header is wrapped in its own HeaderCardBinding. inflate builds the view tree, and bind resolves
 * all seven children in a fixed order, stopping at the first one that is absent. The resulting
 * object keeps only final references, so callers reach the views through it instead of calling
 * findViewById again.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class FragmentSyahadahBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final AppCompatTextView arabicText;

  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final AppCompatImageView divider2;

  /**
   * Nested binding for the included header view, built by HeaderCardBinding.bind and not stored as
   * a raw View.
   */
  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final AppCompatTextView syahadahText;

  private FragmentSyahadahBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adViewDFP, @NonNull AppCompatTextView arabicText,
      @NonNull AppCompatImageView divider, @NonNull AppCompatImageView divider2,
      @NonNull HeaderCardBinding header, @NonNull View lineSeparator,
      @NonNull AppCompatTextView syahadahText) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.arabicText = arabicText;
    this.divider = divider;
    this.divider2 = divider2;
    this.header = header;
    this.lineSeparator = lineSeparator;
    this.syahadahText = syahadahText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyahadahBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyahadahBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_syahadah, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyahadahBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Each failed lookup records its id and breaks straight out of the labeled block to the shared
    // error path below, so reaching the constructor means all seven views were found. Lookup order
    // decides what is reported: if both arabicText and divider are absent, id is set to arabicText
    // at the second check and the message names it.
    missingId: {
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, R.id.adViewDFP);
      if (adViewDFP == null) {
        id = R.id.adViewDFP;
        break missingId;
      }
      AppCompatTextView arabicText = ViewBindings.findChildViewById(rootView, R.id.arabicText);
      if (arabicText == null) {
        id = R.id.arabicText;
        break missingId;
      }
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }
      AppCompatImageView divider2 = ViewBindings.findChildViewById(rootView, R.id.divider2);
      if (divider2 == null) {
        id = R.id.divider2;
        break missingId;
      }
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      // The header is wrapped right after it is found, so anything HeaderCardBinding.bind throws
      // surfaces before lineSeparator and syahadahText are checked.
      HeaderCardBinding headerBinding = HeaderCardBinding.bind(header);
      View lineSeparator = ViewBindings.findChildViewById(rootView, R.id.lineSeparator);
      if (lineSeparator == null) {
        id = R.id.lineSeparator;
        break missingId;
      }
      AppCompatTextView syahadahText = ViewBindings.findChildViewById(rootView, R.id.syahadahText);
      if (syahadahText == null) {
        id = R.id.syahadahText;
        break missingId;
      }
      return new FragmentSyahadahBinding((ConstraintLayout) rootView, adViewDFP, arabicText,
          divider, divider2, headerBinding, lineSeparator, syahadahText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
