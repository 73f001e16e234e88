/*
 * Stand-in for the YouTube Android Player API, which no registry serves and which plays through the
 * YouTube app: the called members only. Initialising succeeds; the loaded video is shown by its id.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
