/*
 * Exposes the views of the activity_home layout as typed, non-null fields, so callers never look
 * children up by id themselves. Callers either inflate the layout with one of the two inflate
 * overloads, both of which end in bind, or pass an already inflated root straight to bind. bind
 * resolves the children in a fixed order and builds the object only if every one is found, so a
 * returned binding never holds a missing view. The root returned by getRoot is the same
 * ConstraintLayout object stored in drawerLayout. The hpage field is a nested HomePageBinding made
 * from an included view.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.pelrivex.waktusolat.R;

public final class ActivityHomeBinding implements ViewBinding {
    /**
     * Holds the view that bind received, cast to ConstraintLayout, so it is the same object as
     * drawerLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AppCompatTextView appHeadName;

    @NonNull
    public final AppCompatImageView appLogo;

    @NonNull
    public final AppCompatTextView appVer;

    @NonNull
    public final BottomAppBar bottomAppBar;

    @NonNull
    public final CoordinatorLayout bottomNav;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    /**
     * Not found by id: bind assigns the root view itself here, so this field and getRoot return
     * one object.
     */
    @NonNull
    public final ConstraintLayout drawerLayout;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final RelativeLayout headerView;

    /**
     * Binding for the included home page view, so that view's own children are reached through
     * this field rather than directly on this object.
     */
    @NonNull
    public final HomePageBinding hpage;

    @NonNull
    public final RecyclerView mrecycler;

    @NonNull
    public final NavigationView naviView;

    @NonNull
    public final LinearLayoutCompat topHeader;

    @NonNull
    public final View viewBottomNav;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every argument.
     */
    private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull AppCompatTextView appHeadName, @NonNull AppCompatImageView appLogo,
            @NonNull AppCompatTextView appVer, @NonNull BottomAppBar bottomAppBar,
            @NonNull CoordinatorLayout bottomNav, @NonNull BottomNavigationView bottomNavigation,
            @NonNull ConstraintLayout drawerLayout, @NonNull FloatingActionButton fab,
            @NonNull RelativeLayout headerView, @NonNull HomePageBinding hpage,
            @NonNull RecyclerView mrecycler, @NonNull NavigationView naviView,
            @NonNull LinearLayoutCompat topHeader, @NonNull View viewBottomNav) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.appHeadName = appHeadName;
        this.appLogo = appLogo;
        this.appVer = appVer;
        this.bottomAppBar = bottomAppBar;
        this.bottomNav = bottomNav;
        this.bottomNavigation = bottomNavigation;
        this.drawerLayout = drawerLayout;
        this.fab = fab;
        this.headerView = headerView;
        this.hpage = hpage;
        this.mrecycler = mrecycler;
        this.naviView = naviView;
        this.topHeader = topHeader;
        this.viewBottomNav = viewBottomNav;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and stays detached
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to inflate, because with true inflate would return parent
        // instead of the layout root and bind would then search the wrong view; the root is added
        // by hand below instead. When attachToParent is true, parent must be non-null, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id of the view that was not
        // found.
        int id;
        // Any break leaves this labelled block and skips the return, landing on the error path;
        // only a pass in which every lookup succeeds reaches the constructor.
        missingId: {
            id = R.id.appBarLayout;
            // findChildViewById searches the views under rootView, not rootView itself.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.app_head_name;
            AppCompatTextView appHeadName = ViewBindings.findChildViewById(rootView, id);
            if (appHeadName == null) {
                break missingId;
            }

            id = R.id.app_logo;
            AppCompatImageView appLogo = ViewBindings.findChildViewById(rootView, id);
            if (appLogo == null) {
                break missingId;
            }

            id = R.id.app_ver;
            AppCompatTextView appVer = ViewBindings.findChildViewById(rootView, id);
            if (appVer == null) {
                break missingId;
            }

            id = R.id.bottomAppBar;
            BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomAppBar == null) {
                break missingId;
            }

            id = R.id.bottom_nav;
            CoordinatorLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav == null) {
                break missingId;
            }

            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            // Taken from the root by a cast rather than by a lookup; a root that is not a
            // ConstraintLayout fails here with a ClassCastException instead of the missing-view
            // error.
            ConstraintLayout drawerLayout = (ConstraintLayout) rootView;

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.header_view;
            RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.hpage;
            View hpage = ViewBindings.findChildViewById(rootView, id);
            if (hpage == null) {
                break missingId;
            }
            // The included view is wrapped in its own binding before the remaining lookups run.
            HomePageBinding binding_hpage = HomePageBinding.bind(hpage);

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
            LinearLayoutCompat topHeader = ViewBindings.findChildViewById(rootView, id);
            if (topHeader == null) {
                break missingId;
            }

            id = R.id.view_bottom_nav;
            View viewBottomNav = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomNav == null) {
                break missingId;
            }

            // Reached only once all fourteen lookups above have found their views.
            return new ActivityHomeBinding((ConstraintLayout) rootView, appBarLayout, appHeadName,
                    appLogo, appVer, bottomAppBar, bottomNav, bottomNavigation, drawerLayout, fab,
                    headerView, binding_hpage, mrecycler, naviView, topHeader, viewBottomNav);
        }
        // Turns the numeric id into its resource name for the message. The checks stop at the
        // first miss, so if both fab and mrecycler are absent, only the fab id is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
