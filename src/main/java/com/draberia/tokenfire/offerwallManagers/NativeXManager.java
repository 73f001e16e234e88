/*
 * Links the NativeX monetization SDK to point saving. The constructor binds the debug tag and
 * starts a session keyed by the logged user's id, with this object as both session and reward
 * listener. If isLogin is true, it also sends "nativeXManagerInitSuccess". When
 * createSessionCompleted reports success and a ready ad, it fetches the Store_Open placement.
 * showStoreOpen shows that placement only when isLogin is false, first creating the session again.
 * onRedeem saves each redeemed reward's amount separately.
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
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.business.reward.Reward;
import com.nativex.monetization.communication.RedeemRewardData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

public class NativeXManager extends OfferwallManager implements OnAdEventV2, SessionListener, RewardListener {

    /**
     * Set by NativeXManager_ViewBinding during ButterKnife.bind.
     */
    @BindString(R.string.tag_nativex) String nativexDebugTag;

    private Activity activity;
    private OfferwallsTab offerwallsTab;
    private Observation observation;
    private LoggedUser loggedUser;

    /**
     * isLogin decides whether the init message is sent right away.
     */
    public NativeXManager(Activity _activity, OfferwallsTab _offerwallsTab, boolean isLogin) {
        super(_activity);

        activity = _activity;
        offerwallsTab = _offerwallsTab;

        observation = new Observation(_offerwallsTab);
        loggedUser = new LoggedUser(_activity);

        // register view binding
        ButterKnife.setDebug(true);
        ButterKnife.bind(this, activity);

        initializeMonetizationManager(_activity.getApplicationContext(), isLogin);
    }

    private void initializeMonetizationManager(Context _context, boolean isLogin) {
        // activity is assigned before the constructor calls this. If either value is null, no
        // session starts and no message is sent.
        if (_context != null && activity != null) {
            MonetizationManager.createSession(_context, "YOUR_NATIVEX_APP_ID", String.valueOf(loggedUser.getUserLogged().getId()), this);
            MonetizationManager.setRewardListener(this);

            if (isLogin) {
                observation.notifyObserver("nativeXManagerInitSuccess");
            }
        }
    }

    /**
     * With isLogin true this does nothing at all.
     */
    public void showStoreOpen(boolean isLogin) {

        if (!isLogin) {
            // Creates the session again with isLogin false, so no init message goes out from here.
            initializeMonetizationManager(activity.getApplicationContext(), isLogin);
            MonetizationManager.showReadyAd(activity, NativeXAdPlacement.Store_Open, this);
        }
    }

    @Override
    public void onEvent(AdEvent adEvent, AdInfo adInfo, String message) {
        // The switch below only logs; no event changes any state.
        Log.d(nativexDebugTag, "Event" + adEvent.toString() + " addinfo:" + adInfo.toString() + " string" +  message );

        switch (adEvent)
        {
            case FETCHED:
                Log.d(nativexDebugTag, "FETCHED");
                break;
            case NO_AD:
                Log.d(nativexDebugTag, "NO_AD");
                break;
            case BEFORE_DISPLAY:
                Log.d(nativexDebugTag, "BEFORE_DISPLAY");
                break;
            case ERROR:
                Log.d(nativexDebugTag, "ERROR");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRedeem(RedeemRewardData redeemRewardData) {
        Log.d(nativexDebugTag, "onRedeem triggered");

        int rewardAmount = 0;
        // Each reward is a separate save request. The double amount is cast to int, which
        // truncates: 2.7 saves 2.
        for (Reward reward : redeemRewardData.getRewards())
        {
            Log.d(nativexDebugTag, "Reward: rewardName:"+reward.getRewardName()+" rewardId:"+reward.getRewardId()+" amount:"+Double.toString(reward.getAmount()));
            rewardAmount += reward.getAmount();

            handleSavingPoints("NativeX", (int)reward.getAmount());
        }

    }

    @Override
    public void createSessionCompleted(boolean success, boolean successAdReady, String message) {
        // Both flags must be true. Otherwise only a log line is written and no ad is fetched.
        if (success && successAdReady)
        {
            // Passes this as the event listener, so fetch events reach onEvent.
            MonetizationManager.fetchAd(activity, NativeXAdPlacement.Store_Open, this);
        }
        else
        {
            Log.d(nativexDebugTag,"Something isn't set up correctly!");
        }
    }
}
