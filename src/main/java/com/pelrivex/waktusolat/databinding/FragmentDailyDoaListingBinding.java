/*
 * Holds references to the views of the fragment_daily_doa_listing layout: an ad container, an
 * expandable list, a search view and a nested header binding. inflate builds the layout and then
 * calls bind on its root. bind looks the views up in a fixed order, stopping at the first one that
 * is absent, and binds the header's included layout as soon as its root is found. Each reference
 * is stored once in a final field.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class FragmentDailyDoaListingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final ExpandableListView expandableListView;

  /**
   * A nested binding over the included header layout; its children are reached through it, not
   * through this class.
   */
  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final SearchView searchDoa;

  private FragmentDailyDoaListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adViewDFP, @NonNull ExpandableListView expandableListView,
      @NonNull HeaderCardBinding header, @NonNull SearchView searchDoa) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.expandableListView = expandableListView;
    this.header = header;
    this.searchDoa = searchDoa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyDoaListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyDoaListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to the parent manually, so the result is always the
    // layout root; attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_daily_doa_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyDoaListingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks here with id set to the missing view's id, skipping the return.
    missingId: {
      id = R.id.adViewDFP;
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.expandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binding the header comes before the search view lookup, so a failure inside the header
      // surfaces first even when search_doa is also missing.
      HeaderCardBinding binding_header = HeaderCardBinding.bind(header);

      // The resource id is search_doa, while the field is named searchDoa; renaming the id in the
      // layout requires changing this lookup.
      id = R.id.search_doa;
      SearchView searchDoa = ViewBindings.findChildViewById(rootView, id);
      if (searchDoa == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new FragmentDailyDoaListingBinding((ConstraintLayout) rootView, adViewDFP,
          expandableListView, binding_header, searchDoa);
    }
    // Turns the id left by the last failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
