/*
 * Holds references to the views of the fragment_ecommerce layout: an ad container, a RecyclerView
 * and a nested header binding. inflate builds the layout and hands its root to bind. bind finds
 * the three views by id in order, stops at the first absent one, and binds the header's included
 * layout once its root is found. The root is cast to ConstraintLayout and every reference is kept
 * in a final field.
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

public final class FragmentEcommerceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final RecyclerView ecommerceRecyclerView;

  /**
   * A nested binding, so callers reach the header's children through header instead of a fresh
   * lookup.
   */
  @NonNull
  public final HeaderCardBinding header;

  private FragmentEcommerceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adViewDFP, @NonNull RecyclerView ecommerceRecyclerView,
      @NonNull HeaderCardBinding header) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.ecommerceRecyclerView = ecommerceRecyclerView;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcommerceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcommerceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root to the parent manually; attachToParent true with
    // a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ecommerce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcommerceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out with id naming the missing view, skipping construction of the
    // binding.
    missingId: {
      id = R.id.adViewDFP;
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.ecommerceRecyclerView;
      RecyclerView ecommerceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ecommerceRecyclerView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Exceptions from binding the header's children are not caught and reach the caller as they
      // are.
      HeaderCardBinding binding_header = HeaderCardBinding.bind(header);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentEcommerceBinding((ConstraintLayout) rootView, adViewDFP,
          ecommerceRecyclerView, binding_header);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
