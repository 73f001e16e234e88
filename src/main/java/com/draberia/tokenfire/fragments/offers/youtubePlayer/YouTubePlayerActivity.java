/*
 * Opens a screen for the tutorial video. onCreate starts the player's asynchronous setup with the
 * configured key, and the library then calls back either with success, where the video is loaded,
 * or with failure, where a toast shows the result.
 */
package com.draberia.tokenfire.fragments.offers.youtubePlayer;

import android.os.Bundle;
import android.widget.Toast;

import com.draberia.tokenfire.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the explainer video in the YouTube player.
 */
public class YouTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    static final String TUTORIAL_VIDEO_ID = "wNkQL1sE8Hw";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
        playerView.initialize(YouTubePlayerConfiguration.YOUTUBE_API_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When the player restored its own state, such as after a rotation, loading the video
        // again would restart it from the beginning.
        if (!wasRestored) {
            player.loadVideo(TUTORIAL_VIDEO_ID);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, "The video can't be played: " + result, Toast.LENGTH_LONG).show();
    }
}
