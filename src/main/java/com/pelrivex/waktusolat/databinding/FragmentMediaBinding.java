/*
 * Wraps the fragment_media layout with typed fields for its media RecyclerView, a
 * ShimmerFrameLayout, left and right arrows, a header card and header text, an empty-state view
 * and a RelativeLayout container. inflate builds the tree and passes it to bind. bind looks up the
 * nine required children in a fixed order, binds the nested header via HeaderCardBinding and casts
 * the root to ConstraintLayout. Any absent child ends binding with a NullPointerException that
 * names its id.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelrivex.waktusolat.R;

public final class FragmentMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final View emptyView;

  /**
   * The included header is kept as its own binding object, so callers go through header's fields
   * to reach its children.
   */
  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final AppCompatImageView leftArrow;

  @NonNull
  public final RecyclerView mediaRecyclerView;

  @NonNull
  public final CardView recyclerViewHeaderCard;

  @NonNull
  public final AppCompatTextView recyclerViewHeaderText;

  @NonNull
  public final AppCompatImageView rightArrow;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private FragmentMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adViewDFP, @NonNull View emptyView,
      @NonNull HeaderCardBinding header, @NonNull AppCompatImageView leftArrow,
      @NonNull RecyclerView mediaRecyclerView, @NonNull CardView recyclerViewHeaderCard,
      @NonNull AppCompatTextView recyclerViewHeaderText, @NonNull AppCompatImageView rightArrow,
      @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.emptyView = emptyView;
    this.header = header;
    this.leftArrow = leftArrow;
    this.mediaRecyclerView = mediaRecyclerView;
    this.recyclerViewHeaderCard = recyclerViewHeaderCard;
    this.recyclerViewHeaderText = recyclerViewHeaderText;
    this.rightArrow = rightArrow;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without parent layout parameters and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the root's layout attributes resolve against
    // that parent; the manual addView below is what actually attaches it.
    View root = inflater.inflate(R.layout.fragment_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The id variable is overwritten before every lookup so the break path knows which view
    // failed. With shimmer_view_container as the only gap, all eight earlier lookups pass and the
    // message names shimmer_view_container.
    missingId: {
      id = R.id.adViewDFP;
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Only the root of the included header is searched for here; binding its inner views is left
      // to HeaderCardBinding.bind.
      HeaderCardBinding binding_header = HeaderCardBinding.bind(header);

      id = R.id.leftArrow;
      AppCompatImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.mediaRecyclerView;
      RecyclerView mediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mediaRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewHeaderCard;
      CardView recyclerViewHeaderCard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHeaderCard == null) {
        break missingId;
      }

      id = R.id.recyclerViewHeaderText;
      AppCompatTextView recyclerViewHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHeaderText == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      AppCompatImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // even after every child was found.
      return new FragmentMediaBinding((ConstraintLayout) rootView, adViewDFP, emptyView,
          binding_header, leftArrow, mediaRecyclerView, recyclerViewHeaderCard,
          recyclerViewHeaderText, rightArrow, shimmerViewContainer);
    }
    // Reached only through a break out of the labelled block; the resource name for the failing id
    // is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
