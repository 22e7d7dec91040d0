/*
 * Binds the list_doa_solat_item layout, whose root is a ConstraintLayout, to six child views: five
 * AppCompatTextView fields and one plain View. inflate builds the tree and passes its root to
 * bind. bind returns a binding only when every child exists, and otherwise throws a
 * NullPointerException naming the first absent id.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Created only through bind, which checks every child before calling the private constructor.
 */
public final class ListDoaSolatItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView imgArabicTxt1;

  @NonNull
  public final AppCompatTextView imgArabicTxt2;

  @NonNull
  public final AppCompatTextView txtHead1;

  @NonNull
  public final AppCompatTextView txtMalayTrans1;

  @NonNull
  public final AppCompatTextView txtMalayTrans2;

  /**
   * A plain View type, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewCenter;

  private ListDoaSolatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView imgArabicTxt1, @NonNull AppCompatTextView imgArabicTxt2,
      @NonNull AppCompatTextView txtHead1, @NonNull AppCompatTextView txtMalayTrans1,
      @NonNull AppCompatTextView txtMalayTrans2, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.imgArabicTxt1 = imgArabicTxt1;
    this.imgArabicTxt2 = imgArabicTxt2;
    this.txtHead1 = txtHead1;
    this.txtMalayTrans1 = txtMalayTrans1;
    this.txtMalayTrans2 = txtMalayTrans2;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDoaSolatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDoaSolatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind needs, not the
    // parent.
    View root = inflater.inflate(R.layout.list_doa_solat_item, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDoaSolatItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.img_arabic_txt_1;
      // findChildViewById yields null for an id missing from the tree, and the break then carries
      // the current id out of the block.
      AppCompatTextView imgArabicTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (imgArabicTxt1 == null) {
        break missingId;
      }

      id = R.id.img_arabic_txt_2;
      AppCompatTextView imgArabicTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (imgArabicTxt2 == null) {
        break missingId;
      }

      id = R.id.txt_head_1;
      AppCompatTextView txtHead1 = ViewBindings.findChildViewById(rootView, id);
      if (txtHead1 == null) {
        break missingId;
      }

      id = R.id.txt_malay_trans_1;
      AppCompatTextView txtMalayTrans1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMalayTrans1 == null) {
        break missingId;
      }

      id = R.id.txt_malay_trans_2;
      AppCompatTextView txtMalayTrans2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMalayTrans2 == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // All six lookups succeeded. A rootView that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ListDoaSolatItemBinding((ConstraintLayout) rootView, imgArabicTxt1, imgArabicTxt2,
          txtHead1, txtMalayTrans1, txtMalayTrans2, viewCenter);
    }
    // id holds the first failed lookup, e.g. "com.pelrivex.waktusolat:id/txt_head_1" when that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a return, so no binding with a null field is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
