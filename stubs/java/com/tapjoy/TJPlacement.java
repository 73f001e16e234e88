/*
 * Stand-in for the Tapjoy SDK, an ad service that no registry serves: the called members only.
 * Connecting succeeds; the offer wall opens a screen of this stand-in; the currency comes from this
 * stand-in's account for the user, which only award() credits, as the offer network would.
 */
package com.tapjoy;

import android.content.Context;

import offerwall.OfferWallActivity;

/** A placement whose content is the offer wall screen of this stand-in. */
public class TJPlacement {
    private final Context context;
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.context = context;
        this.name = name;
        this.listener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
    }

    public void requestContent() {
        Tapjoy.post(new Runnable() {
            @Override
            public void run() {
                contentReady = true;
                listener.onRequestSuccess(TJPlacement.this);
                listener.onContentReady(TJPlacement.this);
            }
        });
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public boolean isContentAvailable() {
        return contentReady;
    }

    public void showContent() {
        OfferWallActivity.open(context, "Tapjoy");
        listener.onContentShow(this);
    }

    @Override
    public String toString() {
        return name;
    }
}
