/*
 * Stand-in for the YouTube Android Player API, which no registry serves and which plays through the
 * YouTube app: the called members only. Initialising succeeds; the loaded video is shown by its id.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void loadVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
