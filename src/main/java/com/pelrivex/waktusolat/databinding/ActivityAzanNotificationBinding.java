/*
 * Holds direct references to the views of the activity_azan_notification layout, so callers can
 * reach each switch, the two LinearLayout sections and the included header without repeated
 * lookups. An instance is created either by inflate, which inflates the layout and hands the root
 * to bind, or by bind alone for a view that is already inflated. bind looks up every required id
 * in a fixed order and only then calls the private constructor, so any instance that exists has
 * every field set. A failed lookup stops the scan and raises a NullPointerException naming that
 * id, and getRoot returns the top ConstraintLayout.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot without knowing the
 * concrete fields.
 */
public final class ActivityAzanNotificationBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, exposed only through getRoot and typed as ConstraintLayout
   * because bind casts the root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public switch is final and set once by the constructor, and bind passes it only after its
   * lookup returned non-null, which is what keeps the NonNull annotation true.
   */
  @NonNull
  public final SwitchCompat asarAudioToggle;

  @NonNull
  public final SwitchCompat asarToggle;

  @NonNull
  public final SwitchCompat asarTypeToggle;

  @NonNull
  public final SwitchCompat asrAudioToggle;

  @NonNull
  public final SwitchCompat asrToggle;

  @NonNull
  public final SwitchCompat asrTypeToggle;

  /**
   * dhuhaToggle, like imsakToggle, sunriseToggle and syurukToggle, is a single switch with no
   * matching Audio or Type field in this binding.
   */
  @NonNull
  public final SwitchCompat dhuhaToggle;

  @NonNull
  public final SwitchCompat dhuhrAudioToggle;

  @NonNull
  public final SwitchCompat dhuhrToggle;

  @NonNull
  public final SwitchCompat dhuhrTypeToggle;

  @NonNull
  public final SwitchCompat fajrAudioToggle;

  @NonNull
  public final SwitchCompat fajrToggle;

  @NonNull
  public final SwitchCompat fajrTypeToggle;

  /**
   * A nested binding for the included header rather than a raw View, so the header's own children
   * are reached through its fields.
   */
  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final SwitchCompat imsakToggle;

  @NonNull
  public final SwitchCompat ishaAudioToggle;

  @NonNull
  public final SwitchCompat ishaToggle;

  @NonNull
  public final SwitchCompat ishaTypeToggle;

  @NonNull
  public final SwitchCompat isyakAudioToggle;

  @NonNull
  public final SwitchCompat isyakToggle;

  @NonNull
  public final SwitchCompat isyakTypeToggle;

  /**
   * Containers rather than switches; together with layoutMalayNotification these are the only
   * LinearLayout fields, and this binding only stores them without changing their visibility.
   */
  @NonNull
  public final LinearLayout layoutInternationalNotification;

  @NonNull
  public final LinearLayout layoutMalayNotification;

  @NonNull
  public final SwitchCompat maghribAudioToggle;

  @NonNull
  public final SwitchCompat maghribInternationalAudioToggle;

  @NonNull
  public final SwitchCompat maghribInternationalToggle;

  @NonNull
  public final SwitchCompat maghribInternationalTypeToggle;

  @NonNull
  public final SwitchCompat maghribToggle;

  @NonNull
  public final SwitchCompat maghribTypeToggle;

  @NonNull
  public final SwitchCompat subuhAudioToggle;

  @NonNull
  public final SwitchCompat subuhToggle;

  @NonNull
  public final SwitchCompat subuhTypeToggle;

  @NonNull
  public final SwitchCompat sunriseToggle;

  @NonNull
  public final SwitchCompat syurukToggle;

  @NonNull
  public final SwitchCompat zohorAudioToggle;

  @NonNull
  public final SwitchCompat zohorToggle;

  @NonNull
  public final SwitchCompat zohorTypeToggle;

  /**
   * Private, so bind is the only way to build an instance with non-null arguments. The parameter
   * order must match the call in bind exactly, because many neighbouring parameters share the
   * SwitchCompat type and a swapped pair would still compile.
   */
  private ActivityAzanNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat asarAudioToggle, @NonNull SwitchCompat asarToggle,
      @NonNull SwitchCompat asarTypeToggle, @NonNull SwitchCompat asrAudioToggle,
      @NonNull SwitchCompat asrToggle, @NonNull SwitchCompat asrTypeToggle,
      @NonNull SwitchCompat dhuhaToggle, @NonNull SwitchCompat dhuhrAudioToggle,
      @NonNull SwitchCompat dhuhrToggle, @NonNull SwitchCompat dhuhrTypeToggle,
      @NonNull SwitchCompat fajrAudioToggle, @NonNull SwitchCompat fajrToggle,
      @NonNull SwitchCompat fajrTypeToggle, @NonNull HeaderCardBinding header,
      @NonNull SwitchCompat imsakToggle, @NonNull SwitchCompat ishaAudioToggle,
      @NonNull SwitchCompat ishaToggle, @NonNull SwitchCompat ishaTypeToggle,
      @NonNull SwitchCompat isyakAudioToggle, @NonNull SwitchCompat isyakToggle,
      @NonNull SwitchCompat isyakTypeToggle,
      @NonNull LinearLayout layoutInternationalNotification,
      @NonNull LinearLayout layoutMalayNotification, @NonNull SwitchCompat maghribAudioToggle,
      @NonNull SwitchCompat maghribInternationalAudioToggle,
      @NonNull SwitchCompat maghribInternationalToggle,
      @NonNull SwitchCompat maghribInternationalTypeToggle, @NonNull SwitchCompat maghribToggle,
      @NonNull SwitchCompat maghribTypeToggle, @NonNull SwitchCompat subuhAudioToggle,
      @NonNull SwitchCompat subuhToggle, @NonNull SwitchCompat subuhTypeToggle,
      @NonNull SwitchCompat sunriseToggle, @NonNull SwitchCompat syurukToggle,
      @NonNull SwitchCompat zohorAudioToggle, @NonNull SwitchCompat zohorToggle,
      @NonNull SwitchCompat zohorTypeToggle) {
    // Plain assignments with no validation; all checking happens in bind before this runs.
    this.rootView = rootView;
    this.asarAudioToggle = asarAudioToggle;
    this.asarToggle = asarToggle;
    this.asarTypeToggle = asarTypeToggle;
    this.asrAudioToggle = asrAudioToggle;
    this.asrToggle = asrToggle;
    this.asrTypeToggle = asrTypeToggle;
    this.dhuhaToggle = dhuhaToggle;
    this.dhuhrAudioToggle = dhuhrAudioToggle;
    this.dhuhrToggle = dhuhrToggle;
    this.dhuhrTypeToggle = dhuhrTypeToggle;
    this.fajrAudioToggle = fajrAudioToggle;
    this.fajrToggle = fajrToggle;
    this.fajrTypeToggle = fajrTypeToggle;
    this.header = header;
    this.imsakToggle = imsakToggle;
    this.ishaAudioToggle = ishaAudioToggle;
    this.ishaToggle = ishaToggle;
    this.ishaTypeToggle = ishaTypeToggle;
    this.isyakAudioToggle = isyakAudioToggle;
    this.isyakToggle = isyakToggle;
    this.isyakTypeToggle = isyakTypeToggle;
    this.layoutInternationalNotification = layoutInternationalNotification;
    this.layoutMalayNotification = layoutMalayNotification;
    this.maghribAudioToggle = maghribAudioToggle;
    this.maghribInternationalAudioToggle = maghribInternationalAudioToggle;
    this.maghribInternationalToggle = maghribInternationalToggle;
    this.maghribInternationalTypeToggle = maghribInternationalTypeToggle;
    this.maghribToggle = maghribToggle;
    this.maghribTypeToggle = maghribTypeToggle;
    this.subuhAudioToggle = subuhAudioToggle;
    this.subuhToggle = subuhToggle;
    this.subuhTypeToggle = subuhTypeToggle;
    this.sunriseToggle = sunriseToggle;
    this.syurukToggle = syurukToggle;
    this.zohorAudioToggle = zohorAudioToggle;
    this.zohorToggle = zohorToggle;
    this.zohorTypeToggle = zohorTypeToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAzanNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to generate LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAzanNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns this layout's own
    // root rather than parent, which is what bind needs; a non-null parent still supplies matching
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_azan_notification, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the view is added before bind runs, so a missing child view still leaves the root
    // attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the expected ids, not only one produced by inflate.
   */
  @NonNull
  public static ActivityAzanNotificationBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    // Lookups run in the same order as the constructor parameters, and the first null ends the
    // scan, so later ids are never checked and only one missing id is reported per failure.
    missingId: {
      id = R.id.asarAudioToggle;
      // findChildViewById returns null when no view with the id is found under rootView, and the
      // check below turns that into the error path.
      SwitchCompat asarAudioToggle = ViewBindings.findChildViewById(rootView, id);
      if (asarAudioToggle == null) {
        break missingId;
      }

      id = R.id.asarToggle;
      SwitchCompat asarToggle = ViewBindings.findChildViewById(rootView, id);
      if (asarToggle == null) {
        break missingId;
      }

      id = R.id.asarTypeToggle;
      SwitchCompat asarTypeToggle = ViewBindings.findChildViewById(rootView, id);
      if (asarTypeToggle == null) {
        break missingId;
      }

      id = R.id.asrAudioToggle;
      SwitchCompat asrAudioToggle = ViewBindings.findChildViewById(rootView, id);
      if (asrAudioToggle == null) {
        break missingId;
      }

      id = R.id.asrToggle;
      SwitchCompat asrToggle = ViewBindings.findChildViewById(rootView, id);
      if (asrToggle == null) {
        break missingId;
      }

      id = R.id.asrTypeToggle;
      SwitchCompat asrTypeToggle = ViewBindings.findChildViewById(rootView, id);
      if (asrTypeToggle == null) {
        break missingId;
      }

      id = R.id.dhuhaToggle;
      SwitchCompat dhuhaToggle = ViewBindings.findChildViewById(rootView, id);
      if (dhuhaToggle == null) {
        break missingId;
      }

      id = R.id.dhuhrAudioToggle;
      SwitchCompat dhuhrAudioToggle = ViewBindings.findChildViewById(rootView, id);
      if (dhuhrAudioToggle == null) {
        break missingId;
      }

      id = R.id.dhuhrToggle;
      SwitchCompat dhuhrToggle = ViewBindings.findChildViewById(rootView, id);
      if (dhuhrToggle == null) {
        break missingId;
      }

      id = R.id.dhuhrTypeToggle;
      SwitchCompat dhuhrTypeToggle = ViewBindings.findChildViewById(rootView, id);
      if (dhuhrTypeToggle == null) {
        break missingId;
      }

      id = R.id.fajrAudioToggle;
      SwitchCompat fajrAudioToggle = ViewBindings.findChildViewById(rootView, id);
      if (fajrAudioToggle == null) {
        break missingId;
      }

      id = R.id.fajrToggle;
      SwitchCompat fajrToggle = ViewBindings.findChildViewById(rootView, id);
      if (fajrToggle == null) {
        break missingId;
      }

      id = R.id.fajrTypeToggle;
      SwitchCompat fajrTypeToggle = ViewBindings.findChildViewById(rootView, id);
      if (fajrTypeToggle == null) {
        break missingId;
      }

      id = R.id.header;
      // The included header is first found as a plain View, then wrapped by
      // HeaderCardBinding.bind, so the header's inner views are resolved there rather than here.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderCardBinding headerBinding = HeaderCardBinding.bind(header);

      id = R.id.imsakToggle;
      SwitchCompat imsakToggle = ViewBindings.findChildViewById(rootView, id);
      if (imsakToggle == null) {
        break missingId;
      }

      id = R.id.ishaAudioToggle;
      SwitchCompat ishaAudioToggle = ViewBindings.findChildViewById(rootView, id);
      if (ishaAudioToggle == null) {
        break missingId;
      }

      id = R.id.ishaToggle;
      SwitchCompat ishaToggle = ViewBindings.findChildViewById(rootView, id);
      if (ishaToggle == null) {
        break missingId;
      }

      id = R.id.ishaTypeToggle;
      SwitchCompat ishaTypeToggle = ViewBindings.findChildViewById(rootView, id);
      if (ishaTypeToggle == null) {
        break missingId;
      }

      id = R.id.isyakAudioToggle;
      SwitchCompat isyakAudioToggle = ViewBindings.findChildViewById(rootView, id);
      if (isyakAudioToggle == null) {
        break missingId;
      }

      id = R.id.isyakToggle;
      SwitchCompat isyakToggle = ViewBindings.findChildViewById(rootView, id);
      if (isyakToggle == null) {
        break missingId;
      }

      id = R.id.isyakTypeToggle;
      SwitchCompat isyakTypeToggle = ViewBindings.findChildViewById(rootView, id);
      if (isyakTypeToggle == null) {
        break missingId;
      }

      id = R.id.layout_international_notification;
      // The generic lookup takes its type from the assignment target, so a view with this id of
      // another type fails with ClassCastException rather than the missing-id error.
      LinearLayout layoutInternationalNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutInternationalNotification == null) {
        break missingId;
      }

      id = R.id.layout_malay_notification;
      LinearLayout layoutMalayNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutMalayNotification == null) {
        break missingId;
      }

      id = R.id.maghribAudioToggle;
      SwitchCompat maghribAudioToggle = ViewBindings.findChildViewById(rootView, id);
      if (maghribAudioToggle == null) {
        break missingId;
      }

      id = R.id.maghribInternationalAudioToggle;
      SwitchCompat maghribInternationalAudioToggle = ViewBindings.findChildViewById(rootView, id);
      if (maghribInternationalAudioToggle == null) {
        break missingId;
      }

      id = R.id.maghribInternationalToggle;
      SwitchCompat maghribInternationalToggle = ViewBindings.findChildViewById(rootView, id);
      if (maghribInternationalToggle == null) {
        break missingId;
      }

      id = R.id.maghribInternationalTypeToggle;
      SwitchCompat maghribInternationalTypeToggle = ViewBindings.findChildViewById(rootView, id);
      if (maghribInternationalTypeToggle == null) {
        break missingId;
      }

      id = R.id.maghribToggle;
      SwitchCompat maghribToggle = ViewBindings.findChildViewById(rootView, id);
      if (maghribToggle == null) {
        break missingId;
      }

      id = R.id.maghribTypeToggle;
      SwitchCompat maghribTypeToggle = ViewBindings.findChildViewById(rootView, id);
      if (maghribTypeToggle == null) {
        break missingId;
      }

      id = R.id.subuhAudioToggle;
      SwitchCompat subuhAudioToggle = ViewBindings.findChildViewById(rootView, id);
      if (subuhAudioToggle == null) {
        break missingId;
      }

      id = R.id.subuhToggle;
      SwitchCompat subuhToggle = ViewBindings.findChildViewById(rootView, id);
      if (subuhToggle == null) {
        break missingId;
      }

      id = R.id.subuhTypeToggle;
      SwitchCompat subuhTypeToggle = ViewBindings.findChildViewById(rootView, id);
      if (subuhTypeToggle == null) {
        break missingId;
      }

      id = R.id.sunriseToggle;
      SwitchCompat sunriseToggle = ViewBindings.findChildViewById(rootView, id);
      if (sunriseToggle == null) {
        break missingId;
      }

      id = R.id.syurukToggle;
      SwitchCompat syurukToggle = ViewBindings.findChildViewById(rootView, id);
      if (syurukToggle == null) {
        break missingId;
      }

      id = R.id.zohorAudioToggle;
      SwitchCompat zohorAudioToggle = ViewBindings.findChildViewById(rootView, id);
      if (zohorAudioToggle == null) {
        break missingId;
      }

      id = R.id.zohorToggle;
      SwitchCompat zohorToggle = ViewBindings.findChildViewById(rootView, id);
      if (zohorToggle == null) {
        break missingId;
      }

      id = R.id.zohorTypeToggle;
      SwitchCompat zohorTypeToggle = ViewBindings.findChildViewById(rootView, id);
      if (zohorTypeToggle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast to ConstraintLayout is the last check
      // and throws ClassCastException if the layout root has a different type.
      return new ActivityAzanNotificationBinding((ConstraintLayout) rootView, asarAudioToggle,
          asarToggle, asarTypeToggle, asrAudioToggle, asrToggle, asrTypeToggle, dhuhaToggle,
          dhuhrAudioToggle, dhuhrToggle, dhuhrTypeToggle, fajrAudioToggle, fajrToggle,
          fajrTypeToggle, headerBinding, imsakToggle, ishaAudioToggle, ishaToggle, ishaTypeToggle,
          isyakAudioToggle, isyakToggle, isyakTypeToggle, layoutInternationalNotification,
          layoutMalayNotification, maghribAudioToggle, maghribInternationalAudioToggle,
          maghribInternationalToggle, maghribInternationalTypeToggle, maghribToggle,
          maghribTypeToggle, subuhAudioToggle, subuhToggle, subuhTypeToggle, sunriseToggle,
          syurukToggle, zohorAudioToggle, zohorToggle, zohorTypeToggle);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so callers of inflate and bind receive it directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
