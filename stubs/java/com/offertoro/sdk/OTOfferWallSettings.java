/*
 * Stand-in for the OfferToro SDK, an ad service that no registry serves: the called members only.
 * The offer wall is created and opens a screen of this stand-in; credits come from this stand-in's
 * account for the user, which only award() credits, as the offer network would.
 */
package com.offertoro.sdk;

public class OTOfferWallSettings {
    private static final OTOfferWallSettings INSTANCE = new OTOfferWallSettings();
    private String userId;

    public static OTOfferWallSettings getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return userId != null;
    }

    public void configInit(String appId, String secretKey, String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
