/*
 * Wraps the view tree inflated from R.layout.fragment_waktu_solat in an object that holds a typed
 * reference to each required view, so callers need no findViewById calls of their own. Either
 * inflate overload creates the tree and passes it to bind. bind looks up every required ID in a
 * fixed order, builds a nested HeaderCardBinding for the header subtree, and only then calls the
 * private constructor. If any lookup returns null, bind throws a NullPointerException that names
 * that view's resource, so a binding that is returned has every field set. The root must be a
 * ConstraintLayout, because bind casts it for both rootView and mainLayout.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;
import com.pelrivex.waktusolat.utils.AnalogClock;

/**
 * View binding for the fragment_waktu_solat layout.
 */
public final class FragmentWaktuSolatBinding implements ViewBinding {

  /**
   * Root of the inflated tree and the value getRoot returns; bind fills it with the same object it
   * puts in mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final AnalogClock analogClock;

  @NonNull
  public final ConstraintLayout bannerCard;

  @NonNull
  public final AppCompatImageView bannerImage;

  @NonNull
  public final AppCompatButton btnPanduan;

  @NonNull
  public final CardView cardPanduanSolat;

  @NonNull
  public final AppCompatImageView cityIcon;

  @NonNull
  public final AppCompatTextView cityName;

  /**
   * Declared as a plain View, so any view class with this ID passes the lookup without a type
   * mismatch.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final AppCompatTextView gregdtHijridt;

  /**
   * Binding for the header subtree, made by HeaderCardBinding.bind on the view with ID header, so
   * the header's own children are reached through this field rather than through fields of this
   * class.
   */
  @NonNull
  public final HeaderCardBinding header;

  @NonNull
  public final AppCompatImageView iconPrayerHome;

  @NonNull
  public final AppCompatImageView imgHeaderBg;

  @NonNull
  public final ConstraintLayout locationLayout;

