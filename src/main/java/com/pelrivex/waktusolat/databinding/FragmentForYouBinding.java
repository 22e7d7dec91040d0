/*
 * Holds typed references to the views of the fragment_for_you layout so callers can reach each one
 * without repeated findViewById calls. An instance comes either from inflate, which builds the
 * layout and passes its root to bind, or from bind called directly on a root that is already
 * inflated. bind looks up each required child by ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so a returned object never holds a
 * null view. The root must be a ConstraintLayout; it is exposed both through getRoot and as the
 * mainLayout field.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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
import com.pelrivex.waktusolat.utils.AnalogClock;

/**
 * Implements ViewBinding, whose only contract is getRoot; everything else is static factories plus
 * one final field per view. Instances never change after construction: every field is set once in
 * the private constructor and nothing reassigns it.
 */
public final class FragmentForYouBinding implements ViewBinding {
  /**
   * The outermost view of the layout, the same object that was inflated or handed to bind. bind
   * casts it to ConstraintLayout, so a root of any other class fails with a ClassCastException and
   * no instance is created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewDFP;

  @NonNull
  public final AnalogClock analogClock;

  @NonNull
  public final AppCompatImageView bannerBottom;

  @NonNull
  public final ConstraintLayout bannerCard;

  @NonNull
  public final AppCompatImageView bannerImage;

  @NonNull
  public final AppCompatImageView bg;

  @NonNull
  public final AppCompatImageView brandText;

  @NonNull
  public final AppCompatImageView cityIcon;

  @NonNull
  public final AppCompatTextView cityName;

  @NonNull
  public final AppCompatImageView clockCenter;

  @NonNull
  public final ConstraintLayout clockContainer;

  @NonNull
  public final AppCompatImageView compassFrame;

  @NonNull
  public final AppCompatTextView degreeText;

  @NonNull
  public final AppCompatTextView digitalTime;

  /**
   * Typed as plain View, so any view class carrying this ID is accepted by bind, and callers get
   * only View methods without a cast. lineSeparator and lineSeparator2 are typed the same way.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final AppCompatTextView englishDate;

  @NonNull
  public final AppCompatTextView gregdtHijridt;

  @NonNull
  public final AppCompatTextView hijriDate;

  @NonNull
  public final CardView homeCard;

  @NonNull
  public final AppCompatImageView iconPrayerHome;

  @NonNull
  public final AppCompatTextView islamicDateName;

  @NonNull
  public final CardView kalendarIslamCard;

  @NonNull
  public final AppCompatTextView kalendarIslamText;

  @NonNull
  public final ConstraintLayout kalendarIslamView;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final View lineSeparator2;

  @NonNull
  public final LinearLayout linearPrayer;

  /**
   * Refers to the same object as rootView. bind takes it from the root itself instead of searching
   * for it, because findChildViewById looks only below the root and would never match the root's
   * own ID.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout mainSection;

  @NonNull
  public final AppCompatTextView nextPrayerCountdownText;

  @NonNull
  public final AppCompatTextView nextPrayerName;

  @NonNull
  public final AppCompatTextView nextPrayerTitle;

  @NonNull
  public final CardView prayerCountdownCard;

  @NonNull
  public final ConstraintLayout prayerCountdownLayout;

  @NonNull
  public final RelativeLayout qiblahPointer;

  @NonNull
  public final AppCompatImageView qiblahicon;

  /**
   * bind only finds the three RecyclerView fields; it sets no adapter or layout manager on them,
   * so that setup is left to whoever uses the binding.
   */
  @NonNull
  public final RecyclerView recyclerPrayers;

  @NonNull
  public final RecyclerView recyclerRecentlyAccessed;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatImageView scrollViewBackground;

  @NonNull
  public final AppCompatTextView tazkirahHeader;

  @NonNull
  public final RecyclerView tazkirahRecycler;

  @NonNull
  public final ConstraintLayout tazkirahView;

  @NonNull
  public final AppCompatTextView txtHijriDate;

  @NonNull
  public final AppCompatTextView txtQiblat;

  @NonNull
  public final AppCompatTextView txtRecentAccess;

  @NonNull
  public final AppCompatTextView txtWaktuSolat;

