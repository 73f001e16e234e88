/*
 * Package-private holder for one YouTube API key string constant, shared within the player
 * package.
 */
package com.draberia.tokenfire.fragments.offers.youtubePlayer;

class YouTubePlayerConfiguration {
     static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
}
