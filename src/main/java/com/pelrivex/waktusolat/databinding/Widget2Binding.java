/*
 * Binds the widget2 layout to typed fields. The layout has a LinearLayout root holding TextViews
 * whose names end in lbl or time, plus hijridate, location and several inner LinearLayouts. Both
 * inflate overloads build the view tree with LayoutInflater and pass its root to bind. bind finds
 * each child by id and is the only caller of the private constructor. Any instance therefore has
 * every field set, because bind otherwise throws a NullPointerException naming the first id it
 * cannot find. All fields are final and the object holds no other state.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class Widget2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. The same object is also stored as container,
   * so both fields point at one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView asarlbl;

  @NonNull
  public final TextView asartime;

  /**
   * Not found by id: bind casts the root itself into this field, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final TextView hijridate;

  @NonNull
  public final LinearLayout imsakcont;

  @NonNull
  public final TextView imsaklbl;

  @NonNull
  public final TextView imsaktime;

  @NonNull
  public final TextView isyaklbl;

  @NonNull
  public final TextView isyaktime;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView maghriblbl;

  @NonNull
  public final TextView maghribtime;

  @NonNull
  public final LinearLayout pcontainer;

  @NonNull
  public final LinearLayout subuhcont;

  @NonNull
  public final TextView subuhlbl;

  @NonNull
  public final TextView subuhtime;

  @NonNull
  public final TextView syuruklbl;

  @NonNull
  public final TextView syuruktime;

  @NonNull
  public final TextView zohorlbl;

  @NonNull
  public final TextView zohortime;

  /**
   * Private, so an instance can only come from bind, which has already checked that every argument
   * was found.
   */
  private Widget2Binding(@NonNull LinearLayout rootView, @NonNull TextView asarlbl,
      @NonNull TextView asartime, @NonNull LinearLayout container, @NonNull LinearLayout header1,
      @NonNull TextView hijridate, @NonNull LinearLayout imsakcont, @NonNull TextView imsaklbl,
      @NonNull TextView imsaktime, @NonNull TextView isyaklbl, @NonNull TextView isyaktime,
      @NonNull TextView location, @NonNull TextView maghriblbl, @NonNull TextView maghribtime,
      @NonNull LinearLayout pcontainer, @NonNull LinearLayout subuhcont, @NonNull TextView subuhlbl,
      @NonNull TextView subuhtime, @NonNull TextView syuruklbl, @NonNull TextView syuruktime,
      @NonNull TextView zohorlbl, @NonNull TextView zohortime) {
    this.rootView = rootView;
    this.asarlbl = asarlbl;
    this.asartime = asartime;
    this.container = container;
    this.header1 = header1;
    this.hijridate = hijridate;
    this.imsakcont = imsakcont;
    this.imsaklbl = imsaklbl;
    this.imsaktime = imsaktime;
    this.isyaklbl = isyaklbl;
    this.isyaktime = isyaktime;
    this.location = location;
    this.maghriblbl = maghriblbl;
    this.maghribtime = maghribtime;
    this.pcontainer = pcontainer;
    this.subuhcont = subuhcont;
    this.subuhlbl = subuhlbl;
    this.subuhtime = subuhtime;
    this.syuruklbl = syuruklbl;
    this.syuruktime = syuruktime;
    this.zohorlbl = zohorlbl;
    this.zohortime = zohortime;
  }

  /**
   * Returns LinearLayout rather than View, so callers get the root's concrete type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the view is inflated alone and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. A non-null
    // parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.widget2, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so the lookups behave the same either
    // way.
    return bind(root);
  }

  @NonNull
  public static Widget2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.asarlbl;
      // findChildViewById searches the views below rootView, not rootView itself. A null here
      // breaks out of the labelled block, skipping the return and going straight to the throw.
      TextView asarlbl = ViewBindings.findChildViewById(rootView, id);
      if (asarlbl == null) {
        break missingId;
      }

      id = R.id.asartime;
      TextView asartime = ViewBindings.findChildViewById(rootView, id);
      if (asartime == null) {
        break missingId;
      }

      // Casts the root instead of looking it up. A root that is not a LinearLayout throws
      // ClassCastException here, after asarlbl and asartime have already been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.header1;
      LinearLayout header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.hijridate;
      TextView hijridate = ViewBindings.findChildViewById(rootView, id);
      if (hijridate == null) {
        break missingId;
      }

      id = R.id.imsakcont;
      LinearLayout imsakcont = ViewBindings.findChildViewById(rootView, id);
      if (imsakcont == null) {
        break missingId;
      }

      id = R.id.imsaklbl;
      TextView imsaklbl = ViewBindings.findChildViewById(rootView, id);
      if (imsaklbl == null) {
        break missingId;
      }

      id = R.id.imsaktime;
      TextView imsaktime = ViewBindings.findChildViewById(rootView, id);
      if (imsaktime == null) {
        break missingId;
      }

      id = R.id.isyaklbl;
      TextView isyaklbl = ViewBindings.findChildViewById(rootView, id);
      if (isyaklbl == null) {
        break missingId;
      }

      id = R.id.isyaktime;
      TextView isyaktime = ViewBindings.findChildViewById(rootView, id);
      if (isyaktime == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.maghriblbl;
      TextView maghriblbl = ViewBindings.findChildViewById(rootView, id);
      if (maghriblbl == null) {
        break missingId;
      }

      id = R.id.maghribtime;
      TextView maghribtime = ViewBindings.findChildViewById(rootView, id);
      if (maghribtime == null) {
        break missingId;
      }

      id = R.id.pcontainer;
      LinearLayout pcontainer = ViewBindings.findChildViewById(rootView, id);
      if (pcontainer == null) {
        break missingId;
      }

      id = R.id.subuhcont;
      LinearLayout subuhcont = ViewBindings.findChildViewById(rootView, id);
      if (subuhcont == null) {
        break missingId;
      }

      id = R.id.subuhlbl;
      TextView subuhlbl = ViewBindings.findChildViewById(rootView, id);
      if (subuhlbl == null) {
        break missingId;
      }

      id = R.id.subuhtime;
      TextView subuhtime = ViewBindings.findChildViewById(rootView, id);
      if (subuhtime == null) {
        break missingId;
      }

      id = R.id.syuruklbl;
      TextView syuruklbl = ViewBindings.findChildViewById(rootView, id);
      if (syuruklbl == null) {
        break missingId;
      }

      id = R.id.syuruktime;
      TextView syuruktime = ViewBindings.findChildViewById(rootView, id);
      if (syuruktime == null) {
        break missingId;
      }

      id = R.id.zohorlbl;
      TextView zohorlbl = ViewBindings.findChildViewById(rootView, id);
      if (zohorlbl == null) {
        break missingId;
      }

      id = R.id.zohortime;
      TextView zohortime = ViewBindings.findChildViewById(rootView, id);
      if (zohortime == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. rootView is passed twice, once as
      // the root and once as container.
      return new Widget2Binding((LinearLayout) rootView, asarlbl, asartime, container, header1,
          hijridate, imsakcont, imsaklbl, imsaktime, isyaklbl, isyaktime, location, maghriblbl,
          maghribtime, pcontainer, subuhcont, subuhlbl, subuhtime, syuruklbl, syuruktime, zohorlbl,
          zohortime);
    }
    // Gives the full resource name for the message, in the form com.pelrivex.waktusolat:id/header1.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in a fixed order, so a layout missing both header1 and location reports only
    // header1, the earlier one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
