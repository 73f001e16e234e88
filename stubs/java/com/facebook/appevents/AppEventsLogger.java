/*
 * Stand-in for the Facebook Android SDK, which can only reach Facebook's servers: the called
 * members only. The provider's part (the signed-in account) comes back in an activity result
 * supplied by whoever plays the user at Facebook; no account or token is built in here.
 */
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
