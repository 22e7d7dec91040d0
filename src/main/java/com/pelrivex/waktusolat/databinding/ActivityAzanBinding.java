/*
 * Gives typed access to the views of R.layout.activity_azan: a root ConstraintLayout holding seven
 * images, two buttons and five text views. The inflate overloads create the tree and hand it to
 * bind. bind looks up each required id in a fixed order and builds the holder only when every
 * lookup succeeds; otherwise it throws, naming the first id it did not find. Every field is final
 * and set once in the private constructor, so a binding always reflects the view tree it was bound
 * to.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class ActivityAzanBinding implements ViewBinding {
  /**
   * This is the same object as mainLayout; getRoot returns it typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView brandBannerImage;

  @NonNull
  public final AppCompatImageView brandText;

  @NonNull
  public final AppCompatButton btnOpenWsm;

  @NonNull
  public final AppCompatButton btnStopAzan;

  @NonNull
  public final AppCompatImageView cityIcon;

  @NonNull
  public final AppCompatImageView imgArabic;

  @NonNull
  public final AppCompatImageView imgAzanBg;

  @NonNull
  public final AppCompatImageView imgBg;

  @NonNull
  public final AppCompatImageView imgClose;

  /**
   * mainLayout is not a child lookup. bind fills it with the root itself, so it can never be the
   * view reported missing.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final AppCompatTextView txtNotificationDesc;

  @NonNull
  public final AppCompatTextView txtNotificationLoc;

  @NonNull
  public final AppCompatTextView txtNotificationTime;

  @NonNull
  public final AppCompatTextView txtNotificationTitle;

  @NonNull
  public final AppCompatTextView txtPoweredBy;

  /**
   * Receives views that bind has already checked for null. Because the constructor is private,
   * bind and the inflate overloads are the only ways to get an instance.
   */
  private ActivityAzanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView brandBannerImage, @NonNull AppCompatImageView brandText,
      @NonNull AppCompatButton btnOpenWsm, @NonNull AppCompatButton btnStopAzan,
      @NonNull AppCompatImageView cityIcon, @NonNull AppCompatImageView imgArabic,
      @NonNull AppCompatImageView imgAzanBg, @NonNull AppCompatImageView imgBg,
      @NonNull AppCompatImageView imgClose, @NonNull ConstraintLayout mainLayout,
      @NonNull AppCompatTextView txtNotificationDesc, @NonNull AppCompatTextView txtNotificationLoc,
      @NonNull AppCompatTextView txtNotificationTime,
      @NonNull AppCompatTextView txtNotificationTitle, @NonNull AppCompatTextView txtPoweredBy) {
    this.rootView = rootView;
    this.brandBannerImage = brandBannerImage;
    this.brandText = brandText;
    this.btnOpenWsm = btnOpenWsm;
    this.btnStopAzan = btnStopAzan;
    this.cityIcon = cityIcon;
    this.imgArabic = imgArabic;
    this.imgAzanBg = imgAzanBg;
    this.imgBg = imgBg;
    this.imgClose = imgClose;
    this.mainLayout = mainLayout;
    this.txtNotificationDesc = txtNotificationDesc;
    this.txtNotificationLoc = txtNotificationLoc;
    this.txtNotificationTime = txtNotificationTime;
    this.txtNotificationTitle = txtNotificationTitle;
    this.txtPoweredBy = txtPoweredBy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAzanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAzanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so parent's layout params apply.
    // addView follows only when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_azan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAzanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported. If both btn_stop_azan and img_bg are
      // absent, the exception names btn_stop_azan because its check comes first, and img_bg is
      // never looked up.
      id = R.id.brandBannerImage;
      // ViewBindings.findChildViewById searches the descendants of rootView, so each id must sit
      // below the root, not on the root itself. It returns null when nothing matches.
      AppCompatImageView brandBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (brandBannerImage == null) {
        break missingId;
      }

      id = R.id.brandText;
      AppCompatImageView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = R.id.btn_open_wsm;
      AppCompatButton btnOpenWsm = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWsm == null) {
        break missingId;
      }

      id = R.id.btn_stop_azan;
      AppCompatButton btnStopAzan = ViewBindings.findChildViewById(rootView, id);
      if (btnStopAzan == null) {
        break missingId;
      }

      id = R.id.cityIcon;
      AppCompatImageView cityIcon = ViewBindings.findChildViewById(rootView, id);
      if (cityIcon == null) {
        break missingId;
      }

      id = R.id.img_arabic;
      AppCompatImageView imgArabic = ViewBindings.findChildViewById(rootView, id);
      if (imgArabic == null) {
        break missingId;
      }

      id = R.id.img_azan_bg;
      AppCompatImageView imgAzanBg = ViewBindings.findChildViewById(rootView, id);
      if (imgAzanBg == null) {
        break missingId;
      }

      id = R.id.img_bg;
      AppCompatImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // The root is cast here instead of looked up. A root that is not a ConstraintLayout throws
      // ClassCastException at this point, before the remaining text views are checked.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.txt_notification_desc;
      AppCompatTextView txtNotificationDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationDesc == null) {
        break missingId;
      }

      id = R.id.txt_notification_loc;
      AppCompatTextView txtNotificationLoc = ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationLoc == null) {
        break missingId;
      }

      id = R.id.txt_notification_time;
      AppCompatTextView txtNotificationTime = ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationTime == null) {
        break missingId;
      }

      id = R.id.txt_notification_title;
      AppCompatTextView txtNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationTitle == null) {
        break missingId;
      }

      id = R.id.txtPoweredBy;
      AppCompatTextView txtPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (txtPoweredBy == null) {
        break missingId;
      }

      // This line is reached only when all fourteen child lookups returned a view. The root then
      // fills both rootView and mainLayout.
      return new ActivityAzanBinding((ConstraintLayout) rootView, brandBannerImage, brandText,
          btnOpenWsm, btnStopAzan, cityIcon, imgArabic, imgAzanBg, imgBg, imgClose, mainLayout,
          txtNotificationDesc, txtNotificationLoc, txtNotificationTime, txtNotificationTitle,
          txtPoweredBy);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
