/*
 * Stand-in for the TrialPay SDK, an ad service that no registry serves: the called members only.
 * Events report offers once the app is initialised; firing one opens a screen of this stand-in;
 * rewards come from this stand-in's account for the user, which only award() credits, as the
 * offer network would.
 */
package com.trialpay.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Trialpay {
    private static String appKey = "";
    private static String sid;
    private static Context context;
    private static RewardsListener rewardsListener;
    private static final List<Integer> pendingRewards = new ArrayList<>();

    public interface RewardsListener {
        void onRewardAvailable();

        void onReward(String currency, int value);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setVerbosity(boolean verbose) {
    }

    public static void initApp(Context appContext, String key) {
        context = appContext;
        appKey = key;
    }

    public static void setSid(String userId) {
        sid = userId;
    }

    public static void setRewardsListener(RewardsListener listener) {
        rewardsListener = listener;
    }

    public static TrialpayEvent createEvent(String touchpoint, Object parameters) {
        return new TrialpayEvent(context, touchpoint);
    }

    /** Hands every reward waiting for the user to the rewards listener. */
    public static synchronized void showRewards() {
        for (int value : pendingRewards) {
            rewardsListener.onReward("Tokens", value);
        }
        pendingRewards.clear();
    }

    /** The offer network rewards the user; the listener hears that a reward is available. */
    public static synchronized void award(String user, int value) {
        if (rewardsListener != null && user.equals(sid)) {
            pendingRewards.add(value);
            post(new Runnable() {
                @Override
                public void run() {
                    rewardsListener.onRewardAvailable();
                }
            });
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
