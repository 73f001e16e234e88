/*
 * Stand-in for the EVLARA offers SDK, an ad service that no registry serves: the called members
 * only. The offer wall opens a screen of this stand-in; points come from this stand-in's account
 * for the user, which only award() credits, as the offer network would.
 */
package net.evlara.android;

import android.content.Context;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(String appId, String appSecret) {
    }
}
