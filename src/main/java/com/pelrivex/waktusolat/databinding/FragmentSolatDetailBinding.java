/*
 * Holds typed references to the views of the fragment_solat_detail layout: a RelativeLayout, a
 * plain empty view, an ExpandableListView, the nested header binding and a heading text view. Both
 * inflate overloads inflate that layout and call bind, which looks up the five ids in order,
 * casting each to its declared class, and throws naming the first absent id. The constructor is
 * private, so bind is the only way to get an instance.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class FragmentSolatDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout adViewDFP;

    /**
     * Typed as a plain View, so any widget under id emptyView passes bind without a cast.
     */
    @NonNull
    public final View emptyView;

    @NonNull
    public final ExpandableListView expandableListView;

    @NonNull
    public final HeaderCardBinding header;

    /**
     * Filled from id txt_solat_detial_head; both keep the spelling detial, so searches for detail
     * will miss them.
     */
    @NonNull
    public final AppCompatTextView txtSolatDetialHead;

    private FragmentSolatDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout adViewDFP,
            @NonNull View emptyView,
            @NonNull ExpandableListView expandableListView,
            @NonNull HeaderCardBinding header,
            @NonNull AppCompatTextView txtSolatDetialHead) {
        this.rootView = rootView;
        this.adViewDFP = adViewDFP;
        this.emptyView = emptyView;
        this.expandableListView = expandableListView;
        this.header = header;
        this.txtSolatDetialHead = txtSolatDetialHead;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSolatDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSolatDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes parent with false so the root gets layout params of the parent's type without
        // being attached; if attachToParent is true, parent must be non-null because addView is
        // then called on it.
        View root = inflater.inflate(R.layout.fragment_solat_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSolatDetailBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the throw at the end names the first view bind
        // failed to find.
        int id = R.id.adViewDFP;
        RelativeLayout adViewDFP = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (adViewDFP != null) {
            id = R.id.emptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView != null) {
                id = R.id.expandableListView;
                // The cast fixes the class: a view under this id that is not an ExpandableListView
                // throws ClassCastException instead of being reported missing.
                ExpandableListView expandableListView = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
                if (expandableListView != null) {
                    id = R.id.header;
                    View headerView = ViewBindings.findChildViewById(rootView, id);
                    if (headerView != null) {
                        HeaderCardBinding header = HeaderCardBinding.bind(headerView);
                        id = R.id.txt_solat_detial_head;
                        AppCompatTextView txtSolatDetialHead = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (txtSolatDetialHead != null) {
                            // Reached only when all five lookups succeeded; the root cast to
                            // ConstraintLayout is checked last, after every child was found.
                            return new FragmentSolatDetailBinding(
                                    (ConstraintLayout) rootView,
                                    adViewDFP,
                                    emptyView,
                                    expandableListView,
                                    header,
                                    txtSolatDetialHead);
                        }
                    }
                }
            }
        }
        // Each failed check falls through to here; getResourceName gives the full
        // package:type/entry name of the remembered id, so a missing heading shows as the
        // txt_solat_detial_head entry instead of a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
