/*
 * Stand-in for the TrialPay SDK, an ad service that no registry serves: the called members only.
 * Events report offers once the app is initialised; firing one opens a screen of this stand-in;
 * rewards come from this stand-in's account for the user, which only award() credits, as the
 * offer network would.
 */
package com.trialpay.android;

public interface TrialpayEventStatusChangeListener {
    void statusChanged(TrialpayEvent event, TPEventStatus status);
}
