/*
 * Stand-in for the EVLARA offers SDK, an ad service that no registry serves: the called members
 * only. The offer wall opens a screen of this stand-in; points come from this stand-in's account
 * for the user, which only award() credits, as the offer network would.
 */
package net.evlara.android.os;

import android.content.Context;

import offerwall.OfferWallActivity;

public class OffersManager {
    private static OffersManager instance;
    private final Context context;
    private String customUserId;

    private OffersManager(Context context) {
        this.context = context;
    }

    public static synchronized OffersManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new OffersManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setCustomUserId(String userId) {
        customUserId = userId;
        PointsManager.getInstance(context).setUser(userId);
    }

    public void onAppLaunch() {
    }

    public void onAppExit() {
    }

    /** The offers are configured once a user is set. */
    public boolean checkOffersAdConfig(boolean videoOffers) {
        return customUserId != null;
    }

    public void showOffersWall() {
        OfferWallActivity.open(context, "EVLARA");
    }
}
