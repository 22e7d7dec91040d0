/*
 * Binds the item_wirid_zikir layout, whose root is a ConstraintLayout, to nine typed child views
 * that cover text, an icon card and several icon images. The inflate overloads create the tree and
 * call bind. bind can also wrap a view inflated elsewhere. bind fails fast with a
 * NullPointerException that names the first missing child and otherwise returns a binding whose
 * fields are all non-null.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * The fields are final and set once, so a binding stays tied to the single tree it was bound to. A
 * recycled or re-inflated view needs a fresh bind call.
 */
public final class ItemWiridZikirBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView arabicText;

  @NonNull
  public final TextView arabicTranslation;

  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final CardView iconCardView;

  @NonNull
  public final AppCompatImageView pauseIcon;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final AppCompatImageView stopIcon;

  @NonNull
  public final AppCompatTextView wiridText;

  /**
   * Called only from bind, after each argument has been checked for null.
   */
  private ItemWiridZikirBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView arabicText, @NonNull TextView arabicTranslation,
      @NonNull AppCompatImageView divider, @NonNull CardView iconCardView,
      @NonNull AppCompatImageView pauseIcon, @NonNull AppCompatImageView playIcon,
      @NonNull AppCompatImageView shareIcon, @NonNull AppCompatImageView stopIcon,
      @NonNull AppCompatTextView wiridText) {
    this.rootView = rootView;
    this.arabicText = arabicText;
    this.arabicTranslation = arabicTranslation;
    this.divider = divider;
    this.iconCardView = iconCardView;
    this.pauseIcon = pauseIcon;
    this.playIcon = playIcon;
    this.shareIcon = shareIcon;
    this.stopIcon = stopIcon;
    this.wiridText = wiridText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWiridZikirBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is not yet in any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWiridZikirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is left to the next step so that
    // inflate returns the layout root, not parent.
    View root = inflater.inflate(R.layout.item_wirid_zikir, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWiridZikirBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.arabicText;
      // A child whose class does not match the declared type fails with ClassCastException here
      // rather than with the missing-view message.
      AppCompatTextView arabicText = ViewBindings.findChildViewById(rootView, id);
      if (arabicText == null) {
        break missingId;
      }

      id = R.id.arabicTranslation;
      TextView arabicTranslation = ViewBindings.findChildViewById(rootView, id);
      if (arabicTranslation == null) {
        break missingId;
      }

      id = R.id.divider;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconCardView;
      // Example: if arabicText, arabicTranslation and divider are found but this lookup returns
      // null, control leaves with id equal to R.id.iconCardView.
      CardView iconCardView = ViewBindings.findChildViewById(rootView, id);
      if (iconCardView == null) {
        break missingId;
      }

      id = R.id.pauseIcon;
      AppCompatImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.playIcon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.stopIcon;
      AppCompatImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.wiridText;
      AppCompatTextView wiridText = ViewBindings.findChildViewById(rootView, id);
      if (wiridText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views. The root cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ItemWiridZikirBinding((ConstraintLayout) rootView, arabicText, arabicTranslation,
          divider, iconCardView, pauseIcon, playIcon, shareIcon, stopIcon, wiridText);
    }
    // id still holds the lookup that failed. getResourceName turns it into a full
    // package:type/entry name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
