/*
 * Wraps the fragment_nur layout with typed fields for a RecyclerView, a SearchView, a
 * RelativeLayout container and the included header as a HeaderCardBinding. inflate builds the tree
 * and bind resolves the four children in order, casting the root to ConstraintLayout, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class FragmentNurBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SearchView searchNur;

  private FragmentNurBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout adViewDFP,
      @NonNull HeaderCardBinding header, @NonNull RecyclerView recycler,
      @NonNull SearchView searchNur) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.header = header;
    this.recycler = recycler;
    this.searchNur = searchNur;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNurBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the root is created without parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; attaching is done by the explicit addView, so bind always receives the
    // inflated root.
    View root = inflater.inflate(R.layout.fragment_nur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNurBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each lookup first stores its id, so a break leaves id on the failing child. If recycler is
    // missing, search_nur is never checked and the message names recycler.
    missingId: {
      id = R.id.adViewDFP;
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is resolved as a View and wrapped by HeaderCardBinding.bind.
      HeaderCardBinding binding_header = HeaderCardBinding.bind(header);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.search_nur;
      SearchView searchNur = ViewBindings.findChildViewById(rootView, id);
      if (searchNur == null) {
        break missingId;
      }

      return new FragmentNurBinding((ConstraintLayout) rootView, adViewDFP, binding_header, recycler,
          searchNur);
    }
    // Reached only via a break; the resource name of id completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
