/*
 * Wraps the inflated fragment_qiblat layout in one object with a typed reference for each of its
 * named children, so callers reach views through fields instead of repeated id lookups. There are
 * 24 public fields: 23 widgets and one nested binding for the header layout. Both inflate
 * overloads end in bind, which looks up every required id in a fixed order, casts each result to
 * its declared type and fails on the first id it cannot find. The constructor is private and only
 * bind calls it, so an instance exists only once every lookup has succeeded.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;
import com.pelrivex.waktusolat.utils.AnalogClock;

/**
 * Implements ViewBinding, whose single method getRoot hands back the top-level view; every other
 * view is reached through the public final fields.
 */
public final class FragmentQiblatBinding implements ViewBinding {
    /**
     * The layout's top-level view, exposed only through getRoot; bind casts the passed root to
     * ConstraintLayout, so a layout whose root is another class fails there with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field below is non-null once bind returns, because bind throws before
     * construction if any of their ids is not found under the root.
     */
    @NonNull
    public final RelativeLayout adViewDFP;

    @NonNull
    public final AnalogClock analogClock;

    @NonNull
    public final ConstraintLayout bannerCard;

    @NonNull
    public final AppCompatImageView bannerImage;

    @NonNull
    public final AppCompatImageView brandText;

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
     * Not a widget but the binding of a nested layout, built by HeaderCardBinding.bind from the
     * view found under id header; that layout's children are reached through this field's own
     * fields.
     */
    @NonNull
    public final HeaderCardBinding header;

    @NonNull
    public final AppCompatImageView locationIcon;

    @NonNull
    public final CardView locationIconCardView;

    @NonNull
    public final AppCompatTextView locationText;

    @NonNull
    public final CardView locationTextCardView;

    /**
     * Filled from id main_section; the field takes the camel-case form of an underscored id, so
     * search the layout for main_section, not mainSection.
     */
    @NonNull
    public final ConstraintLayout mainSection;

    @NonNull
    public final AppCompatButton panduanKompassButton;

    @NonNull
    public final CardView panduanKompassButtonCardView;

    @NonNull
    public final AppCompatTextView panduanKompassDescription;

    @NonNull
    public final AppCompatTextView panduanKompassText;

    @NonNull
    public final RelativeLayout qiblahPointer;

    @NonNull
    public final ConstraintLayout qiblahSection;

    /**
     * Named qiblahicon with a lower-case i, exactly as the id bind looks up, so the id and the
     * field name must be kept in step.
     */
    @NonNull
    public final AppCompatImageView qiblahicon;

    @NonNull
    public final CardView qiblatCard;

