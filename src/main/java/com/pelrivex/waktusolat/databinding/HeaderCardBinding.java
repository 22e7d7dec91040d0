/*
 * Binds the header_card layout, and the other bindings reuse it by calling bind on their view with
 * ID header. bind looks up the logo and background images, the back and profile images, the
 * toolbar and the title text in order, and takes headerMain from the root itself. It returns only
 * when all of them are present. A missing child throws a NullPointerException naming that child,
 * and the exception passes through the enclosing binding's bind unchanged.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * View binding for the header_card layout.
 */
public final class HeaderCardBinding implements ViewBinding {

  /**
   * The view passed to bind, which is also stored as headerMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView brandHeaderLogo;

  @NonNull
  public final AppCompatImageView headerBackground;

  @NonNull
  public final AppCompatImageView headerLogo;

  /**
   * Filled with the root itself rather than by an ID lookup, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout headerMain;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgProfile;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView txtHead;

  private HeaderCardBinding(@NonNull ConstraintLayout rootView,
                            @NonNull AppCompatImageView brandHeaderLogo,
                            @NonNull AppCompatImageView headerBackground,
                            @NonNull AppCompatImageView headerLogo,
                            @NonNull ConstraintLayout headerMain,
                            @NonNull AppCompatImageView imgBack,
                            @NonNull AppCompatImageView imgProfile,
                            @NonNull Toolbar toolbar,
                            @NonNull AppCompatTextView txtHead) {
    this.rootView = rootView;
    this.brandHeaderLogo = brandHeaderLogo;
    this.headerBackground = headerBackground;
    this.headerLogo = headerLogo;
    this.headerMain = headerMain;
    this.imgBack = imgBack;
    this.imgProfile = imgProfile;
    this.toolbar = toolbar;
    this.txtHead = txtHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCardBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching, if requested, happens
    // through addView below.
    View root = inflater.inflate(R.layout.header_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed here is whatever the enclosing layout has under the ID header, so that view's
   * subtree must contain every ID checked below.
   */
  @NonNull
  public static HeaderCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches below the given view, so these IDs must belong to children of
      // the header root, not to the root itself.
      id = R.id.brandHeaderLogo;
      AppCompatImageView brandHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (brandHeaderLogo == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      AppCompatImageView headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.headerLogo;
      AppCompatImageView headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      // No lookup and no change to id: a root that is not a ConstraintLayout throws
      // ClassCastException here, before img_back and the later views are checked.
      ConstraintLayout headerMain = (ConstraintLayout) rootView;

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      AppCompatImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The declared type is the AppCompat Toolbar, so a platform Toolbar with this ID fails the
      // cast instead of returning null.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_head;
      AppCompatTextView txtHead = ViewBindings.findChildViewById(rootView, id);
      if (txtHead == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root is cast again and gives the same
      // object as headerMain.
      return new HeaderCardBinding((ConstraintLayout) rootView, brandHeaderLogo, headerBackground,
          headerLogo, headerMain, imgBack, imgProfile, toolbar, txtHead);
    }
    // Example: a header missing only txt_head leaves id at R.id.txt_head, and the message names
    // com.pelrivex.waktusolat:id/txt_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
