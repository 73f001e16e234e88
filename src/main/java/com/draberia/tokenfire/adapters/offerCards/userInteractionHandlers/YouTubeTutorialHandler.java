/*
 * Exposes the inherited check and award for the "YouTube tutorial" event, so the caller checks
 * first and awards only when no points are stored yet.
 */
package com.draberia.tokenfire.adapters.offerCards.userInteractionHandlers;

import android.app.Activity;

import com.draberia.tokenfire.observing.Observer;

/**
 * Awards the "YouTube tutorial" points once the explainer video is opened.
 */
public class YouTubeTutorialHandler extends PointEventHandler {

    public YouTubeTutorialHandler(Activity activity, Observer observer) {
        super(activity, observer, "YouTube tutorial");
    }

    public boolean areYouTubeTutorialPointsAlreadySaved() {
        return arePointsAlreadySaved();
    }

    public void handleSavingYouTubeTutorialPoints() {
        handleSavingPoints();
    }
}
