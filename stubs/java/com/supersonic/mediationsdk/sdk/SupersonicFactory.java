/*
 * Stand-in for the Supersonic mediation SDK, an ad service that no registry serves: the called
 * members only. The offer wall initialises; showing it opens a screen of this stand-in; credits
 * come from this stand-in's account for the user, which only award() credits, as the offer
 * network would.
 */
package com.supersonic.mediationsdk.sdk;

public final class SupersonicFactory {
    private static final Supersonic INSTANCE = new Supersonic();

    public static Supersonic getInstance() {
        return INSTANCE;
    }
}
