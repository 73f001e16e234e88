/*
 * Stand-in for the TrialPay SDK, an ad service that no registry serves: the called members only.
 * Events report offers once the app is initialised; firing one opens a screen of this stand-in;
 * rewards come from this stand-in's account for the user, which only award() credits, as the
 * offer network would.
 */
package com.trialpay.android;

import android.content.Context;

import offerwall.OfferWallActivity;

public class TrialpayEvent {
    private final Context context;
    private final String touchpoint;

    TrialpayEvent(Context context, String touchpoint) {
        this.context = context;
        this.touchpoint = touchpoint;
    }

    /** Reports HAS_OFFERS once the app has been initialised. */
    public void setOnStatusChange(final TrialpayEventStatusChangeListener listener) {
        Trialpay.post(new Runnable() {
            @Override
            public void run() {
                listener.statusChanged(TrialpayEvent.this,
                        Trialpay.getAppKey().isEmpty() ? TPEventStatus.NO_OFFERS : TPEventStatus.HAS_OFFERS);
            }
        });
    }

    public void fire() {
        OfferWallActivity.open(context, "TrialPay");
    }
}
