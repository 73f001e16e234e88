/*
 * Stand-in for the Supersonic mediation SDK, an ad service that no registry serves: the called
 * members only. The offer wall initialises; showing it opens a screen of this stand-in; credits
 * come from this stand-in's account for the user, which only award() credits, as the offer
 * network would.
 */
package com.supersonic.adapters.supersonicads;

public class SupersonicConfig {
    private static final SupersonicConfig CONFIG = new SupersonicConfig();
    public static SupersonicConfig getConfigObj() {
        return CONFIG;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
    }
}
