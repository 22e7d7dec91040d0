/*
 * Exposes the views of the activity_nur layout, rooted at a RelativeLayout, as typed, non-null
 * fields. All five fields are children found by id; unlike bindings whose root doubles as a field,
 * the root is reachable only through getRoot. Both inflate overloads end in bind, which checks the
 * ids in a fixed order and throws on the first one that is absent.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrivex.waktusolat.R;

public final class ActivityNurBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CollapsingToolbarLayout collapseToolbar;

    @NonNull
    public final ImageView expImage;

    @NonNull
    public final LinearLayout llAds;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, after all five lookups have succeeded.
     */
    private ActivityNurBinding(@NonNull RelativeLayout rootView,
            @NonNull CollapsingToolbarLayout collapseToolbar, @NonNull ImageView expImage,
            @NonNull LinearLayout llAds, @NonNull RecyclerView recycler,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.collapseToolbar = collapseToolbar;
        this.expImage = expImage;
        this.llAds = llAds;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNurBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNurBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is not asked to attach, since it would then return parent instead of the layout
        // root that bind searches; attaching happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_nur, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNurBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it names the view that was not found.
        int id;
        // A break skips the return and falls through to the exception.
        missingId: {
            id = R.id.collapseToolbar;
            CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapseToolbar == null) {
                break missingId;
            }

            id = R.id.expImage;
            ImageView expImage = ViewBindings.findChildViewById(rootView, id);
            if (expImage == null) {
                break missingId;
            }

            id = R.id.ll_ads;
            LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
            if (llAds == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast here, so a root that is not a RelativeLayout throws a
            // ClassCastException even when all five children were found.
            return new ActivityNurBinding((RelativeLayout) rootView, collapseToolbar, expImage,
                    llAds, recycler, toolbar);
        }
        // Only the first miss is reported: if both ll_ads and toolbar are absent, the message
        // names ll_ads.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
