/*
 * Connects the Tapjoy SDK for the logged-in user, prepares the offerwall placement and credits
 * Tapjoy rewards through the inherited handleSavingPoints. The constructor binds the debug tag and
 * calls activateTapjoy. On a successful connect, activateTapjoy requests placement content, starts
 * Tapjoy activity tracking on the UI thread and, when initializing, notifies the observer wrapped
 * around the offerwalls tab. The isInitializing flag travels through requestContent into the
 * placement listener and decides whether content is shown as soon as it is ready. checkBalance
 * compares the server balance with points already stored for the "Tapjoy" type and saves only the
 * difference.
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
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyManager extends OfferwallManager implements TJGetCurrencyBalanceListener {
    private static final String SDK_KEY = "YOUR_TAPJOY_SDK_KEY";

    @BindString(R.string.tag_tapjoy)
    String tapjoyDebugTag;

    private Activity activity;
    private LoggedUser loggedUser;
    private Observation observation;
    private OfferwallsTab offerwallsTab;

    /**
     * Placement used to request and show the offerwall content.
     */
    private TJPlacement placement;

    public TapjoyManager(final Activity activity, OfferwallsTab offerwallsTab, boolean isInitializing) {
        super(activity);
        observation = new Observation(offerwallsTab);
        this.activity = activity;
        this.offerwallsTab = offerwallsTab;
        ButterKnife.setDebug(true);
        // Binding must come before activateTapjoy, because the listeners registered there log with
        // tapjoyDebugTag.
        ButterKnife.bind(this, activity);
        // Must be set before activateTapjoy, which reads the user id from it for Tapjoy.setUserID.
        loggedUser = new LoggedUser(activity);
        activateTapjoy(isInitializing);

    }


    /**
     * Every call, including the reconnect from showOfferWall, connects again and registers a fresh
     * earned-currency listener.
     */
    private void activateTapjoy(final boolean isInitializing) {
        Tapjoy.setDebugEnabled(true);
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");

        Tapjoy.connect(this.activity.getApplicationContext(),
                SDK_KEY,
                connectFlags,
                new TJConnectListener() {
                    @Override
                    public void onConnectSuccess() {

                        System.out.println("Success");
                        // The placement is only created here, after a successful connect, so the
                        // field stays null until then; showOfferWall checks for that null.
                        requestContent(isInitializing);
                        // Posted with runOnUiThread so the tracking start and the tab notification
                        // run on the activity's UI thread.
                        TapjoyManager.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Tapjoy.onActivityStart(TapjoyManager.this.activity);
                                // Only the constructor's call can pass true, so reconnects from
                                // showOfferWall never notify the tab.
                                if (isInitializing){
                                    observation.notifyObserver("tapjoyManagerInitSuccess");
                                }

                            }
                        });
                    }

                    @Override
                    public void onConnectFailure() {
                        System.out.println("Failure");
                    }
                }
        );


        // The Tapjoy user ID is the logged-in user's id as text, e.g. id 42 becomes "42".
        Tapjoy.setUserID(String.valueOf(loggedUser.getUserLogged().getId()));
        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
            @Override
            public void onEarnedCurrency(String currencyName, int amount) {
                Log.d(tapjoyDebugTag, "user rewarded:" + currencyName + ", value:" + amount);
                // Saved under the same "Tapjoy" type that checkBalance sums, so these amounts
                // count toward the stored total.
                handleSavingPoints("Tapjoy", amount);
            }
        });

    }


    /**
     * Builds a new placement on each call, replacing any earlier one, and requests content only
     * while Tapjoy reports a connection.
     */
    private void requestContent(final boolean isInitializing) {
        TJPlacementListener placementListener = new TJPlacementListener() {

            @Override
            public void onRequestSuccess(TJPlacement placement) {
                Log.d(tapjoyDebugTag, "onRequestSuccess:" + placement.toString());
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                Log.d(tapjoyDebugTag, "onRequestFailure:" + error.toString());
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                Log.d(tapjoyDebugTag, "onContentReady:" + placement.toString());

                //Show right away unless only initializing
                if (!isInitializing) {
                    // Reads the field, which points to the placement created in the latest
                    // requestContent call.
                    TapjoyManager.this.placement.showContent();
                }
            }

            @Override
            public void onContentShow(TJPlacement placement) {
                Log.d(tapjoyDebugTag, "onContentShow:" + placement.toString());
            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                Log.d(tapjoyDebugTag, "onContentDismiss:" + placement.toString());
            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                Log.d(tapjoyDebugTag, "user purchase request:" + productId);
            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                // Reward requests are only logged; points are credited through the earned-currency
                // listener and checkBalance.
                Log.d(tapjoyDebugTag, "user rewarded:" + itemId + ", value:" + quantity);
            }
        };

        placement = new TJPlacement(activity, "TokenFire OfferWall", placementListener);

        placement.setVideoListener(new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(TJPlacement placement) {
            }

            @Override
            public void onVideoError(TJPlacement placement, String errorMessage) {
            }

            @Override
            public void onVideoComplete(TJPlacement placement) {
            }
        });

        //Start the content request
        if (Tapjoy.isConnected()) {
            placement.requestContent();
        }
    }

    public void showOfferWall() {
        // Before a connection succeeds there is no placement yet, and connecting again shows it
        if (placement != null && placement.isContentReady() && placement.isContentAvailable()) {
            placement.showContent();
        } else {
            // Passing false makes onContentReady call showContent as soon as the new request has
            // loaded.
            activateTapjoy(false);
        }


    }


    /**
     * Reports the activity stop to Tapjoy; starts are reported on connect and by
     * startTrackingOnActivityStart.
     */
    public void stopTrackingOnActivityStop() {
        Tapjoy.onActivityStop(activity);
    }

    public void startTrackingOnActivityStart() {
        Tapjoy.onActivityStart(activity);
    }



    public void checkBalance() {
        // The answer arrives later on this object, in onGetCurrencyBalanceResponse or its failure
        // callback.
        Tapjoy.getCurrencyBalance(this);
    }


    @Override
    public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
        // The stored sum comes back as a string and is parsed here; a non-numeric value throws
        // NumberFormatException. Example: stored 30 and balance 50 saves 20 more, while a balance
        // of 30 or less saves nothing.
        int summedOfferwallTokens  = Integer.valueOf(getSumForPointType("Tapjoy"));
        if (summedOfferwallTokens<balance){
            int diff = balance - summedOfferwallTokens;
            handleSavingPoints("Tapjoy", diff);
        }
    }

    /**
     * Failures are ignored, so nothing is saved until a later checkBalance succeeds.
     */
    @Override
    public void onGetCurrencyBalanceResponseFailure(String error) {

    }
}