  /**
   * Not found by ID: bind assigns the root view itself here, so mainLayout and rootView always
   * refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final AppCompatTextView nextPrayerCountdownText;

  @NonNull
  public final AppCompatTextView nextPrayerName;

  @NonNull
  public final AppCompatTextView nextPrayerTitle;

  @NonNull
  public final CardView prayerCard;

  @NonNull
  public final CardView prayerCountdownCard;

  @NonNull
  public final ConstraintLayout prayerCountdownLayout;

  @NonNull
  public final RecyclerView recyclerPrayersWaktu;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView txtHijriDate;

  @NonNull
  public final AppCompatTextView txtPanduan;

  @NonNull
  public final AppCompatTextView txtPanduanDec;

  /**
   * Private, so instances come only from bind, which has already rejected null for every argument;
   * the constructor just stores the references.
   */
  private FragmentWaktuSolatBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull RelativeLayout adViewDFP,
                                    @NonNull AnalogClock analogClock,
                                    @NonNull ConstraintLayout bannerCard,
                                    @NonNull AppCompatImageView bannerImage,
                                    @NonNull AppCompatButton btnPanduan,
                                    @NonNull CardView cardPanduanSolat,
                                    @NonNull AppCompatImageView cityIcon,
                                    @NonNull AppCompatTextView cityName,
                                    @NonNull View emptyView,
                                    @NonNull AppCompatTextView gregdtHijridt,
                                    @NonNull HeaderCardBinding header,
                                    @NonNull AppCompatImageView iconPrayerHome,
                                    @NonNull AppCompatImageView imgHeaderBg,
                                    @NonNull ConstraintLayout locationLayout,
                                    @NonNull ConstraintLayout mainLayout,
                                    @NonNull AppCompatTextView nextPrayerCountdownText,
                                    @NonNull AppCompatTextView nextPrayerName,
                                    @NonNull AppCompatTextView nextPrayerTitle,
                                    @NonNull CardView prayerCard,
                                    @NonNull CardView prayerCountdownCard,
                                    @NonNull ConstraintLayout prayerCountdownLayout,
                                    @NonNull RecyclerView recyclerPrayersWaktu,
                                    @NonNull ScrollView scrollView,
                                    @NonNull AppCompatTextView txtHijriDate,
                                    @NonNull AppCompatTextView txtPanduan,
                                    @NonNull AppCompatTextView txtPanduanDec) {
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.analogClock = analogClock;
    this.bannerCard = bannerCard;
    this.bannerImage = bannerImage;
    this.btnPanduan = btnPanduan;
    this.cardPanduanSolat = cardPanduanSolat;
    this.cityIcon = cityIcon;
    this.cityName = cityName;
    this.emptyView = emptyView;
    this.gregdtHijridt = gregdtHijridt;
    this.header = header;
    this.iconPrayerHome = iconPrayerHome;
    this.imgHeaderBg = imgHeaderBg;
    this.locationLayout = locationLayout;
    this.mainLayout = mainLayout;
    this.nextPrayerCountdownText = nextPrayerCountdownText;
    this.nextPrayerName = nextPrayerName;
    this.nextPrayerTitle = nextPrayerTitle;
    this.prayerCard = prayerCard;
    this.prayerCountdownCard = prayerCountdownCard;
    this.prayerCountdownLayout = prayerCountdownLayout;
    this.recyclerPrayersWaktu = recyclerPrayersWaktu;
    this.scrollView = scrollView;
    this.txtHijriDate = txtHijriDate;
    this.txtPanduan = txtPanduan;
    this.txtPanduanDec = txtPanduanDec;
  }

  /**
   * Returns the view that was passed to bind, which a fragment can return as its content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaktuSolatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root is not added to any container and
    // the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaktuSolatBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and is done below with addView instead.
    View root = inflater.inflate(R.layout.fragment_waktu_solat, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; if parent is null in that case, this call throws
      // NullPointerException before any view is checked.
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing, the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Stores each lookup's ID in id before the lookup runs, and leaves the labelled block on the
   * first null result.
   */
  @NonNull
  public static FragmentWaktuSolatBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The block ends in a return, so the code after it runs only when a break fired. Example: if
    // adView_DFP and analogClock are found but bannerCard is not, id holds R.id.bannerCard at the
    // break, and that ID is the one named in the exception.
    missingId: {
      id = R.id.adView_DFP;
      // findChildViewById searches the root's descendants and gives back a generic result that is
      // cast to the declared type here, so a view with this ID but another class causes a
      // ClassCastException rather than a null.
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.analogClock;
      AnalogClock analogClock = ViewBindings.findChildViewById(rootView, id);
      if (analogClock == null) {
        break missingId;
      }

      id = R.id.bannerCard;
      ConstraintLayout bannerCard = ViewBindings.findChildViewById(rootView, id);
      if (bannerCard == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      AppCompatImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.btn_panduan;
      AppCompatButton btnPanduan = ViewBindings.findChildViewById(rootView, id);
      if (btnPanduan == null) {
        break missingId;
      }

      id = R.id.cardPanduanSolat;
      CardView cardPanduanSolat = ViewBindings.findChildViewById(rootView, id);
      if (cardPanduanSolat == null) {
        break missingId;
      }

      id = R.id.cityIcon;
      AppCompatImageView cityIcon = ViewBindings.findChildViewById(rootView, id);
      if (cityIcon == null) {
        break missingId;
      }

      id = R.id.cityName;
      AppCompatTextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.gregdt_hijridt;
      AppCompatTextView gregdtHijridt = ViewBindings.findChildViewById(rootView, id);
      if (gregdtHijridt == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because only its subtree matters; the next step builds the
      // header's own binding from it.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // HeaderCardBinding.bind throws its own NullPointerException if one of the header's children
      // is missing, and that exception leaves this method directly, naming the child's ID and not
      // header.
      HeaderCardBinding header = HeaderCardBinding.bind(headerView);

      id = R.id.icon_prayer_home;
      AppCompatImageView iconPrayerHome = ViewBindings.findChildViewById(rootView, id);
      if (iconPrayerHome == null) {
        break missingId;
      }

      id = R.id.img_header_bg;
      AppCompatImageView imgHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderBg == null) {
        break missingId;
      }

      id = R.id.location_layout;
      ConstraintLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      // No lookup and no change to id: the root fills this slot, so a root that is not a
      // ConstraintLayout throws ClassCastException here before the remaining views are checked.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.nextPrayerCountdownText;
      AppCompatTextView nextPrayerCountdownText = ViewBindings.findChildViewById(rootView, id);
      if (nextPrayerCountdownText == null) {
        break missingId;
      }

      id = R.id.nextPrayerName;
      AppCompatTextView nextPrayerName = ViewBindings.findChildViewById(rootView, id);
      if (nextPrayerName == null) {
        break missingId;
      }

      id = R.id.nextPrayerTitle;
      AppCompatTextView nextPrayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextPrayerTitle == null) {
        break missingId;
      }

      id = R.id.prayer_card;
      CardView prayerCard = ViewBindings.findChildViewById(rootView, id);
      if (prayerCard == null) {
        break missingId;
      }

      id = R.id.prayerCountdownCard;
      CardView prayerCountdownCard = ViewBindings.findChildViewById(rootView, id);
      if (prayerCountdownCard == null) {
        break missingId;
      }

      id = R.id.prayerCountdownLayout;
      ConstraintLayout prayerCountdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (prayerCountdownLayout == null) {
        break missingId;
      }

      // The list is only found here; the binding sets no adapter or layout manager on it.
      id = R.id.recycler_prayers_waktu;
      RecyclerView recyclerPrayersWaktu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPrayersWaktu == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtHijriDate;
      AppCompatTextView txtHijriDate = ViewBindings.findChildViewById(rootView, id);
      if (txtHijriDate == null) {
        break missingId;
      }

      id = R.id.txt_panduan;
      AppCompatTextView txtPanduan = ViewBindings.findChildViewById(rootView, id);
      if (txtPanduan == null) {
        break missingId;
      }

      id = R.id.txt_panduan_dec;
      AppCompatTextView txtPanduanDec = ViewBindings.findChildViewById(rootView, id);
      if (txtPanduanDec == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; rootView is cast again, which yields
      // the same object already stored as mainLayout.
      return new FragmentWaktuSolatBinding((ConstraintLayout) rootView, adViewDFP, analogClock,
          bannerCard, bannerImage, btnPanduan, cardPanduanSolat, cityIcon, cityName, emptyView,
          gregdtHijridt, header, iconPrayerHome, imgHeaderBg, locationLayout, mainLayout,
          nextPrayerCountdownText, nextPrayerName, nextPrayerTitle, prayerCard, prayerCountdownCard,
          prayerCountdownLayout, recyclerPrayersWaktu, scrollView, txtHijriDate, txtPanduan,
          txtPanduanDec);
    }
    // id still holds the value set just before the failed lookup. getResourceName gives the
    // package:type/entry form, so a missing cityName is reported as
    // "com.pelrivex.waktusolat:id/cityName".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout that lacks any listed view fails when bind runs
    // rather than later, when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
