/*
 * Holds typed references to the views of the home_day_campaign layout, whose root is a
 * CoordinatorLayout. Either inflate overload inflates the resource and passes the new root to
 * bind. bind resolves forty-eight required ids one after another and, only if every one is
 * present, hands the views to the private constructor. The first absent id aborts with an
 * exception that names it. Every field is final and points into the tree that getRoot returns.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;
import com.pelrivex.waktusolat.utils.AnalogClock;

/**
 * Because the constructor is private, inflate and bind are the only ways to obtain an instance.
 * Implementing ViewBinding lets generic code reach the root through getRoot.
 */
public final class HomeDayCampaignBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from the id adView_DFP; the field name drops the underscore, so searching for the field
   * name will not turn up the id.
   */
  @NonNull
  public final RelativeLayout adViewDFP;

  /**
   * Declared with the app's own AnalogClock class. The view under this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final AnalogClock analogClock;

  /**
   * Starts the first of eight groups that share one pattern: a LinearLayout named …cont with
   * TextViews named …lbl and …time (asar, dhuha, imsak, isyak, maghrib, subuh, syuruk, zohor).
   * Adding a group means adding a field, a constructor parameter, an assignment and a lookup in
   * bind.
   */
  @NonNull
  public final LinearLayout asarcont;

  @NonNull
  public final TextView asarlbl;

  @NonNull
  public final TextView asartime;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final RelativeLayout clockContainer;

  @NonNull
  public final ImageView clockFrame;

  @NonNull
  public final ImageView compassFrame;

  @NonNull
  public final LinearLayout dateinfo;

  @NonNull
  public final TextView dayOftheWeek;

  @NonNull
  public final ImageView ddlogo;

  @NonNull
  public final TextView degreeText;

  @NonNull
  public final LinearLayout dhuhacont;

  @NonNull
  public final TextView dhuhalbl;

  @NonNull
  public final TextView dhuhatime;

  @NonNull
  public final ImageView greet;

  @NonNull
  public final TextView gregdt;

  @NonNull
  public final ImageView halal2;

  @NonNull
  public final TextView hijridt;

  @NonNull
  public final ImageView hlogo;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout imsakcont;

  @NonNull
  public final TextView imsaklbl;

  @NonNull
  public final TextView imsaktime;

  @NonNull
  public final LinearLayout isyakcont;

  @NonNull
  public final TextView isyaklbl;

  @NonNull
  public final TextView isyaktime;

  @NonNull
  public final LinearLayout maghribcont;

  @NonNull
  public final TextView maghriblbl;

  @NonNull
  public final TextView maghribtime;

  @NonNull
  public final ImageView pelita;

  @NonNull
  public final ImageView pelita2;

  @NonNull
  public final RelativeLayout qiblahPointer;

  @NonNull
  public final ImageView qiblahicon;

  @NonNull
  public final LinearLayout subuhcont;

  @NonNull
  public final TextView subuhlbl;

  @NonNull
  public final TextView subuhtime;

  @NonNull
  public final LinearLayout syurukcont;

  @NonNull
  public final TextView syuruklbl;

  @NonNull
  public final TextView syuruktime;

  @NonNull
  public final LinearLayout timingContainer;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, and the view in the layout
   * must be of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout zohorcont;

  @NonNull
  public final TextView zohorlbl;

  @NonNull
  public final TextView zohortime;

  /**
   * Only bind calls this, passing arguments in exactly this parameter order. Many parameters share
   * the type TextView, ImageView or LinearLayout, so swapping two of the same type still compiles
   * but wires each field to the other's view. Any edit here has to be mirrored in the call at the
   * end of bind.
   */
  private HomeDayCampaignBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout adViewDFP, @NonNull AnalogClock analogClock,
      @NonNull LinearLayout asarcont, @NonNull TextView asarlbl, @NonNull TextView asartime,
      @NonNull ImageView bg, @NonNull TextView cityName, @NonNull RelativeLayout clockContainer,
      @NonNull ImageView clockFrame, @NonNull ImageView compassFrame,
      @NonNull LinearLayout dateinfo, @NonNull TextView dayOftheWeek, @NonNull ImageView ddlogo,
      @NonNull TextView degreeText, @NonNull LinearLayout dhuhacont, @NonNull TextView dhuhalbl,
      @NonNull TextView dhuhatime, @NonNull ImageView greet, @NonNull TextView gregdt,
      @NonNull ImageView halal2, @NonNull TextView hijridt, @NonNull ImageView hlogo,
      @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull LinearLayout imsakcont, @NonNull TextView imsaklbl, @NonNull TextView imsaktime,
      @NonNull LinearLayout isyakcont, @NonNull TextView isyaklbl, @NonNull TextView isyaktime,
      @NonNull LinearLayout maghribcont, @NonNull TextView maghriblbl,
      @NonNull TextView maghribtime, @NonNull ImageView pelita, @NonNull ImageView pelita2,
      @NonNull RelativeLayout qiblahPointer, @NonNull ImageView qiblahicon,
      @NonNull LinearLayout subuhcont, @NonNull TextView subuhlbl, @NonNull TextView subuhtime,
      @NonNull LinearLayout syurukcont, @NonNull TextView syuruklbl,
      @NonNull TextView syuruktime, @NonNull LinearLayout timingContainer,
      @NonNull Toolbar toolbar, @NonNull LinearLayout zohorcont, @NonNull TextView zohorlbl,
      @NonNull TextView zohortime) {
    // No null checks: bind has already rejected every missing view before calling, and @NonNull is
    // not enforced at runtime.
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.analogClock = analogClock;
    this.asarcont = asarcont;
    this.asarlbl = asarlbl;
    this.asartime = asartime;
    this.bg = bg;
    this.cityName = cityName;
    this.clockContainer = clockContainer;
    this.clockFrame = clockFrame;
    this.compassFrame = compassFrame;
    this.dateinfo = dateinfo;
    this.dayOftheWeek = dayOftheWeek;
    this.ddlogo = ddlogo;
    this.degreeText = degreeText;
    this.dhuhacont = dhuhacont;
    this.dhuhalbl = dhuhalbl;
    this.dhuhatime = dhuhatime;
    this.greet = greet;
    this.gregdt = gregdt;
    this.halal2 = halal2;
    this.hijridt = hijridt;
    this.hlogo = hlogo;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imsakcont = imsakcont;
    this.imsaklbl = imsaklbl;
    this.imsaktime = imsaktime;
    this.isyakcont = isyakcont;
    this.isyaklbl = isyaklbl;
    this.isyaktime = isyaktime;
    this.maghribcont = maghribcont;
    this.maghriblbl = maghriblbl;
    this.maghribtime = maghribtime;
    this.pelita = pelita;
    this.pelita2 = pelita2;
    this.qiblahPointer = qiblahPointer;
    this.qiblahicon = qiblahicon;
    this.subuhcont = subuhcont;
    this.subuhlbl = subuhlbl;
    this.subuhtime = subuhtime;
    this.syurukcont = syurukcont;
    this.syuruklbl = syuruklbl;
    this.syuruktime = syuruktime;
    this.timingContainer = timingContainer;
    this.toolbar = toolbar;
    this.zohorcont = zohorcont;
    this.zohorlbl = zohorlbl;
    this.zohortime = zohortime;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes produce no LayoutParams until the
   * view is added to some parent.
   */
  @NonNull
  public static HomeDayCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDayCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because true would return parent instead of the layout's root, and
    // bind would then search and cast the wrong view. Passing parent still yields LayoutParams of
    // the parent's type.
    View root = inflater.inflate(R.layout.home_day_campaign, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    // Attaching happens before bind, so if an id is missing, the root is already in parent when
    // the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates no views and can also wrap a tree inflated elsewhere, as long as its root is a
   * CoordinatorLayout and it contains every id below.
   */
  @NonNull
  public static HomeDayCampaignBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order from adView_DFP to zohortime. Only the first absent id is
      // reported: if both toolbar and zohortime were missing, the message would name toolbar and
      // zohortime would never be searched.
      id = R.id.adView_DFP;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id. Its generic return type lets each result be assigned directly to its declared class,
      // and the cast is checked at that assignment.
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.analogClock;
      AnalogClock analogClock = ViewBindings.findChildViewById(rootView, id);
      if (analogClock == null) {
        break missingId;
      }

      id = R.id.asarcont;
      LinearLayout asarcont = ViewBindings.findChildViewById(rootView, id);
      if (asarcont == null) {
        break missingId;
      }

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

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cityName;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.clockContainer;
      RelativeLayout clockContainer = ViewBindings.findChildViewById(rootView, id);
      if (clockContainer == null) {
        break missingId;
      }

      id = R.id.clockFrame;
      ImageView clockFrame = ViewBindings.findChildViewById(rootView, id);
      if (clockFrame == null) {
        break missingId;
      }

      id = R.id.compassFrame;
      ImageView compassFrame = ViewBindings.findChildViewById(rootView, id);
      if (compassFrame == null) {
        break missingId;
      }

      id = R.id.dateinfo;
      LinearLayout dateinfo = ViewBindings.findChildViewById(rootView, id);
      if (dateinfo == null) {
        break missingId;
      }

      id = R.id.dayOftheWeek;
      TextView dayOftheWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOftheWeek == null) {
        break missingId;
      }

      id = R.id.ddlogo;
      ImageView ddlogo = ViewBindings.findChildViewById(rootView, id);
      if (ddlogo == null) {
        break missingId;
      }

      id = R.id.degreeText;
      TextView degreeText = ViewBindings.findChildViewById(rootView, id);
      if (degreeText == null) {
        break missingId;
      }

      id = R.id.dhuhacont;
      LinearLayout dhuhacont = ViewBindings.findChildViewById(rootView, id);
      if (dhuhacont == null) {
        break missingId;
      }

      id = R.id.dhuhalbl;
      TextView dhuhalbl = ViewBindings.findChildViewById(rootView, id);
      if (dhuhalbl == null) {
        break missingId;
      }

      id = R.id.dhuhatime;
      TextView dhuhatime = ViewBindings.findChildViewById(rootView, id);
      if (dhuhatime == null) {
        break missingId;
      }

      id = R.id.greet;
      ImageView greet = ViewBindings.findChildViewById(rootView, id);
      if (greet == null) {
        break missingId;
      }

      id = R.id.gregdt;
      TextView gregdt = ViewBindings.findChildViewById(rootView, id);
      if (gregdt == null) {
        break missingId;
      }

      id = R.id.halal2;
      ImageView halal2 = ViewBindings.findChildViewById(rootView, id);
      if (halal2 == null) {
        break missingId;
      }

      id = R.id.hijridt;
      TextView hijridt = ViewBindings.findChildViewById(rootView, id);
      if (hijridt == null) {
        break missingId;
      }

      id = R.id.hlogo;
      ImageView hlogo = ViewBindings.findChildViewById(rootView, id);
      if (hlogo == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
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

      id = R.id.isyakcont;
      LinearLayout isyakcont = ViewBindings.findChildViewById(rootView, id);
      if (isyakcont == null) {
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

      id = R.id.maghribcont;
      LinearLayout maghribcont = ViewBindings.findChildViewById(rootView, id);
      if (maghribcont == null) {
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

      id = R.id.pelita;
      ImageView pelita = ViewBindings.findChildViewById(rootView, id);
      if (pelita == null) {
        break missingId;
      }

      id = R.id.pelita2;
      ImageView pelita2 = ViewBindings.findChildViewById(rootView, id);
      if (pelita2 == null) {
        break missingId;
      }

      id = R.id.qiblahPointer;
      RelativeLayout qiblahPointer = ViewBindings.findChildViewById(rootView, id);
      if (qiblahPointer == null) {
        break missingId;
      }

      id = R.id.qiblahicon;
      ImageView qiblahicon = ViewBindings.findChildViewById(rootView, id);
      if (qiblahicon == null) {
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

      id = R.id.syurukcont;
      LinearLayout syurukcont = ViewBindings.findChildViewById(rootView, id);
      if (syurukcont == null) {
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

      // Each id is searched anywhere under the root. bind does not check that the eight …cont
      // groups actually sit inside timingContainer.
      id = R.id.timingContainer;
      LinearLayout timingContainer = ViewBindings.findChildViewById(rootView, id);
      if (timingContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zohorcont;
      LinearLayout zohorcont = ViewBindings.findChildViewById(rootView, id);
      if (zohorcont == null) {
        break missingId;
      }

      id = R.id.zohorlbl;
      TextView zohorlbl = ViewBindings.findChildViewById(rootView, id);
      if (zohorlbl == null) {
        break missingId;
      }

      // The last check; getting past it means all forty-eight lookups returned a view.
      id = R.id.zohortime;
      TextView zohortime = ViewBindings.findChildViewById(rootView, id);
      if (zohortime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root class throws
      // ClassCastException here.
      return new HomeDayCampaignBinding((CoordinatorLayout) rootView, adViewDFP, analogClock,
          asarcont, asarlbl, asartime, bg, cityName, clockContainer, clockFrame, compassFrame,
          dateinfo, dayOftheWeek, ddlogo, degreeText, dhuhacont, dhuhalbl, dhuhatime, greet, gregdt,
          halal2, hijridt, hlogo, imageView, imageView2, imsakcont, imsaklbl, imsaktime, isyakcont,
          isyaklbl, isyaktime, maghribcont, maghriblbl, maghribtime, pelita, pelita2, qiblahPointer,
          qiblahicon, subuhcont, subuhlbl, subuhtime, syurukcont, syuruklbl, syuruktime,
          timingContainer, toolbar, zohorcont, zohorlbl, zohortime);
    }
    // Here id still holds the lookup that failed. getResourceName gives its full
    // package:type/entry name, so a missing toolbar produces a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding,
    // and the exception also propagates out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
