/*
 * Wraps the fragment_kalendar_islam layout in typed fields for its arrows, header card, the
 * RecyclerView of important dates and its title, an empty-state view and further containers. Calls
 * go from inflate to bind. bind walks the required ids in a fixed order, binds the nested header
 * through HeaderCardBinding, and only when every lookup succeeds builds the object, whose final
 * fields never change afterwards. getRoot returns the ConstraintLayout root, which is also exposed
 * a second time as fragmentSettings.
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

import com.pelrivex.waktusolat.R;

public final class FragmentKalendarIslamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final ConstraintLayout bodySection;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ConstraintLayout fragmentSettings;

  /**
   * Holds the nested binding for the included header rather than the raw view, so its children are
   * reached through header's own fields.
   */
  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final RecyclerView importantIslamicDatesRecyclerView;

  @NonNull
  public final AppCompatTextView kalendarImportantDatesTitle;

  @NonNull
  public final AppCompatImageView leftArrow;

  @NonNull
  public final CardView recyclerViewHeaderCard;

  @NonNull
  public final AppCompatTextView recyclerViewHeaderText;

  @NonNull
  public final AppCompatImageView rightArrow;

  private FragmentKalendarIslamBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adViewDFP, @NonNull ConstraintLayout bodySection,
      @NonNull View emptyView, @NonNull ConstraintLayout fragmentSettings,
      @NonNull HeaderCardBinding header, @NonNull RecyclerView importantIslamicDatesRecyclerView,
      @NonNull AppCompatTextView kalendarImportantDatesTitle,
      @NonNull AppCompatImageView leftArrow, @NonNull CardView recyclerViewHeaderCard,
      @NonNull AppCompatTextView recyclerViewHeaderText,
      @NonNull AppCompatImageView rightArrow) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.bodySection = bodySection;
    this.emptyView = emptyView;
    this.fragmentSettings = fragmentSettings;
    this.header = header;
    this.importantIslamicDatesRecyclerView = importantIslamicDatesRecyclerView;
    this.kalendarImportantDatesTitle = kalendarImportantDatesTitle;
    this.leftArrow = leftArrow;
    this.recyclerViewHeaderCard = recyclerViewHeaderCard;
    this.recyclerViewHeaderText = recyclerViewHeaderText;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKalendarIslamBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent layout parameters and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKalendarIslamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the root is added with addView below; bind then runs on the same
    // tree either way.
    View root = inflater.inflate(R.layout.fragment_kalendar_islam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKalendarIslamBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id names exactly the
    // view that was not found. If leftArrow and rightArrow are both absent, the error reports
    // leftArrow because it is checked first.
    missingId: {
      id = R.id.adViewDFP;
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.bodySection;
      ConstraintLayout bodySection = ViewBindings.findChildViewById(rootView, id);
      if (bodySection == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // No lookup for fragmentSettings: it is the root itself. The cast needs rootView to be a
      // ConstraintLayout or it throws ClassCastException before the header lookup runs.
      ConstraintLayout fragmentSettings = (ConstraintLayout) rootView;

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header child is found as a plain View and then handed to HeaderCardBinding.bind, so
      // the included layout is wrapped in its own binding type.
      HeaderCardBinding binding_header = HeaderCardBinding.bind(header);

      id = R.id.importantIslamicDatesRecyclerView;
      RecyclerView importantIslamicDatesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (importantIslamicDatesRecyclerView == null) {
        break missingId;
      }

      id = R.id.kalendarImportantDatesTitle;
      AppCompatTextView kalendarImportantDatesTitle = ViewBindings.findChildViewById(rootView, id);
      if (kalendarImportantDatesTitle == null) {
        break missingId;
      }

      id = R.id.leftArrow;
      AppCompatImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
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

      return new FragmentKalendarIslamBinding((ConstraintLayout) rootView, adViewDFP, bodySection,
          emptyView, fragmentSettings, binding_header, importantIslamicDatesRecyclerView,
          kalendarImportantDatesTitle, leftArrow, recyclerViewHeaderCard, recyclerViewHeaderText,
          rightArrow);
    }
    // Only reached through a break; the resource name of the failing id goes into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
