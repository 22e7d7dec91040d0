/*
 * Gives code typed access to one inflated list_niat_solat_item layout: the root ConstraintLayout
 * plus seven child views, six of them AppCompatTextViews and one a plain View. Both inflate
 * overloads end in bind, which looks every child up by id in a fixed order. It constructs the
 * object only when all seven are present, and otherwise throws with the name of the first id it
 * could not find. Instances hold nothing but these final references, so bind can also be called
 * directly on a view that was inflated elsewhere.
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

public final class ListNiatSolatItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView imgArabicTxt1;

  @NonNull
  public final AppCompatTextView imgArabicTxt2;

  @NonNull
  public final AppCompatTextView txtHead1;

  @NonNull
  public final AppCompatTextView txtHead2;

  @NonNull
  public final AppCompatTextView txtMalayTrans1;

  @NonNull
  public final AppCompatTextView txtMalayTrans2;

  @NonNull
  public final View viewCenter;

  private ListNiatSolatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView imgArabicTxt1, @NonNull AppCompatTextView imgArabicTxt2,
      @NonNull AppCompatTextView txtHead1, @NonNull AppCompatTextView txtHead2,
      @NonNull AppCompatTextView txtMalayTrans1, @NonNull AppCompatTextView txtMalayTrans2,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.imgArabicTxt1 = imgArabicTxt1;
    this.imgArabicTxt2 = imgArabicTxt2;
    this.txtHead1 = txtHead1;
    this.txtHead2 = txtHead2;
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
  public static ListNiatSolatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNiatSolatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build the root's layout params. Attaching
    // is always left false here and done by hand below, so bind sees the same view either way.
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.list_niat_solat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNiatSolatItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block leaves it holding the id
    // that failed. For example, if img_arabic_txt_1 and img_arabic_txt_2 are found but txt_head_1
    // is not, id equals R.id.txt_head_1 when control reaches the throw.
    missingId: {
      id = R.id.img_arabic_txt_1;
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

      id = R.id.txt_head_2;
      AppCompatTextView txtHead2 = ViewBindings.findChildViewById(rootView, id);
      if (txtHead2 == null) {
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

      return new ListNiatSolatItemBinding((ConstraintLayout) rootView, imgArabicTxt1,
          imgArabicTxt2, txtHead1, txtHead2, txtMalayTrans1, txtMalayTrans2, viewCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