  @NonNull
  public final AppCompatTextView upcomingEventText;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup succeeded; that is what makes the NonNull annotations on the fields hold.
   */
  private FragmentForYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adViewDFP, @NonNull AnalogClock analogClock,
      @NonNull AppCompatImageView bannerBottom, @NonNull ConstraintLayout bannerCard,
      @NonNull AppCompatImageView bannerImage, @NonNull AppCompatImageView bg,
      @NonNull AppCompatImageView brandText, @NonNull AppCompatImageView cityIcon,
      @NonNull AppCompatTextView cityName, @NonNull AppCompatImageView clockCenter,
      @NonNull ConstraintLayout clockContainer, @NonNull AppCompatImageView compassFrame,
      @NonNull AppCompatTextView degreeText, @NonNull AppCompatTextView digitalTime,
      @NonNull View emptyView, @NonNull AppCompatTextView englishDate,
      @NonNull AppCompatTextView gregdtHijridt, @NonNull AppCompatTextView hijriDate,
      @NonNull CardView homeCard, @NonNull AppCompatImageView iconPrayerHome,
      @NonNull AppCompatTextView islamicDateName, @NonNull CardView kalendarIslamCard,
      @NonNull AppCompatTextView kalendarIslamText, @NonNull ConstraintLayout kalendarIslamView,
      @NonNull View lineSeparator, @NonNull View lineSeparator2, @NonNull LinearLayout linearPrayer,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout mainSection,
      @NonNull AppCompatTextView nextPrayerCountdownText, @NonNull AppCompatTextView nextPrayerName,
      @NonNull AppCompatTextView nextPrayerTitle, @NonNull CardView prayerCountdownCard,
      @NonNull ConstraintLayout prayerCountdownLayout, @NonNull RelativeLayout qiblahPointer,
      @NonNull AppCompatImageView qiblahicon, @NonNull RecyclerView recyclerPrayers,
      @NonNull RecyclerView recyclerRecentlyAccessed, @NonNull ScrollView scrollView,
      @NonNull AppCompatImageView scrollViewBackground, @NonNull AppCompatTextView tazkirahHeader,
      @NonNull RecyclerView tazkirahRecycler, @NonNull ConstraintLayout tazkirahView,
      @NonNull AppCompatTextView txtHijriDate, @NonNull AppCompatTextView txtQiblat,
      @NonNull AppCompatTextView txtRecentAccess, @NonNull AppCompatTextView txtWaktuSolat,
      @NonNull AppCompatTextView upcomingEventText) {
    // Plain assignments in parameter order. Adding a view to the layout means keeping four places
    // in step: a field, a constructor parameter, an assignment here and a lookup in bind.
    this.rootView = rootView;
    this.adViewDFP = adViewDFP;
    this.analogClock = analogClock;
    this.bannerBottom = bannerBottom;
    this.bannerCard = bannerCard;
    this.bannerImage = bannerImage;
    this.bg = bg;
    this.brandText = brandText;
    this.cityIcon = cityIcon;
    this.cityName = cityName;
    this.clockCenter = clockCenter;
    this.clockContainer = clockContainer;
    this.compassFrame = compassFrame;
    this.degreeText = degreeText;
    this.digitalTime = digitalTime;
    this.emptyView = emptyView;
    this.englishDate = englishDate;
    this.gregdtHijridt = gregdtHijridt;
    this.hijriDate = hijriDate;
    this.homeCard = homeCard;
    this.iconPrayerHome = iconPrayerHome;
    this.islamicDateName = islamicDateName;
    this.kalendarIslamCard = kalendarIslamCard;
    this.kalendarIslamText = kalendarIslamText;
    this.kalendarIslamView = kalendarIslamView;
    this.lineSeparator = lineSeparator;
    this.lineSeparator2 = lineSeparator2;
    this.linearPrayer = linearPrayer;
    this.mainLayout = mainLayout;
    this.mainSection = mainSection;
    this.nextPrayerCountdownText = nextPrayerCountdownText;
    this.nextPrayerName = nextPrayerName;
    this.nextPrayerTitle = nextPrayerTitle;
    this.prayerCountdownCard = prayerCountdownCard;
    this.prayerCountdownLayout = prayerCountdownLayout;
    this.qiblahPointer = qiblahPointer;
    this.qiblahicon = qiblahicon;
    this.recyclerPrayers = recyclerPrayers;
    this.recyclerRecentlyAccessed = recyclerRecentlyAccessed;
    this.scrollView = scrollView;
    this.scrollViewBackground = scrollViewBackground;
    this.tazkirahHeader = tazkirahHeader;
    this.tazkirahRecycler = tazkirahRecycler;
    this.tazkirahView = tazkirahView;
    this.txtHijriDate = txtHijriDate;
    this.txtQiblat = txtQiblat;
    this.txtRecentAccess = txtRecentAccess;
    this.txtWaktuSolat = txtWaktuSolat;
    this.upcomingEventText = upcomingEventText;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, which Java's covariant returns allow,
   * so callers get the root's real class without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for when there is no parent: it passes null and false, so the root is inflated
   * unattached and its own layout_ attributes are not turned into layout parameters.
   */
  @NonNull
  public static FragmentForYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater would return the parent
    // rather than the layout's root, and bind needs the root. The parent is still passed so the
    // root gets layout parameters that suit it.
    View root = inflater.inflate(R.layout.fragment_for_you, parent, false);
    // Attaching is done by hand after inflation, which places the view in the parent as
    // attachToRoot true would, while root still points at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups search only within root, so the parent's other children cannot satisfy or
    // disturb them.
    return bind(root);
  }

  /**
   * Returns a complete binding or throws; it never returns null and never returns a partly filled
   * object. It reads the views but does not change them, so calling it twice on one root gives two
   * bindings over the same views.
   */
  @NonNull
  public static FragmentForYouBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as a single failure exit: any failed lookup breaks out to the throw after
    // the block, and reaching the return inside the block means every lookup succeeded.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that failed.
      // Lookups run in this order and stop at the first miss: if adView_DFP and bg were both
      // absent, only adView_DFP would be reported.
      id = R.id.adView_DFP;
      // findChildViewById searches the descendants of rootView and returns null when none matches.
      // Its generic result is cast to the declared type, so a view of the wrong class at this ID
      // throws ClassCastException instead of breaking out.
      RelativeLayout adViewDFP = ViewBindings.findChildViewById(rootView, id);
      if (adViewDFP == null) {
        break missingId;
      }

      id = R.id.analogClock;
      AnalogClock analogClock = ViewBindings.findChildViewById(rootView, id);
      if (analogClock == null) {
        break missingId;
      }

      id = R.id.bannerBottom;
      AppCompatImageView bannerBottom = ViewBindings.findChildViewById(rootView, id);
      if (bannerBottom == null) {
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

      id = R.id.bg;
      AppCompatImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.brandText;
      AppCompatImageView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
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

      id = R.id.clockCenter;
      AppCompatImageView clockCenter = ViewBindings.findChildViewById(rootView, id);
      if (clockCenter == null) {
        break missingId;
      }

      id = R.id.clockContainer;
      ConstraintLayout clockContainer = ViewBindings.findChildViewById(rootView, id);
      if (clockContainer == null) {
        break missingId;
      }

      id = R.id.compassFrame;
      AppCompatImageView compassFrame = ViewBindings.findChildViewById(rootView, id);
      if (compassFrame == null) {
        break missingId;
      }

      id = R.id.degreeText;
      AppCompatTextView degreeText = ViewBindings.findChildViewById(rootView, id);
      if (degreeText == null) {
        break missingId;
      }

      id = R.id.digitalTime;
      AppCompatTextView digitalTime = ViewBindings.findChildViewById(rootView, id);
      if (digitalTime == null) {
        break missingId;
      }

      id = R.id.emptyView;
      // The one lookup of a plain View here, so unlike its neighbours it cannot fail on the view's
      // class, only on its absence.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.englishDate;
      AppCompatTextView englishDate = ViewBindings.findChildViewById(rootView, id);
      if (englishDate == null) {
        break missingId;
      }

      id = R.id.gregdt_hijridt;
      AppCompatTextView gregdtHijridt = ViewBindings.findChildViewById(rootView, id);
      if (gregdtHijridt == null) {
        break missingId;
      }

      id = R.id.hijriDate;
      AppCompatTextView hijriDate = ViewBindings.findChildViewById(rootView, id);
      if (hijriDate == null) {
        break missingId;
      }

      id = R.id.homeCard;
      CardView homeCard = ViewBindings.findChildViewById(rootView, id);
      if (homeCard == null) {
        break missingId;
      }

      id = R.id.icon_prayer_home;
      AppCompatImageView iconPrayerHome = ViewBindings.findChildViewById(rootView, id);
      if (iconPrayerHome == null) {
        break missingId;
      }

      id = R.id.islamicDateName;
      AppCompatTextView islamicDateName = ViewBindings.findChildViewById(rootView, id);
      if (islamicDateName == null) {
        break missingId;
      }

      id = R.id.kalendarIslamCard;
      CardView kalendarIslamCard = ViewBindings.findChildViewById(rootView, id);
      if (kalendarIslamCard == null) {
        break missingId;
      }

      id = R.id.kalendarIslamText;
      AppCompatTextView kalendarIslamText = ViewBindings.findChildViewById(rootView, id);
      if (kalendarIslamText == null) {
        break missingId;
      }

      id = R.id.kalendarIslamView;
      ConstraintLayout kalendarIslamView = ViewBindings.findChildViewById(rootView, id);
      if (kalendarIslamView == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      View lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.lineSeparator2;
      View lineSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator2 == null) {
        break missingId;
      }

      id = R.id.linearPrayer;
      // linearPrayer is the last view found before the root is taken; the declaration order of
      // fields and the lookup order both follow the IDs, with the root slotted in between.
      LinearLayout linearPrayer = ViewBindings.findChildViewById(rootView, id);
      if (linearPrayer == null) {
        break missingId;
      }

      // No lookup and no null check, because this is the root itself. If rootView is not a
      // ConstraintLayout this cast throws ClassCastException, even though every lookup above has
      // already passed.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // id is reassigned here for the next search; the cast above never breaks out of the block,
      // so the old value left in id from linearPrayer is never reported.
      id = R.id.main_section;
      ConstraintLayout mainSection = ViewBindings.findChildViewById(rootView, id);
      if (mainSection == null) {
        break missingId;
      }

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

      id = R.id.qiblahPointer;
      RelativeLayout qiblahPointer = ViewBindings.findChildViewById(rootView, id);
      if (qiblahPointer == null) {
        break missingId;
      }

      id = R.id.qiblahicon;
      AppCompatImageView qiblahicon = ViewBindings.findChildViewById(rootView, id);
      if (qiblahicon == null) {
        break missingId;
      }

      id = R.id.recycler_prayers;
      RecyclerView recyclerPrayers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPrayers == null) {
        break missingId;
      }

      id = R.id.recycler_recently_accessed;
      RecyclerView recyclerRecentlyAccessed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecentlyAccessed == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollViewBackground;
      AppCompatImageView scrollViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewBackground == null) {
        break missingId;
      }

      id = R.id.tazkirahHeader;
      AppCompatTextView tazkirahHeader = ViewBindings.findChildViewById(rootView, id);
      if (tazkirahHeader == null) {
        break missingId;
      }

      id = R.id.tazkirahRecycler;
      RecyclerView tazkirahRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tazkirahRecycler == null) {
        break missingId;
      }

      id = R.id.tazkirahView;
      ConstraintLayout tazkirahView = ViewBindings.findChildViewById(rootView, id);
      if (tazkirahView == null) {
        break missingId;
      }

      id = R.id.txtHijriDate;
      AppCompatTextView txtHijriDate = ViewBindings.findChildViewById(rootView, id);
      if (txtHijriDate == null) {
        break missingId;
      }

      id = R.id.txt_qiblat;
      AppCompatTextView txtQiblat = ViewBindings.findChildViewById(rootView, id);
      if (txtQiblat == null) {
        break missingId;
      }

      id = R.id.txt_recent_access;
      AppCompatTextView txtRecentAccess = ViewBindings.findChildViewById(rootView, id);
      if (txtRecentAccess == null) {
        break missingId;
      }

      id = R.id.txt_waktu_solat;
      AppCompatTextView txtWaktuSolat = ViewBindings.findChildViewById(rootView, id);
      if (txtWaktuSolat == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 47 searched views were found, mainLayout being the
      // only field that is not searched for.
      id = R.id.upcomingEventText;
      AppCompatTextView upcomingEventText = ViewBindings.findChildViewById(rootView, id);
      if (upcomingEventText == null) {
        break missingId;
      }

      // The root is cast again and passed as rootView while mainLayout carries the same object, so
      // both names refer to one view. Arguments must match the constructor's order exactly: many
      // neighbouring parameters share a type, so swapping two of them would compile and silently
      // bind the wrong views.
      return new FragmentForYouBinding((ConstraintLayout) rootView, adViewDFP, analogClock,
          bannerBottom, bannerCard, bannerImage, bg, brandText, cityIcon, cityName, clockCenter,
          clockContainer, compassFrame, degreeText, digitalTime, emptyView, englishDate,
          gregdtHijridt, hijriDate, homeCard, iconPrayerHome, islamicDateName, kalendarIslamCard,
          kalendarIslamText, kalendarIslamView, lineSeparator, lineSeparator2, linearPrayer,
          mainLayout, mainSection, nextPrayerCountdownText, nextPrayerName, nextPrayerTitle,
          prayerCountdownCard, prayerCountdownLayout, qiblahPointer, qiblahicon, recyclerPrayers,
          recyclerRecentlyAccessed, scrollView, scrollViewBackground, tazkirahHeader,
          tazkirahRecycler, tazkirahView, txtHijriDate, txtQiblat, txtRecentAccess, txtWaktuSolat,
          upcomingEventText);
    }
    // getResourceName gives the full name in the form package:type/entry. For example, a missing
    // bg view yields "com.pelrivex.waktusolat:id/bg".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always holds an ID that one of the lookups above used.
    // The exception is a NullPointerException even though nothing was dereferenced; callers that
    // catch failures from bind should expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
