/*
 * Stand-in for the OfferToro SDK, an ad service that no registry serves: the called members only.
 * The offer wall is created and opens a screen of this stand-in; credits come from this stand-in's
 * account for the user, which only award() credits, as the offer network would.
 */
package com.offertoro.sdk.interfaces;

public interface OfferWallListener {
    void onOTOfferWallInitSuccess();

    void onOTOfferWallInitFail(String message);

    void onOTOfferWallOpened();

    void onOTOfferWallCredited(double credits, double totalCredits);

    void onOTOfferWallClosed();
}
