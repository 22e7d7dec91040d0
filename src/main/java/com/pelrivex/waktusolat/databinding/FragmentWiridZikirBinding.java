/*
 * Binds the fragment_wirid_zikir layout, whose required views are an ad container, a header
 * wrapped in its own HeaderCardBinding, and a RecyclerView. The inflate overloads create the tree
 * and pass it to bind. bind checks the three IDs in order and either returns a binding with all
 * fields set or throws a NullPointerException naming the first one that is missing.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

/**
 * View binding for the fragment_wirid_zikir layout.
 */
public final class FragmentWiridZikirBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final HeaderCardBinding header;

  /**
   * List view exposed as found; this binding attaches no adapter to it.
   */
  @NonNull
  public final RecyclerView wiridZikirRecyclerView;

  private FragmentWiridZikirBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull RelativeLayout adViewDFP,
                                    @NonNull HeaderCardBinding header,
                                    @NonNull RecyclerView wiridZikirRecyclerView) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.header = header;
    this.wiridZikirRecyclerView = wiridZikirRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWiridZikirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWiridZikirBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
    // Always inflates without attaching, so the inflated root is the view that is bound; the
    // optional addView below attaches it afterwards.
    View root = inflater.inflate(R.layout.fragment_wirid_zikir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWiridZikirBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.adViewDFP;
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // A header that is present but missing one of its own children fails inside this call, not
      // at the break below.
      HeaderCardBinding header = HeaderCardBinding.bind(headerView);

      id = R.id.wiridZikirRecyclerView;
      RecyclerView wiridZikirRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (wiridZikirRecyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here, after the lookups have succeeded.
      return new FragmentWiridZikirBinding((ConstraintLayout) rootView, adViewDFP, header,
          wiridZikirRecyclerView);
    }
    // Turns the failing ID into its package:type/entry name for the message, for example
    // com.pelrivex.waktusolat:id/wiridZikirRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
