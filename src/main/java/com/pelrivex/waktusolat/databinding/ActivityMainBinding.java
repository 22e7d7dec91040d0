/*
 * Exposes the views of the activity_main layout as typed, non-null fields: seven are found by id
 * under the root, and mainLayout is the root ConstraintLayout itself. Both inflate overloads end
 * in bind, which checks each id in a fixed order and throws on the first one that is absent. A
 * constructed binding therefore never holds a missing view.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView brandLogo;

    @NonNull
    public final AppCompatImageView imgArabic;

    @NonNull
    public final AppCompatImageView imgSplashBg;

    @NonNull
    public final AppCompatImageView mainBg;

    /**
     * Same object as the one getRoot returns; bind fills it by casting the root rather than by a
     * lookup.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView txtPoweredBy;

    @NonNull
    public final AppCompatTextView versionTxt;

    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView brandLogo, @NonNull AppCompatImageView imgArabic,
            @NonNull AppCompatImageView imgSplashBg, @NonNull AppCompatImageView mainBg,
            @NonNull ConstraintLayout mainLayout, @NonNull ProgressBar progressBar,
            @NonNull AppCompatTextView txtPoweredBy, @NonNull AppCompatTextView versionTxt) {
        this.rootView = rootView;
        this.brandLogo = brandLogo;
        this.imgArabic = imgArabic;
        this.imgSplashBg = imgSplashBg;
        this.mainBg = mainBg;
        this.mainLayout = mainLayout;
        this.progressBar = progressBar;
        this.txtPoweredBy = txtPoweredBy;
        this.versionTxt = versionTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is kept out of inflate, because true would make inflate return parent
        // rather than the layout root that bind expects. When attaching, parent must be non-null,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so the error path below can name the view that was missing.
        int id;
        // A break from this block skips the return and falls through to the exception.
        missingId: {
            id = R.id.brandLogo;
            AppCompatImageView brandLogo = ViewBindings.findChildViewById(rootView, id);
            if (brandLogo == null) {
                break missingId;
            }

            id = R.id.img_arabic;
            AppCompatImageView imgArabic = ViewBindings.findChildViewById(rootView, id);
            if (imgArabic == null) {
                break missingId;
            }

            id = R.id.img_splash_bg;
            AppCompatImageView imgSplashBg = ViewBindings.findChildViewById(rootView, id);
            if (imgSplashBg == null) {
                break missingId;
            }

            id = R.id.main_bg;
            AppCompatImageView mainBg = ViewBindings.findChildViewById(rootView, id);
            if (mainBg == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with a ClassCastException, not
            // the missing-view error.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.txtPoweredBy;
            AppCompatTextView txtPoweredBy = ViewBindings.findChildViewById(rootView, id);
            if (txtPoweredBy == null) {
                break missingId;
            }

            id = R.id.version_txt;
            AppCompatTextView versionTxt = ViewBindings.findChildViewById(rootView, id);
            if (versionTxt == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded.
            return new ActivityMainBinding((ConstraintLayout) rootView, brandLogo, imgArabic,
                    imgSplashBg, mainBg, mainLayout, progressBar, txtPoweredBy, versionTxt);
        }
        // The checks stop at the first miss, so if both progress_bar and version_txt are absent,
        // only progress_bar is named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
