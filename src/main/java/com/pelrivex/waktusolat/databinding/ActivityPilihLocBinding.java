package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * Binds R.layout.activity_pilih_loc: state and city spinners, the add button, the header card and
 * the progress overlay (po).
 */
public final class ActivityPilihLocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addbtn;

  @NonNull
  public final AppCompatSpinner citySel;

  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final ProgressOverlayBinding po;

  @NonNull
  public final AppCompatSpinner stateSel;

  private ActivityPilihLocBinding(@NonNull ConstraintLayout rootView, @NonNull Button addbtn,
      @NonNull AppCompatSpinner citySel, @NonNull HeaderCardBinding header,
      @NonNull ProgressOverlayBinding po, @NonNull AppCompatSpinner stateSel) {
    this.rootView = rootView;
    this.addbtn = addbtn;
    this.citySel = citySel;
    this.header = header;
    this.po = po;
    this.stateSel = stateSel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPilihLocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPilihLocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.activity_pilih_loc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPilihLocBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first one missing is named in the error below.
    int id;
    missingId: {
      id = R.id.addbtn;
      Button addbtn = ViewBindings.findChildViewById(rootView, id);
      if (addbtn == null) {
        break missingId;
      }

      id = R.id.city_sel;
      AppCompatSpinner citySel = ViewBindings.findChildViewById(rootView, id);
      if (citySel == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // An included layout: its root is wrapped in its own binding.
      HeaderCardBinding binding_header = HeaderCardBinding.bind(header);

      id = R.id.po;
      View po = ViewBindings.findChildViewById(rootView, id);
      if (po == null) {
        break missingId;
      }
      // An included layout: its root is wrapped in its own binding.
      ProgressOverlayBinding binding_po = ProgressOverlayBinding.bind(po);

      id = R.id.state_sel;
      AppCompatSpinner stateSel = ViewBindings.findChildViewById(rootView, id);
      if (stateSel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityPilihLocBinding((ConstraintLayout) rootView, addbtn, citySel,
          binding_header, binding_po, stateSel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
