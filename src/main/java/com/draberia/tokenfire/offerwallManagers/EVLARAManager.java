/*
 * Links the EVLARA offer and points SDK to the app's point saving. The constructor binds the debug
 * tag, gives AdManager the app id and secret, and then calls initOfferWall. initOfferWall sets the
 * logged user's id as the custom user id and registers this object for points-change and
 * points-earn callbacks. It then sends "evlaraManagerInitSuccess" through an Observation built on
 * the offerwalls tab. Earned orders arrive in onPointEarn and are saved one by one. checkBalance
 * saves only the gap between the SDK balance and the local sum. destroyOfferWall reverses the
 * registrations made by initOfferWall.
 */
package com.draberia.tokenfire.offerwallManagers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.offers.offerwalls.OfferwallsTab;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.observing.Observation;

import net.evlara.android.AdManager;
import net.evlara.android.os.EarnPointsOrderInfo;
import net.evlara.android.os.EarnPointsOrderList;
import net.evlara.android.os.OffersManager;
import net.evlara.android.os.PointsChangeNotify;
import net.evlara.android.os.PointsEarnNotify;
import net.evlara.android.os.PointsManager;
import net.evlara.android.video.VideoRewardsListener;

public class EVLARAManager extends OfferwallManager implements PointsChangeNotify, PointsEarnNotify, VideoRewardsListener {
    private static final String mAppId     = "YOUR_EVLARA_APP_ID";
    private static final String mAppSecret = "YOUR_EVLARA_APP_SECRET";

    /**
     * Filled by ButterKnife.bind through EVLARAManager_ViewBinding, and null until the constructor
     * reaches that call.
     */
    @BindString(R.string.tag_evlara) String evlaraDebugTag;

    private Activity activity;
    private OfferwallsTab offerwallsTab;
    private Observation observation;
    private LoggedUser loggedUser;

    /**
     * The order matters: observation and loggedUser must exist before initOfferWall uses them.
     */
    public EVLARAManager(OfferwallsTab _offerwallsTab, Activity _activity) {
        super(_activity);

        activity = _activity;
        offerwallsTab = _offerwallsTab;

        observation = new Observation(_offerwallsTab);
        loggedUser = new LoggedUser(_activity);

        // register view binding
        ButterKnife.setDebug(true);
        // The binding reads the tag string from the activity's resources.
        ButterKnife.bind(this, activity);

        // Runs before initOfferWall, so the offers and points managers are used only after the SDK
        // has its credentials.
        AdManager.getInstance(_activity.getApplicationContext()).init(mAppId, mAppSecret);

        initOfferWall();
    }

    /**
     * Needs a logged user with a non-null id, because calling toString on a null id throws
     * NullPointerException.
     */
    public void initOfferWall() {
        // set custom user id
        OffersManager.getInstance(activity.getApplicationContext()).setCustomUserId(loggedUser.getUserLogged().getId().toString());

        // Paired with onAppExit in destroyOfferWall.
        OffersManager.getInstance(activity.getApplicationContext()).onAppLaunch();

        // Register the points change listening
        PointsManager.getInstance(activity.getApplicationContext()).registerNotify(this);

        // Register the points earn listening
        PointsManager.getInstance(activity.getApplicationContext()).registerPointsEarnNotify(this);

        // This string is the payload the observer's update receives, and each manager sends its
        // own.
        observation.notifyObserver("evlaraManagerInitSuccess");
    }

    public void checkBalance() {
        // queryPoints gives the SDK's total for the user, not a delta, so awardMissingTokens
        // compares totals.
        int userPoints = PointsManager.getInstance(activity).queryPoints();
        awardMissingTokens(userPoints);
    }

    public void notifyDenied() {
        observation.notifyObserver("evlaraManagerInitSuccess");
    }

    /**
     * Unregisters both callbacks that initOfferWall registered, so they stop reaching this object.
     */
    public void destroyOfferWall() {
        PointsManager.getInstance(activity.getApplicationContext()).unRegisterNotify(this);

        PointsManager.getInstance(activity.getApplicationContext()).unRegisterPointsEarnNotify(this);

        OffersManager.getInstance(activity.getApplicationContext()).onAppExit();
    }

    public void showOfferWall() {
        // The false and true arguments check the regular and the video offer config; the results
        // are only logged.
        boolean offersConfigChecked = OffersManager.getInstance(activity.getApplicationContext()).checkOffersAdConfig(false);
        boolean videoOffersConfigChecked = OffersManager.getInstance(activity.getApplicationContext()).checkOffersAdConfig(true);

        Log.d(evlaraDebugTag, "Offer init successfully?" + offersConfigChecked + " " + videoOffersConfigChecked);
        OffersManager.getInstance(activity.getApplicationContext()).showOffersWall();
    }

    @Override
    public void onVideoRewards(int points) {

    }

    @Override
    public void onPointBalanceChange(int balance) {

    }

    /**
     * The local sum includes points still in flight, so nothing is saved twice. Example: saved
     * plus pending is 120 and the SDK reports 150, so 30 is saved; at 150 or less, nothing is
     * saved.
     */
    private void awardMissingTokens(int pointsFromEVLARA) {
        // Integer.valueOf throws NumberFormatException if the sum string is not numeric.
        int savedUserPoints = Integer.valueOf(getSumForPointType("EVLARA"));
        if (savedUserPoints < pointsFromEVLARA) {
            int pointsDiff = pointsFromEVLARA - savedUserPoints;
            handleSavingPoints("EVLARA", pointsDiff);
        }
    }

    @Override
    public void onPointEarn(Context context, EarnPointsOrderList list) {
        // Each order becomes its own save request.
        for (int i = 0; i < list.size(); i++) {
            EarnPointsOrderInfo info = list.get(i);

            Log.i(evlaraDebugTag, info.getMessage());

            int points = info.getPoints();
            // Orders with zero or negative points are skipped.
            if (points > 0) {
                handleSavingPoints("EVLARA", points);
            }
        }
    }
}
