/*
 * Holds typed references to the views of the fragment_settings layout and binds them in one pass.
 * Both inflate overloads inflate that layout and call bind, which looks up each required id in
 * order, binds the nested header and pc layouts through their own binding classes, and throws
 * naming the first absent id. The root is stored twice, as the private rootView behind getRoot and
 * as the public field fragmentSettings.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout adViewDFP;

    /**
     * Typed as a plain View, so any widget class under id emptyView passes bind with no cast.
     */
    @NonNull
    public final View emptyView;

    /**
     * Not looked up: bind sets it to the root itself, so fragmentSettings and getRoot return the
     * same object.
     */
    @NonNull
    public final ConstraintLayout fragmentSettings;

    @NonNull
    public final HeaderCardBinding header;

    /**
     * Holds the binding produced by ProgressOverlayBinding.bind from the view under id pc.
     */
    @NonNull
    public final ProgressOverlayBinding pc;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout settingsBodyFrame;

    private FragmentSettingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout adViewDFP,
            @NonNull View emptyView,
            @NonNull ConstraintLayout fragmentSettings,
            @NonNull HeaderCardBinding header,
            @NonNull ProgressOverlayBinding pc,
            @NonNull ProgressBar progressBar,
            @NonNull FrameLayout settingsBodyFrame) {
        this.rootView = rootView;
        this.adViewDFP = adViewDFP;
        this.emptyView = emptyView;
        this.fragmentSettings = fragmentSettings;
        this.header = header;
        this.pc = pc;
        this.progressBar = progressBar;
        this.settingsBodyFrame = settingsBodyFrame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes parent with false so the root gets layout params of the parent's type without
        // being attached; a true attachToParent requires a non-null parent, since addView is then
        // called on it.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the final throw can name the exact view that was
        // missing.
        int id = R.id.adViewDFP;
        RelativeLayout adViewDFP = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (adViewDFP != null) {
            id = R.id.emptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView != null) {
                // No lookup and no id change, because the root is itself the view; a root that is
                // not a ConstraintLayout throws ClassCastException here, before header is even
                // searched.
                ConstraintLayout fragmentSettings = (ConstraintLayout) rootView;
                id = R.id.header;
                View headerView = ViewBindings.findChildViewById(rootView, id);
                if (headerView != null) {
                    HeaderCardBinding header = HeaderCardBinding.bind(headerView);
                    id = R.id.pc;
                    View pcView = ViewBindings.findChildViewById(rootView, id);
                    if (pcView != null) {
                        // Bound through ProgressOverlayBinding.bind, so any failure inside that
                        // call comes out of it rather than from the throw at the end of this
                        // method.
                        ProgressOverlayBinding pc = ProgressOverlayBinding.bind(pcView);
                        // The id is progress_bar with an underscore, while the field is
                        // progressBar.
                        id = R.id.progress_bar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.settingsBodyFrame;
                            FrameLayout settingsBodyFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (settingsBodyFrame != null) {
                                return new FragmentSettingsBinding(
                                        (ConstraintLayout) rootView,
                                        adViewDFP,
                                        emptyView,
                                        fragmentSettings,
                                        header,
                                        pc,
                                        progressBar,
                                        settingsBodyFrame);
                            }
                        }
                    }
                }
            }
        }
        // Each failed check falls through to here; getResourceName gives the full
        // package:type/entry name of the remembered id, such as the settingsBodyFrame entry,
        // instead of a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
