/*
 * Stand-in for the Supersonic mediation SDK, an ad service that no registry serves: the called
 * members only. The offer wall initialises; showing it opens a screen of this stand-in; credits
 * come from this stand-in's account for the user, which only award() credits, as the offer
 * network would.
 */
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
    private final String message;

    public SupersonicError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
