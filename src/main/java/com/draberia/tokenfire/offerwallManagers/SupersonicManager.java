/*
 * Links the Supersonic mediation SDK's offer wall to point saving. The constructor sets up the
 * Observation on the given observer, binds the debug tag, and calls setupInitialValues. That
 * method enables client-side callbacks and takes the SDK singleton. If the offer wall is already
 * available, it sends "supersonicManagerInitSuccess" at once. Otherwise it sets the listener and
 * starts init, and the listener's init-success callback sends the same message. Credits reported
 * to the listener are saved through handleSavingPoints.
 */
package com.draberia.tokenfire.offerwallManagers;

import android.app.Activity;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;
import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

public class SupersonicManager extends OfferwallManager {

    /**
     * Set by SupersonicManager_ViewBinding during ButterKnife.bind.
     */
    @BindString(R.string.tag_supersonic) String supersonicDebugTag;

    private String supersonicAppKey = "YOUR_SUPERSONIC_APP_KEY";
    private Supersonic supersonicMediationAgent;
    private Activity activity;
    private Observation observation;
    private LoggedUser loggedUser;
    // Offerwall callback listener.
    private OfferwallListener offerwallListener = new OfferwallListener() {
        @Override
        public void onOfferwallInitSuccess() {
            System.out.println("onOfferwallInitSuccess");
            // Same text as the already-available path, so observers see one message whichever path
            // runs.
            observation.notifyObserver("supersonicManagerInitSuccess");
        }

        @Override
        public void onOfferwallInitFail(SupersonicError supersonicError) {
            System.out.println("onOfferwallInitFail");
        }

        @Override
        public void onOfferwallOpened() {
            System.out.println("onOfferwallOpened");
        }

        @Override
        public void onOfferwallShowFail(SupersonicError supersonicError) {
            System.out.println("onOfferwallShowFail");
        }

        @Override
        public boolean onOfferwallAdCredited(int creditsEarnedFromLastOffer, int totalCreditsEarnedByUser, boolean totalCreditFlag) {
            // Example: (5, 40, false) saves 5; (0, 40, true) and (5, 40, true) save nothing.
            if (creditsEarnedFromLastOffer > 0 && !totalCreditFlag) {
                // update tokens
                handleSavingPoints("Supersonic", creditsEarnedFromLastOffer);
            }

            return true;
        }

        @Override
        public void onGetOfferwallCreditsFail(SupersonicError supersonicError) {
            System.out.println("onGetOfferwallCreditsFail");
        }

        @Override
        public void onOfferwallClosed() {
            System.out.println("onOfferwallClosed");
        }
    };

    public SupersonicManager(Activity _activity, Observer _observer) {
        super(_activity);

        // Assigned before setupInitialValues, which may send a notification immediately.
        observation = new Observation(_observer);
        loggedUser = new LoggedUser(_activity);

        // register view binding
        ButterKnife.setDebug(true);
        ButterKnife.bind(this, _activity);

        setupInitialValues(_activity);
    }

    private void setupInitialValues(Activity _activity) {
        activity = _activity;
        loggedUser = new LoggedUser(_activity);
        // set flag to support client side callbacks.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        // Stored in the field that showSupersonicOfferwall and the getter use.
        supersonicMediationAgent = SupersonicFactory.getInstance();

        // This branch sets no listener, so this instance's credit callback is not registered by
        // it.
        if (supersonicMediationAgent.isOfferwallAvailable()) {
            observation.notifyObserver("supersonicManagerInitSuccess");
        } else {
            try {
                // set offerwall callback listener.
                supersonicMediationAgent.setOfferwallListener(offerwallListener);
                // initialize the Supersonic SDK offerwall - called after setting the listener.
                supersonicMediationAgent.initOfferwall(_activity, supersonicAppKey, String.valueOf(loggedUser.getUserLogged().getId()));
            } catch (Exception e) {
                // If init fails, the error is only printed and no success message is sent.
                System.out.println(e.toString());
            }
        }
    }

    public void showSupersonicOfferwall() {
        supersonicMediationAgent.showOfferwall();
    }

    /**
     * Returns the agent set in setupInitialValues.
     */
    public Supersonic getSupersonicMediationAgent() {
        return supersonicMediationAgent;
    }
}
