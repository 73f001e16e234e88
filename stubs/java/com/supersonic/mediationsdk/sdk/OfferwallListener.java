/*
 * Stand-in for the Supersonic mediation SDK, an ad service that no registry serves: the called
 * members only. The offer wall initialises; showing it opens a screen of this stand-in; credits
 * come from this stand-in's account for the user, which only award() credits, as the offer
 * network would.
 */
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.logger.SupersonicError;

public interface OfferwallListener {
    void onOfferwallInitSuccess();

    void onOfferwallInitFail(SupersonicError error);

    void onOfferwallOpened();

    void onOfferwallShowFail(SupersonicError error);

    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    void onGetOfferwallCreditsFail(SupersonicError error);

    void onOfferwallClosed();
}
