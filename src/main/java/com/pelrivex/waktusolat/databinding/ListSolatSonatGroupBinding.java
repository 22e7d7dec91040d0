/*
 * Binds one inflated list_solat_sonat_group layout to typed fields: a nested ConstraintLayout, a
 * CardView, two AppCompatImageViews and two AppCompatTextViews under a ConstraintLayout root.
 * inflate creates the view tree and hands it to bind. bind resolves the six children one after
 * another and either returns a fully populated instance or throws, so no field is ever null.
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

public final class ListSolatSonatGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout groupLayout;

  @NonNull
  public final CardView groupSolatSunatCard;

  @NonNull
  public final AppCompatImageView imgCountNumber;

  @NonNull
  public final AppCompatImageView imgGroupIcon;

  @NonNull
  public final AppCompatTextView listTitle;

  @NonNull
  public final AppCompatTextView txtCountNumber;

  private ListSolatSonatGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupLayout, @NonNull CardView groupSolatSunatCard,
      @NonNull AppCompatImageView imgCountNumber, @NonNull AppCompatImageView imgGroupIcon,
      @NonNull AppCompatTextView listTitle, @NonNull AppCompatTextView txtCountNumber) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
    this.groupSolatSunatCard = groupSolatSunatCard;
    this.imgCountNumber = imgCountNumber;
    this.imgGroupIcon = imgGroupIcon;
    this.listTitle = listTitle;
    this.txtCountNumber = txtCountNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSolatSonatGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so layout
    // attributes set on the root in XML are dropped. The three-argument overload with a parent
    // keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSolatSonatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_solat_sonat_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSolatSonatGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so groupLayout has to be a descendant with
      // this id; the root ConstraintLayout itself is never matched.
      id = R.id.groupLayout;
      ConstraintLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.groupSolatSunatCard;
      CardView groupSolatSunatCard = ViewBindings.findChildViewById(rootView, id);
      if (groupSolatSunatCard == null) {
        break missingId;
      }

      id = R.id.img_count_number;
      AppCompatImageView imgCountNumber = ViewBindings.findChildViewById(rootView, id);
      if (imgCountNumber == null) {
        break missingId;
      }

      id = R.id.img_group_icon;
      AppCompatImageView imgGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgGroupIcon == null) {
        break missingId;
      }

      id = R.id.listTitle;
      AppCompatTextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.txt_count_number;
      AppCompatTextView txtCountNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCountNumber == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here even after all six children were found.
      return new ListSolatSonatGroupBinding((ConstraintLayout) rootView, groupLayout,
          groupSolatSunatCard, imgCountNumber, imgGroupIcon, listTitle, txtCountNumber);
    }
    // Reached only by a break. Since lookups run top to bottom, the message names the earliest
    // missing view, and any later missing ones are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
