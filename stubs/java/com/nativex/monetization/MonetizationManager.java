/*
 * Stand-in for the NativeX monetization SDK, an ad service that no registry serves: the called
 * members only. Sessions start and ads are fetched; the store ad opens a screen of this stand-in;
 * rewards come from this stand-in's account for the user, which only award() credits, as the
 * offer network would.
 */
package com.nativex.monetization;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nativex.monetization.business.reward.Reward;
import com.nativex.monetization.communication.RedeemRewardData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

import offerwall.OfferWallActivity;

public final class MonetizationManager {
    private static String userId;
    private static RewardListener rewardListener;
    private static int rewardCount;

    public static void createSession(Context context, String appId, String publisherUserId, final SessionListener listener) {
        userId = publisherUserId;
        post(new Runnable() {
            @Override
            public void run() {
                listener.createSessionCompleted(true, true, "Session created");
            }
        });
    }

    public static void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    public static void fetchAd(Activity activity, final NativeXAdPlacement placement, final OnAdEventV2 listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(AdEvent.FETCHED, new AdInfo(), placement.name());
            }
        });
    }

    public static void showReadyAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener) {
        listener.onEvent(AdEvent.BEFORE_DISPLAY, new AdInfo(), placement.name());
        OfferWallActivity.open(activity, "NativeX");
    }

    /** The offer network rewards the user; the reward is redeemed through the reward listener. */
    public static void award(String user, final double amount) {
        if (rewardListener != null && user.equals(userId)) {
            final RewardListener listener = rewardListener;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onRedeem(new RedeemRewardData(new Reward(String.valueOf(++rewardCount), "Tokens", amount)));
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
