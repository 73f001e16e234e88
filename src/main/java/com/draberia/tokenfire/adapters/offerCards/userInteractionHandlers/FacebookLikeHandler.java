package com.draberia.tokenfire.adapters.offerCards.userInteractionHandlers;

import android.app.Activity;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.observing.Observer;
import com.facebook.share.widget.LikeView;

/**
 * Sets up the like button of the page and awards the "Facebook like" points once the like is
 * reported back.
 */
public class FacebookLikeHandler extends PointEventHandler {
    private final LikeView likeView;
    private final Activity activity;

    public FacebookLikeHandler(LikeView likeView, Activity activity, Observer observer) {
        super(activity, observer, "Facebook like");
        this.likeView = likeView;
        this.activity = activity;
    }

    public void setupLikeView() {
        likeView.setObjectIdAndType(activity.getString(R.string.facebook_page_url), LikeView.ObjectType.PAGE);
    }

    public boolean areFacebookLikePointsAlreadySaved() {
        return arePointsAlreadySaved();
    }

    public void handleSavingFacebookLikePoints() {
        handleSavingPoints();
    }
}
