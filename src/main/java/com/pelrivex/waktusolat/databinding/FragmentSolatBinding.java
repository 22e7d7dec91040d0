/*
 * Holds typed references to the views of the fragment_solat layout, among them a Material
 * TabLayout and a ViewPager2, plus the nested header binding. Both inflate overloads inflate that
 * layout and call bind, which looks up five ids in a fixed order, casting each, and throws naming
 * the first id it cannot find. Connecting the tabs to the pager is left to the code that receives
 * the binding.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelrivex.waktusolat.R;

public final class FragmentSolatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout adViewDFP;

    /**
     * Typed as a plain View, so bind accepts any widget class under id emptyView without a cast.
     */
    @NonNull
    public final View emptyView;

    @NonNull
    public final HeaderCardBinding header;

    /**
     * Filled from id tab_layout; the id has an underscore where the field is camel case.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewpager;

    private FragmentSolatBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout adViewDFP,
            @NonNull View emptyView,
            @NonNull HeaderCardBinding header,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.adViewDFP = adViewDFP;
        this.emptyView = emptyView;
        this.header = header;
        this.tabLayout = tabLayout;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSolatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSolatBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with parent but false, so the root gets layout params of the parent's type and
        // the call returns the root itself; attachment follows only on request and then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_solat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSolatBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so the throw below reports exactly the
        // first missing view.
        int id = R.id.adViewDFP;
        RelativeLayout adViewDFP = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (adViewDFP != null) {
            id = R.id.emptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView != null) {
                id = R.id.header;
                View headerView = ViewBindings.findChildViewById(rootView, id);
                if (headerView != null) {
                    // The header view is bound through HeaderCardBinding.bind before the tab and
                    // pager lookups, so a failure inside that nested bind comes out of that call.
                    HeaderCardBinding header = HeaderCardBinding.bind(headerView);
                    id = R.id.tab_layout;
                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                    if (tabLayout != null) {
                        id = R.id.viewpager;
                        ViewPager2 viewpager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                        if (viewpager != null) {
                            return new FragmentSolatBinding(
                                    (ConstraintLayout) rootView,
                                    adViewDFP,
                                    emptyView,
                                    header,
                                    tabLayout,
                                    viewpager);
                        }
                    }
                }
            }
        }
        // Every failed check falls through to here; getResourceName turns the remembered int into
        // a full package:type/entry name, so a missing pager shows the viewpager entry rather than
        // a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
