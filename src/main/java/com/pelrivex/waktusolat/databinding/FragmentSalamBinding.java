/*
 * Holds typed references to the views of the fragment_salam layout: a RelativeLayout, the nested
 * header binding, a RecyclerView and a text view. Both inflate overloads inflate that layout and
 * hand the root to bind, which finds the four ids in order and throws naming the first one it
 * cannot find.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;

public final class FragmentSalamBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout adViewDFP;

    /**
     * The binding of the nested header layout, built from the view under id header, not a single
     * widget.
     */
    @NonNull
    public final HeaderCardBinding header;

    @NonNull
    public final RecyclerView salamRecyclerView;

    @NonNull
    public final AppCompatTextView salamText;

    private FragmentSalamBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout adViewDFP,
            @NonNull HeaderCardBinding header,
            @NonNull RecyclerView salamRecyclerView,
            @NonNull AppCompatTextView salamText) {
        this.rootView = rootView;
        this.adViewDFP = adViewDFP;
        this.header = header;
        this.salamRecyclerView = salamRecyclerView;
        this.salamText = salamText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSalamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSalamBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes parent with false so the root gets layout params of the parent's type without
        // being attached; a true attachToParent then needs a non-null parent, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_salam, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSalamBinding bind(@NonNull View rootView) {
        // id always holds the id of the current lookup, so the throw below names exactly the first
        // view that was not found.
        int id = R.id.adViewDFP;
        RelativeLayout adViewDFP = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (adViewDFP != null) {
            id = R.id.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView != null) {
                HeaderCardBinding header = HeaderCardBinding.bind(headerView);
                id = R.id.salamRecyclerView;
                // The cast fixes the class: a view under this id that is not a RecyclerView throws
                // ClassCastException instead of being reported missing.
                RecyclerView salamRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (salamRecyclerView != null) {
                    id = R.id.salamText;
                    AppCompatTextView salamText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (salamText != null) {
                        return new FragmentSalamBinding(
                                (ConstraintLayout) rootView,
                                adViewDFP,
                                header,
                                salamRecyclerView,
                                salamText);
                    }
                }
            }
        }
        // Each failed check falls through to here; getResourceName turns the int id into its full
        // package:type/entry name, so the message shows, say, the salamText entry rather than a
        // number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
