/*
 * Exposes the views of the activity_main_campaign_day layout, whose root is a DrawerLayout, as
 * typed, non-null fields. Six children are found by id under the root, and drawerLayout is the
 * root itself. Both inflate overloads end in bind, which either returns a binding with every field
 * set or throws naming the first id it could not find.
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

public final class ActivityMainCampaignDayBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final ImageView appLogo;

    @NonNull
    public final TextView appName;

    @NonNull
    public final TextView appVer;

    /**
     * Same object as the one getRoot returns, since bind fills it by casting the root view.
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
     * Private, so instances come only from bind, after all six lookups have succeeded.
     */
    private ActivityMainCampaignDayBinding(@NonNull DrawerLayout rootView,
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
    public static ActivityMainCampaignDayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the root is left detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainCampaignDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is always told not to attach, so it returns the layout root that bind needs
        // rather than parent; attaching is done by hand below. A true attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.activity_main_campaign_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainCampaignDayBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so after a break it still identifies the view that was
        // missing.
        int id;
        // Breaking out of this labelled block skips the return and reaches the exception below.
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

            // A cast, not a lookup: if the root is not a DrawerLayout, this throws a
            // ClassCastException instead of the missing-view error.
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

            // Reached only when every lookup found its view.
            return new ActivityMainCampaignDayBinding((DrawerLayout) rootView, appLogo, appName,
                    appVer, drawerLayout, mrecycler, naviView, topHeader);
        }
        // Only the first missing id is reported; if both mrecycler and top_header are absent, the
        // message names mrecycler.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
