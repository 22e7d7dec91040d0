/*
 * Binds the item_prayer layout, whose ConstraintLayout root contains ten required children: two
 * CardViews, three nested ConstraintLayouts, one image view, three text views and a plain View.
 * inflate creates the tree and passes the root to bind. bind resolves the children one at a time
 * in a fixed order and builds the binding only when all ten are present. Callers reach the views
 * through the public final fields, and getRoot returns the root view.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * Every field is assigned once in the constructor and never reassigned, so a binding stays tied to
 * the tree it was built from.
 */
public final class ItemPrayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardNextPrayer;

  @NonNull
  public final ConstraintLayout constraintPrayer;

  @NonNull
  public final AppCompatImageView iconPrayer;

  @NonNull
  public final ConstraintLayout layoutPrayerDetail;

  @NonNull
  public final ConstraintLayout linearTest;

  @NonNull
  public final AppCompatTextView nextPrayerText;

  @NonNull
  public final CardView prayerCard;

  @NonNull
  public final AppCompatTextView subuhlbl;

  @NonNull
  public final AppCompatTextView subuhtime;

  /**
   * Declared as View, so the child with id view may be any View subclass in the layout.
   */
  @NonNull
  public final View view;

  /**
   * Arguments come in the same order as the fields, and bind passes them that way only after every
   * null check has passed.
   */
  private ItemPrayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardNextPrayer, @NonNull ConstraintLayout constraintPrayer,
      @NonNull AppCompatImageView iconPrayer, @NonNull ConstraintLayout layoutPrayerDetail,
      @NonNull ConstraintLayout linearTest, @NonNull AppCompatTextView nextPrayerText,
      @NonNull CardView prayerCard, @NonNull AppCompatTextView subuhlbl,
      @NonNull AppCompatTextView subuhtime, @NonNull View view) {
    this.rootView = rootView;
    this.cardNextPrayer = cardNextPrayer;
    this.constraintPrayer = constraintPrayer;
    this.iconPrayer = iconPrayer;
    this.layoutPrayerDetail = layoutPrayerDetail;
    this.linearTest = linearTest;
    this.nextPrayerText = nextPrayerText;
    this.prayerCard = prayerCard;
    this.subuhlbl = subuhlbl;
    this.subuhtime = subuhtime;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater resolve the root's layout_ attributes even when the item is not
    // attached.
    View root = inflater.inflate(R.layout.item_prayer, parent, false);
    // A true flag with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ten lookups in field order. The first null ends the block, so each call reports at most one
    // missing id even when several are absent.
    missingId: {
      // Snake_case ids map to camelCase fields, so card_next_prayer becomes cardNextPrayer.
      // Mixed-case ids such as layoutPrayerDetail keep their name.
      id = R.id.card_next_prayer;
      CardView cardNextPrayer = ViewBindings.findChildViewById(rootView, id);
      if (cardNextPrayer == null) {
        break missingId;
      }

      id = R.id.constraint_prayer;
      ConstraintLayout constraintPrayer = ViewBindings.findChildViewById(rootView, id);
      if (constraintPrayer == null) {
        break missingId;
      }

      id = R.id.icon_prayer;
      AppCompatImageView iconPrayer = ViewBindings.findChildViewById(rootView, id);
      if (iconPrayer == null) {
        break missingId;
      }

      id = R.id.layoutPrayerDetail;
      ConstraintLayout layoutPrayerDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrayerDetail == null) {
        break missingId;
      }

      id = R.id.linearTest;
      ConstraintLayout linearTest = ViewBindings.findChildViewById(rootView, id);
      if (linearTest == null) {
        break missingId;
      }

      id = R.id.next_prayer_text;
      AppCompatTextView nextPrayerText = ViewBindings.findChildViewById(rootView, id);
      if (nextPrayerText == null) {
        break missingId;
      }

      id = R.id.prayerCard;
      CardView prayerCard = ViewBindings.findChildViewById(rootView, id);
      if (prayerCard == null) {
        break missingId;
      }

      id = R.id.subuhlbl;
      AppCompatTextView subuhlbl = ViewBindings.findChildViewById(rootView, id);
      if (subuhlbl == null) {
        break missingId;
      }

      id = R.id.subuhtime;
      AppCompatTextView subuhtime = ViewBindings.findChildViewById(rootView, id);
      if (subuhtime == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast needs the layout's root element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown after all ten lookups succeed.
      return new ItemPrayerBinding((ConstraintLayout) rootView, cardNextPrayer, constraintPrayer,
          iconPrayer, layoutPrayerDetail, linearTest, nextPrayerText, prayerCard, subuhlbl, subuhtime,
          view);
    }
    // Gives e.g. "com.pelrivex.waktusolat:id/subuhtime" when only subuhtime is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
