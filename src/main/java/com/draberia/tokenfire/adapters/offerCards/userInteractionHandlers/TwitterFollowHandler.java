/*
 * Handles the follow offer card. The account page opens on every tap, but the points request is
 * sent only while the local points table holds none for "Twitter follow", so repeated taps award
 * once.
 */
package com.draberia.tokenfire.adapters.offerCards.userInteractionHandlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.observing.Observer;

/**
 * Opens the account to follow in the browser and awards the "Twitter follow" points once.
 */
public class TwitterFollowHandler extends PointEventHandler {
    private final Activity activity;

    public TwitterFollowHandler(Activity activity, Observer observer) {
        super(activity, observer, "Twitter follow");
        this.activity = activity;
    }

    public void followTwitterAccount() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.twitter_account_url))));
        if (!arePointsAlreadySaved()) {
            handleSavingPoints();
        }
    }
}
