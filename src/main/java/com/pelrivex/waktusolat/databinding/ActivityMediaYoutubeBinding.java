/*
 * Wraps the activity_media_youtube layout, whose root is a ConstraintLayout holding one required
 * YouTubePlayerView from the android-youtube-player library. Both inflate overloads end in bind,
 * which throws if that player view is absent.
 */
package com.pelrivex.waktusolat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivex.waktusolat.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityMediaYoutubeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final YouTubePlayerView thirdPartyPlayerView;

    /**
     * Private, so instances come only from bind, after the player view has been found.
     */
    private ActivityMediaYoutubeBinding(@NonNull ConstraintLayout rootView,
            @NonNull YouTubePlayerView thirdPartyPlayerView) {
        this.rootView = rootView;
        this.thirdPartyPlayerView = thirdPartyPlayerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMediaYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMediaYoutubeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached by inflate itself, so bind receives the layout root rather
        // than parent; when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_media_youtube, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMediaYoutubeBinding bind(@NonNull View rootView) {
        // Set before the lookup so the error path can name the missing view.
        int id;
        missingId: {
            id = R.id.third_party_player_view;
            YouTubePlayerView thirdPartyPlayerView = ViewBindings.findChildViewById(rootView, id);
            if (thirdPartyPlayerView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
            return new ActivityMediaYoutubeBinding((ConstraintLayout) rootView, thirdPartyPlayerView);
        }
        // With one lookup, the only name this can report is the player view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
