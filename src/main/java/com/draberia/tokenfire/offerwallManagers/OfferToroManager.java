/*
 * Links the OfferToro offer wall to point saving. If the shared settings singleton reports it is
 * not initialized, the constructor configures it with the app id, key and logged user id. It then
 * creates the wall on the UI thread, sends "offerToroManagerInitSuccess", and installs a listener
 * whose credited callback saves points. If the settings are already initialized, the constructor
 * only sends the message and sets no listener of its own. showOfferWall and checkBalance call the
 * SDK singleton; points are saved only in the listener's credited callback.
 */
package com.draberia.tokenfire.offerwallManagers;

import android.app.Activity;
import android.util.Log;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.offers.offerwalls.OfferwallsTab;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.observing.Observation;
import com.offertoro.sdk.OTOfferWallSettings;
import com.offertoro.sdk.interfaces.OfferWallListener;
import com.offertoro.sdk.sdk.OffersInit;

public class OfferToroManager extends OfferwallManager {

    /**
     * Set by OfferToroManager_ViewBinding during ButterKnife.bind.
     */
    @BindString(R.string.tag_offertoro) String offerToroDebugTag;

    private static final String OW_APP_ID = "YOUR_OFFERTORO_APP_ID";
    private static final String OW_SECRET_KEY = "YOUR_OFFERTORO_SECRET_KEY";
    private static final String OW_USER_ID = ""; // a user's unique identifier, which can be used to reward him

    private Observation observation;
    private Activity activity;
    private LoggedUser loggedUser;

    public OfferToroManager(Activity _activity, OfferwallsTab _offerwallsTab) {
        super(_activity);

        observation = new Observation(_offerwallsTab);
        activity = _activity;
        loggedUser = new LoggedUser(_activity);

        ButterKnife.setDebug(true);
        ButterKnife.bind(this, activity);

        // configInit runs only while the settings report that they are not initialized.
        if (!OTOfferWallSettings.getInstance().isInitialized()) {
            OTOfferWallSettings.getInstance().configInit(OW_APP_ID, OW_SECRET_KEY, String.valueOf(loggedUser.getUserLogged().getId()));
            // If the constructor already runs on the UI thread, runOnUiThread runs this at once,
            // before the listener below is set; otherwise it is queued. The message follows
            // create, not the SDK's init-success callback.
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OffersInit.getInstance().create(activity);
                    observation.notifyObserver("offerToroManagerInitSuccess");
                }
            });

            OffersInit.getInstance().setOfferWallListener(new OfferWallListener() {

                @Override
                public void onOTOfferWallInitSuccess() {
                    // SDK was inited with this new settings
                    Log.d(offerToroDebugTag, "Offerwall init successfully");
                }

                @Override
                public void onOTOfferWallInitFail(String message) {
                    // SDK could not be inited with this new settings
                    Log.d(offerToroDebugTag, "Offerwall init failed");
                }

                @Override
                public void onOTOfferWallOpened() {
                    // offer wall opened event
                    Log.d(offerToroDebugTag, "Wall opened");
                }

                @Override
                public void onOTOfferWallCredited(double credits, double totalCredits) {
                    Log.d(offerToroDebugTag, "User awarded credits:" + credits + " , totalCredits:" + totalCredits);
                    // credited for an offer completed on the offer wall
                    if (credits > 0) {
                        handleSavingPoints("OfferToro", (int)credits);
                    } else {
                        // A balance report: save what the local sum lacks
                        int userPoints = Integer.valueOf(getSumForPointType("OfferToro"));
                        // The cast binds to totalCredits before the subtraction. Example: local
                        // sum 40 and totalCredits 55.0 saves 15; totalCredits 55.9 also saves 15.
                        if (userPoints < totalCredits) {
                            handleSavingPoints("OfferToro", ((int) totalCredits - userPoints));
                        }
                    }
                }

                @Override
                public void onOTOfferWallClosed() {
                    // offer wall closed event
                    Log.d(offerToroDebugTag, "Wall closed");
                }
            });
        } else {
            // Sent at once on the calling thread, unlike the queued message in the first branch.
            observation.notifyObserver("offerToroManagerInitSuccess");
        }
    }

    public void showOfferWall() {
        OffersInit.getInstance().showOfferWall(activity);
    }

    public void checkBalance() {
        // Returns nothing here, and no points are saved by this call itself.
        OffersInit.getInstance().getOTOfferWallCredits();
    }
}
