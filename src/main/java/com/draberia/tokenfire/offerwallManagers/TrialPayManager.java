/*
 * Sets up the TrialPay SDK, creates an "OfferWall" event and credits TrialPay rewards through the
 * inherited handleSavingPoints. The constructor first wraps the offerwalls tab in an Observation.
 * It then runs setupInitialValues, which notifies the tab at once if an app key is already set, or
 * otherwise initializes the SDK with the user id and a rewards listener. Last, it creates the
 * event, whose HAS_OFFERS status also notifies the tab. fireTrialPayEvent fires that event by
 * name.
 */
package com.draberia.tokenfire.offerwallManagers;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.offers.offerwalls.OfferwallsTab;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.observing.Observation;
import com.trialpay.android.TPEventStatus;
import com.trialpay.android.Trialpay;
import com.trialpay.android.TrialpayEvent;
import com.trialpay.android.TrialpayEventStatusChangeListener;

public class TrialPayManager extends OfferwallManager implements Trialpay.RewardsListener {
    /**
     * Set by ButterKnife.bind near the end of the constructor.
     */
    @BindString(R.string.tag_trialpay)
    String trialpayDebugTag;


    private final String trialPayAppId = "YOUR_TRIALPAY_APP_KEY";
    private TrialpayEvent tpButtonOfferWall;
    private Observation observation;
    private OfferwallsTab offerwallsTab;

    public TrialPayManager(OfferwallsTab offerwallsTab, AppCompatActivity activity) {
        super(activity);
        // Must run first, because setupInitialValues and the event status listener both call
        // observation.notifyObserver.
        setupObservation(offerwallsTab);
        setupInitialValues(activity);
        setupOfferWallEvent();
        ButterKnife.setDebug(true);
        ButterKnife.bind(this, activity);
        this.offerwallsTab = offerwallsTab;
    }

    private void setupOfferWallEvent() {
        tpButtonOfferWall = createTrialPayEvent("OfferWall");
        tpButtonOfferWall.setOnStatusChange(new TrialpayEventStatusChangeListener() {
            @Override
            public void statusChanged(TrialpayEvent event, TPEventStatus status) {
                Log.d(trialpayDebugTag, "OfferWall " + status.toString());
                if (TPEventStatus.HAS_OFFERS.equals(status)) {
                   observation.notifyObserver("trialPayManagerInitSuccess");
                }
            }
        });
    }



    private void setupObservation(OfferwallsTab offerwallsTab) {
        observation = new Observation(offerwallsTab);
    }

    private void setupInitialValues(Activity context) {
        if (context != null){
            // A non-empty app key means initApp ran earlier. Setup is skipped and the tab is told
            // right away, keeping the sid and rewards listener already set.
            if (!Trialpay.getAppKey().isEmpty()){
                observation.notifyObserver("trialPayManagerInitSuccess");

            }else {
                /*
                * Turn on verbose data logging
                */
                Trialpay.setVerbosity(true);
                /*
                 * Initialize the TrialpaySDK environment
                 */
                Trialpay.initApp(context, trialPayAppId);
                LoggedUser loggedUser = new LoggedUser(context);
                // The TrialPay sid is the logged-in user's id as a string.
                String userID = loggedUser.getUserLogged().getId().toString();
                Trialpay.setSid(userID);
                // This anonymous listener is the one registered with Trialpay, not the class's own
                // RewardsListener methods, whose onReward only prints the currency.
                Trialpay.setRewardsListener(new Trialpay.RewardsListener() {
                    @Override
                    public void onRewardAvailable() {
                        Trialpay.showRewards();
                    }

                    @Override
                    public void onReward(String currency, int value) {
                        /*
                       * Rewards below 1 are ignored
                       */

                        if (value > 0) {
                            handleSavingPoints("TrialPay", value);
                        }
                    }
                });
            }
        }

        


    }


    public void fireTrialPayEvent(String event) {
        // Only the name "OfferWall" fires anything; other names are ignored, and a null name
        // throws NullPointerException.
        if (event.equals("OfferWall")) {
            tpButtonOfferWall.fire();
        }
    }


    private TrialpayEvent createTrialPayEvent(final String event) {
        // The event is created with no extra parameters.
        return Trialpay.createEvent(event, null);
    }


    @Override
    public void onReward(String currency, int value) {
        System.out.println(currency);
    }

    @Override
    public void onRewardAvailable() {
            Trialpay.showRewards();
    }


}
