/*
 * Exposes the views of the activity_main_campaign_night layout, rooted at a DrawerLayout, as
 * typed, non-null fields. drawerLayout is the root itself, and the six other fields are found by
 * id beneath it. Both inflate overloads end in bind, which returns a fully populated binding or
 * throws naming the first id it could not find.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.pelrivex.waktusolat.R;

public final class ActivityMainCampaignNightBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final ImageView appLogo;

    @NonNull
    public final TextView appName;

    @NonNull
    public final TextView appVer;

    /**
     * Filled by casting the root view, so it is the same object as the one getRoot returns.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final RecyclerView mrecycler;

    @NonNull
    public final NavigationView naviView;

    @NonNull
    public final LinearLayout topHeader;

    /**
     * Private, so instances come only from bind, once every required child has been found.
     */
    private ActivityMainCampaignNightBinding(@NonNull DrawerLayout rootView,
            @NonNull ImageView appLogo, @NonNull TextView appName, @NonNull TextView appVer,
            @NonNull DrawerLayout drawerLayout, @NonNull RecyclerView mrecycler,
            @NonNull NavigationView naviView, @NonNull LinearLayout topHeader) {
        this.rootView = rootView;
        this.appLogo = appLogo;
        this.appName = appName;
        this.appVer = appVer;
        this.drawerLayout = drawerLayout;
        this.mrecycler = mrecycler;
        this.naviView = naviView;
        this.topHeader = topHeader;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainCampaignNightBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root stays detached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainCampaignNightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of inflate, because with true inflate returns parent instead of
        // the layout root passed to bind. parent must be non-null when attachToParent is true, or
        // addView fails.
        View root = inflater.inflate(R.layout.activity_main_campaign_night, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainCampaignNightBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so the error path knows which view was absent.
        int id;
        // Any break from this labelled block skips the return and lands on the exception.
        missingId: {
            id = R.id.app_logo;
            ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
            if (appLogo == null) {
                break missingId;
            }

            id = R.id.app_name;
            TextView appName = ViewBindings.findChildViewById(rootView, id);
            if (appName == null) {
                break missingId;
            }

            id = R.id.app_ver;
            TextView appVer = ViewBindings.findChildViewById(rootView, id);
            if (appVer == null) {
                break missingId;
            }

            // The root is cast rather than searched for; a root of another type fails here with a
            // ClassCastException.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.mrecycler;
            RecyclerView mrecycler = ViewBindings.findChildViewById(rootView, id);
            if (mrecycler == null) {
                break missingId;
            }

            id = R.id.naviView;
            NavigationView naviView = ViewBindings.findChildViewById(rootView, id);
            if (naviView == null) {
                break missingId;
            }

            id = R.id.top_header;
            LinearLayout topHeader = ViewBindings.findChildViewById(rootView, id);
            if (topHeader == null) {
                break missingId;
            }

            // Reached only when all six lookups have succeeded.
            return new ActivityMainCampaignNightBinding((DrawerLayout) rootView, appLogo, appName,
                    appVer, drawerLayout, mrecycler, naviView, topHeader);
        }
        // Lookups stop at the first miss, so if app_logo and naviView are both absent, only
        // app_logo is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