    /**
     * Private and reached only from bind after all lookups succeeded; it stores the references as
     * given and does no null checks itself, so the non-null guarantee on every field rests on
     * bind.
     */
    private FragmentQiblatBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout adViewDFP,
            @NonNull AnalogClock analogClock,
            @NonNull ConstraintLayout bannerCard,
            @NonNull AppCompatImageView bannerImage,
            @NonNull AppCompatImageView brandText,
            @NonNull AppCompatImageView clockCenter,
            @NonNull ConstraintLayout clockContainer,
            @NonNull AppCompatImageView compassFrame,
            @NonNull AppCompatTextView degreeText,
            @NonNull AppCompatTextView digitalTime,
            @NonNull HeaderCardBinding header,
            @NonNull AppCompatImageView locationIcon,
            @NonNull CardView locationIconCardView,
            @NonNull AppCompatTextView locationText,
            @NonNull CardView locationTextCardView,
            @NonNull ConstraintLayout mainSection,
            @NonNull AppCompatButton panduanKompassButton,
            @NonNull CardView panduanKompassButtonCardView,
            @NonNull AppCompatTextView panduanKompassDescription,
            @NonNull AppCompatTextView panduanKompassText,
            @NonNull RelativeLayout qiblahPointer,
            @NonNull ConstraintLayout qiblahSection,
            @NonNull AppCompatImageView qiblahicon,
            @NonNull CardView qiblatCard) {
        this.rootView = rootView;
        this.adViewDFP = adViewDFP;
        this.analogClock = analogClock;
        this.bannerCard = bannerCard;
        this.bannerImage = bannerImage;
        this.brandText = brandText;
        this.clockCenter = clockCenter;
        this.clockContainer = clockContainer;
        this.compassFrame = compassFrame;
        this.degreeText = degreeText;
        this.digitalTime = digitalTime;
        this.header = header;
        this.locationIcon = locationIcon;
        this.locationIconCardView = locationIconCardView;
        this.locationText = locationText;
        this.locationTextCardView = locationTextCardView;
        this.mainSection = mainSection;
        this.panduanKompassButton = panduanKompassButton;
        this.panduanKompassButtonCardView = panduanKompassButtonCardView;
        this.panduanKompassDescription = panduanKompassDescription;
        this.panduanKompassText = panduanKompassText;
        this.qiblahPointer = qiblahPointer;
        this.qiblahSection = qiblahSection;
        this.qiblahicon = qiblahicon;
        this.qiblatCard = qiblatCard;
    }

    /**
     * Returns the very root instance passed to bind, the same object whether or not inflate
     * attached it to a parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes from the XML are not turned into
     * layout params until the caller adds the view to some container.
     */
    @NonNull
    public static FragmentQiblatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_qiblat and binds it; with attachToParent true, the new root is added as
     * the parent's last child before binding.
     */
    @NonNull
    public static FragmentQiblatBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes parent but false, so the inflater can build layout params of the parent's type
        // for the root without attaching it; the call therefore always returns the inflated root
        // itself, never the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_qiblat, parent, false);
        // A true flag requires a non-null parent: with parent null, addView is called on null and
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind only searches beneath root, so it works the same whether or not root was just added
        // to parent.
        return bind(root);
    }

    /**
     * Binds a view tree inflated elsewhere; rootView must be a ConstraintLayout that contains
     * every id below, or this method throws instead of returning.
     */
    @NonNull
    public static FragmentQiblatBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a check fails it still holds the id being
        // sought, and the single throw at the end names that view.
        int id = R.id.adViewDFP;
        // findChildViewById searches rootView's children for the id and gives null when none
        // matches; the cast then fixes the widget type, so a view with this id but another class
        // throws ClassCastException rather than being reported as missing.
        RelativeLayout adViewDFP = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        // Each lookup runs only after the previous one succeeded, so this order is also the order
        // of reporting: if several ids are absent, only the first one in this chain is named.
        if (adViewDFP != null) {
            id = R.id.analogClock;
            AnalogClock analogClock = (AnalogClock) ViewBindings.findChildViewById(rootView, id);
            if (analogClock != null) {
                id = R.id.bannerCard;
                ConstraintLayout bannerCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (bannerCard != null) {
                    id = R.id.bannerImage;
                    AppCompatImageView bannerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (bannerImage != null) {
                        id = R.id.brandText;
                        AppCompatImageView brandText = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (brandText != null) {
                            id = R.id.clockCenter;
                            AppCompatImageView clockCenter = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (clockCenter != null) {
                                id = R.id.clockContainer;
                                ConstraintLayout clockContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (clockContainer != null) {
                                    id = R.id.compassFrame;
                                    AppCompatImageView compassFrame = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (compassFrame != null) {
                                        id = R.id.degreeText;
                                        AppCompatTextView degreeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (degreeText != null) {
                                            id = R.id.digitalTime;
                                            AppCompatTextView digitalTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (digitalTime != null) {
                                                id = R.id.header;
                                                // Fetched as a plain View because it is the root of
                                                // a nested layout rather than one widget; its
                                                // children are bound in the next step.
                                                View headerView = ViewBindings.findChildViewById(rootView, id);
                                                if (headerView != null) {
                                                    // The nested header is bound before the remaining
                                                    // lookups continue, so a failure inside
                                                    // HeaderCardBinding.bind comes out of that call, not
                                                    // from the throw at the end of this method.
                                                    HeaderCardBinding header = HeaderCardBinding.bind(headerView);
                                                    id = R.id.locationIcon;
                                                    AppCompatImageView locationIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (locationIcon != null) {
                                                        id = R.id.locationIconCardView;
                                                        CardView locationIconCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
                                                        if (locationIconCardView != null) {
                                                            id = R.id.locationText;
                                                            AppCompatTextView locationText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (locationText != null) {
                                                                id = R.id.locationTextCardView;
                                                                CardView locationTextCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
                                                                if (locationTextCardView != null) {
                                                                    // The id here is main_section with an underscore,
                                                                    // while the field and variable are mainSection.
                                                                    id = R.id.main_section;
                                                                    ConstraintLayout mainSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (mainSection != null) {
                                                                        id = R.id.panduanKompassButton;
                                                                        AppCompatButton panduanKompassButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                                                                        if (panduanKompassButton != null) {
                                                                            id = R.id.panduanKompassButtonCardView;
                                                                            CardView panduanKompassButtonCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (panduanKompassButtonCardView != null) {
                                                                                id = R.id.panduanKompassDescription;
                                                                                AppCompatTextView panduanKompassDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (panduanKompassDescription != null) {
                                                                                    id = R.id.panduanKompassText;
                                                                                    AppCompatTextView panduanKompassText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (panduanKompassText != null) {
                                                                                        id = R.id.qiblahPointer;
                                                                                        RelativeLayout qiblahPointer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (qiblahPointer != null) {
                                                                                            id = R.id.qiblahSection;
                                                                                            ConstraintLayout qiblahSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (qiblahSection != null) {
                                                                                                id = R.id.qiblahicon;
                                                                                                AppCompatImageView qiblahicon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (qiblahicon != null) {
                                                                                                    id = R.id.qiblatCard;
                                                                                                    CardView qiblatCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (qiblatCard != null) {
                                                                                                        // Reached only when all 24 lookups succeeded; the
                                                                                                        // cast of rootView to ConstraintLayout is checked
                                                                                                        // last, so a wrong root class is caught only after
                                                                                                        // every child was found.
                                                                                                        return new FragmentQiblatBinding(
                                                                                                                (ConstraintLayout) rootView,
                                                                                                                adViewDFP,
                                                                                                                analogClock,
                                                                                                                bannerCard,
                                                                                                                bannerImage,
                                                                                                                brandText,
                                                                                                                clockCenter,
                                                                                                                clockContainer,
                                                                                                                compassFrame,
                                                                                                                degreeText,
                                                                                                                digitalTime,
                                                                                                                header,
                                                                                                                locationIcon,
                                                                                                                locationIconCardView,
                                                                                                                locationText,
                                                                                                                locationTextCardView,
                                                                                                                mainSection,
                                                                                                                panduanKompassButton,
                                                                                                                panduanKompassButtonCardView,
                                                                                                                panduanKompassDescription,
                                                                                                                panduanKompassText,
                                                                                                                qiblahPointer,
                                                                                                                qiblahSection,
                                                                                                                qiblahicon,
                                                                                                                qiblatCard);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to here. getResourceName turns the remembered int id
        // into its full resource name in package:type/entry form, so a missing compassFrame, for
        // example, gives a message ending in that full name with entry compassFrame instead of a
        // bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
