/*
 * Binds the widget10 layout's views to typed fields: TextView pairs whose names end in lbl and
 * time, several LinearLayout containers, and the root RelativeLayout. inflate builds the tree and
 * hands the root to bind. bind looks up every required child ID in a fixed order and constructs
 * the instance only if all are found; otherwise it throws a NullPointerException naming the first
 * missing ID. widget10cont is taken from the root itself rather than looked up, so it and getRoot
 * refer to the same view. Every public field is final and non-null once the object exists.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class Widget10Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView asarlbl;

  @NonNull
  public final TextView asartime;

  @NonNull
  public final TextView datelbl;

  /**
   * Container views are bound as LinearLayout, so the layout must declare them with that type or a
   * subclass for the assignment in bind to succeed.
   */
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

  /**
   * Same object as rootView, filled from the root cast in bind; no child lookup is involved.
   */
  @NonNull
  public final RelativeLayout widget10cont;

  @NonNull
  public final TextView zohorlbl;

  @NonNull
  public final TextView zohortime;

  /**
   * Private; only bind calls it, after nineteen child lookups have succeeded and the root has been
   * cast.
   */
  private Widget10Binding(@NonNull RelativeLayout rootView, @NonNull TextView asarlbl,
      @NonNull TextView asartime, @NonNull TextView datelbl, @NonNull LinearLayout imsakcont,
      @NonNull TextView imsaklbl, @NonNull TextView imsaktime, @NonNull TextView isyaklbl,
      @NonNull TextView isyaktime, @NonNull TextView location, @NonNull TextView maghriblbl,
      @NonNull TextView maghribtime, @NonNull LinearLayout pcontainer,
      @NonNull LinearLayout subuhcont, @NonNull TextView subuhlbl, @NonNull TextView subuhtime,
      @NonNull TextView syuruklbl, @NonNull TextView syuruktime,
      @NonNull RelativeLayout widget10cont, @NonNull TextView zohorlbl,
      @NonNull TextView zohortime) {
    this.rootView = rootView;
    this.asarlbl = asarlbl;
    this.asartime = asartime;
    this.datelbl = datelbl;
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
    this.widget10cont = widget10cont;
    this.zohorlbl = zohorlbl;
    this.zohortime = zohortime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget10Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget10Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the return value as the layout root, which bind needs, and passing parent still
    // lets the inflater build matching layout parameters. When attachToParent is true the root is
    // added afterwards, so parent must then be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.widget10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget10Binding bind(@NonNull View rootView) {
    // Records the ID under test; each break leaves it on the failed ID for the message below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so a layout missing both asartime
      // and zohortime reports only asartime.
      id = R.id.asarlbl;
      TextView asarlbl = ViewBindings.findChildViewById(rootView, id);
      if (asarlbl == null) {
        break missingId;
      }

      id = R.id.asartime;
      TextView asartime = ViewBindings.findChildViewById(rootView, id);
      if (asartime == null) {
        break missingId;
      }

      id = R.id.datelbl;
      TextView datelbl = ViewBindings.findChildViewById(rootView, id);
      if (datelbl == null) {
        break missingId;
      }

      // The lookup result is assigned to a LinearLayout here, so a view with this ID of another
      // type fails with ClassCastException instead of the missing-view error.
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

      // Not a lookup: the root doubles as this field, and the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout widget10cont = (RelativeLayout) rootView;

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

      // rootView is cast again for the private rootView field, so it and widget10cont end up
      // holding the same object.
      return new Widget10Binding((RelativeLayout) rootView, asarlbl, asartime, datelbl, imsakcont,
          imsaklbl, imsaktime, isyaklbl, isyaktime, location, maghriblbl, maghribtime, pcontainer,
          subuhcont, subuhlbl, subuhtime, syuruklbl, syuruktime, widget10cont, zohorlbl, zohortime);
    }
    // getResourceName converts the int ID to its resource name string, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
