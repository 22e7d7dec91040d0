/*
 * Binds the views of the quran_fragment_layout resource to typed final fields, so callers reach
 * them without repeated lookups. Callers get an instance from inflate, which builds the view tree
 * and passes its root to bind, or they call bind directly on a tree that is already inflated. bind
 * looks up each required ID beneath the root in a fixed order and wraps the header child in its
 * own HeaderCardBinding. Only then does it call the private constructor, so every public field is
 * non-null once an instance exists. A missing ID stops binding with a NullPointerException naming
 * that ID.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelrivex.waktusolat.R;

public final class QuranFragmentLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot, which fixes its type as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View emptyView;

  /**
   * Holds a nested binding built from the header child view rather than the raw view, so the
   * header's own children are reached through it.
   */
  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final RecyclerView qrecycler;

  @NonNull
  public final SearchView searchQuran;

  @NonNull
  public final TabLayout tabLayoutQuran;

  @NonNull
  public final AppCompatTextView txtJuz;

  @NonNull
  public final AppCompatTextView txtSurah;

  @NonNull
  public final View viewJuz;

  @NonNull
  public final ViewPager2 viewPagerQuran;

  @NonNull
  public final View viewSurah;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private QuranFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adViewDFP, @NonNull AppBarLayout appBarLayout,
      @NonNull View emptyView, @NonNull HeaderCardBinding header, @NonNull RecyclerView qrecycler,
      @NonNull SearchView searchQuran, @NonNull TabLayout tabLayoutQuran,
      @NonNull AppCompatTextView txtJuz, @NonNull AppCompatTextView txtSurah,
      @NonNull View viewJuz, @NonNull ViewPager2 viewPagerQuran, @NonNull View viewSurah) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.appBarLayout = appBarLayout;
    this.emptyView = emptyView;
    this.header = header;
    this.qrecycler = qrecycler;
    this.searchQuran = searchQuran;
    this.tabLayoutQuran = tabLayoutQuran;
    this.txtJuz = txtJuz;
    this.txtSurah = txtSurah;
    this.viewJuz = viewJuz;
    this.viewPagerQuran = viewPagerQuran;
    this.viewSurah = viewSurah;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuranFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root are not resolved against any
    // container until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuranFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here and the root is added by hand below, because
    // inflating with attachment would return the parent instead of the layout's own root, which
    // bind needs. The parent is still passed so the root gets layout parameters that fit it.
    View root = inflater.inflate(R.layout.quran_fragment_layout, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuranFragmentLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; when a lookup fails, the break leaves it set to that
    // ID, which the code after the block reports.
    int id;
    missingId: {
      id = R.id.adViewDFP;
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because it is handed to HeaderCardBinding.bind instead of being
      // stored directly; any exception from that call propagates out of this method.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderCardBinding headerBinding = HeaderCardBinding.bind(header);

      id = R.id.qrecycler;
      RecyclerView qrecycler = ViewBindings.findChildViewById(rootView, id);
      if (qrecycler == null) {
        break missingId;
      }

      id = R.id.search_quran;
      SearchView searchQuran = ViewBindings.findChildViewById(rootView, id);
      if (searchQuran == null) {
        break missingId;
      }

      id = R.id.tab_layout_quran;
      TabLayout tabLayoutQuran = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutQuran == null) {
        break missingId;
      }

      id = R.id.txt_juz;
      AppCompatTextView txtJuz = ViewBindings.findChildViewById(rootView, id);
      if (txtJuz == null) {
        break missingId;
      }

      id = R.id.txt_surah;
      AppCompatTextView txtSurah = ViewBindings.findChildViewById(rootView, id);
      if (txtSurah == null) {
        break missingId;
      }

      id = R.id.view_juz;
      View viewJuz = ViewBindings.findChildViewById(rootView, id);
      if (viewJuz == null) {
        break missingId;
      }

      id = R.id.view_pager_quran;
      ViewPager2 viewPagerQuran = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerQuran == null) {
        break missingId;
      }

      id = R.id.view_surah;
      View viewSurah = ViewBindings.findChildViewById(rootView, id);
      if (viewSurah == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout,
      // even when every child was found.
      return new QuranFragmentLayoutBinding((ConstraintLayout) rootView, adViewDFP, appBarLayout,
          emptyView, headerBinding, qrecycler, searchQuran, tabLayoutQuran, txtJuz, txtSurah,
          viewJuz, viewPagerQuran, viewSurah);
    }
    // Reached only through a break. getResourceName turns the int ID into its full resource name,
    // so a missing qrecycler is reported by name rather than as a bare number. Checks run in field
    // order, so only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
