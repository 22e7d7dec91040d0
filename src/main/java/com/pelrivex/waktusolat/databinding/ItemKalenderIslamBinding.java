/*
 * Binds one row of the item_kalender_islam layout, giving typed access to its cards, background
 * images, day and month text views for two dates, and a date-name text. bind looks up ten child
 * views by id in a fixed order and builds the binding only when all of them are present; otherwise
 * it throws a NullPointerException naming the first missing id. The eleventh field,
 * recyclerLayout, is not looked up but is the root view itself, so it can never be reported
 * missing. inflate always goes through bind, so a caller gets either a fully filled binding or the
 * exception.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class ItemKalenderIslamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgColorHalf;

  @NonNull
  public final ImageView bgColorHalf2;

  @NonNull
  public final CardView englighDateCard;

  @NonNull
  public final TextView englishDayDate;

  @NonNull
  public final TextView englishMonthDate;

  @NonNull
  public final CardView hijriDateCard;

  @NonNull
  public final TextView hijriDayDate;

  @NonNull
  public final TextView hijriMonthDate;

  @NonNull
  public final TextView islamicDateName;

  @NonNull
  public final CardView islamicDateNameCard;

  /**
   * This is the same object as rootView. bind fills it by casting the root, not by a child lookup,
   * so it is present whenever the root is a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout recyclerLayout;

  private ItemKalenderIslamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgColorHalf, @NonNull ImageView bgColorHalf2,
      @NonNull CardView englighDateCard, @NonNull TextView englishDayDate,
      @NonNull TextView englishMonthDate, @NonNull CardView hijriDateCard,
      @NonNull TextView hijriDayDate, @NonNull TextView hijriMonthDate,
      @NonNull TextView islamicDateName, @NonNull CardView islamicDateNameCard,
      @NonNull ConstraintLayout recyclerLayout) {
    this.rootView = rootView;
    this.bgColorHalf = bgColorHalf;
    this.bgColorHalf2 = bgColorHalf2;
    this.englighDateCard = englighDateCard;
    this.englishDayDate = englishDayDate;
    this.englishMonthDate = englishMonthDate;
    this.hijriDateCard = hijriDateCard;
    this.hijriDayDate = hijriDayDate;
    this.hijriMonthDate = hijriMonthDate;
    this.islamicDateName = islamicDateName;
    this.islamicDateNameCard = islamicDateNameCard;
    this.recyclerLayout = recyclerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKalenderIslamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated detached and without container layout params. Callers
    // that have the list's parent can use the other overload so the row gets that parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKalenderIslamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the row root, not parent, while parent still
    // supplies layout params. Attaching, if asked for, is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_kalender_islam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKalenderIslamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is written before each lookup, so a break leaves it naming the view that was null. For
    // example, if hijriDayDate is absent, the lookups stop there, and hijriMonthDate,
    // islamicDateName and islamicDateNameCard are never checked.
    missingId: {
      id = R.id.bgColorHalf;
      ImageView bgColorHalf = ViewBindings.findChildViewById(rootView, id);
      if (bgColorHalf == null) {
        break missingId;
      }

      id = R.id.bgColorHalf2;
      ImageView bgColorHalf2 = ViewBindings.findChildViewById(rootView, id);
      if (bgColorHalf2 == null) {
        break missingId;
      }

      id = R.id.englighDateCard;
      CardView englighDateCard = ViewBindings.findChildViewById(rootView, id);
      if (englighDateCard == null) {
        break missingId;
      }

      id = R.id.englishDayDate;
      TextView englishDayDate = ViewBindings.findChildViewById(rootView, id);
      if (englishDayDate == null) {
        break missingId;
      }

      id = R.id.englishMonthDate;
      TextView englishMonthDate = ViewBindings.findChildViewById(rootView, id);
      if (englishMonthDate == null) {
        break missingId;
      }

      id = R.id.hijriDateCard;
      CardView hijriDateCard = ViewBindings.findChildViewById(rootView, id);
      if (hijriDateCard == null) {
        break missingId;
      }

      id = R.id.hijriDayDate;
      TextView hijriDayDate = ViewBindings.findChildViewById(rootView, id);
      if (hijriDayDate == null) {
        break missingId;
      }

      id = R.id.hijriMonthDate;
      TextView hijriMonthDate = ViewBindings.findChildViewById(rootView, id);
      if (hijriMonthDate == null) {
        break missingId;
      }

      id = R.id.islamicDateName;
      TextView islamicDateName = ViewBindings.findChildViewById(rootView, id);
      if (islamicDateName == null) {
        break missingId;
      }

      id = R.id.islamicDateNameCard;
      CardView islamicDateNameCard = ViewBindings.findChildViewById(rootView, id);
      if (islamicDateNameCard == null) {
        break missingId;
      }

      // No lookup is done for this field, because it is the root itself. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, after all ten lookups have
      // passed.
      ConstraintLayout recyclerLayout = (ConstraintLayout) rootView;

      // The first argument and recyclerLayout are the same view, cast from rootView twice.
      return new ItemKalenderIslamBinding((ConstraintLayout) rootView, bgColorHalf, bgColorHalf2,
          englighDateCard, englishDayDate, englishMonthDate, hijriDateCard, hijriDayDate,
          hijriMonthDate, islamicDateName, islamicDateNameCard, recyclerLayout);
    }
    // This line is reached only through a break. getResourceName gives the package:type/name form
    // of id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
