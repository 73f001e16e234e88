/*
 * Stand-in for the Supersonic mediation SDK, an ad service that no registry serves: the called
 * members only. The offer wall initialises; showing it opens a screen of this stand-in; credits
 * come from this stand-in's account for the user, which only award() credits, as the offer
 * network would.
 */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import offerwall.OfferWallActivity;

public class Supersonic {
    private final Map<String, Integer> credits = new HashMap<>();
    private OfferwallListener listener;
    private Activity activity;
    private String userId;
    private boolean available;

    public boolean isOfferwallAvailable() {
        return available;
    }

    public void setOfferwallListener(OfferwallListener listener) {
        this.listener = listener;
    }

    public void initOfferwall(Activity activity, String appKey, String userId) {
        this.activity = activity;
        this.userId = userId;
        post(new Runnable() {
            @Override
            public void run() {
                available = true;
                listener.onOfferwallInitSuccess();
            }
        });
    }

    public void showOfferwall() {
        OfferWallActivity.open(activity, "Supersonic");
        listener.onOfferwallOpened();
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    /** The offer network credits the user, reported through the offer wall listener. */
    public synchronized void award(String user, final int amount) {
        final int total = (credits.containsKey(user) ? credits.get(user) : 0) + amount;
        credits.put(user, total);
        if (listener != null && user.equals(userId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onOfferwallAdCredited(amount, total, false);
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
