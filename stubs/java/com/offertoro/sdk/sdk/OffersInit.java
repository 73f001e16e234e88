/*
 * Stand-in for the OfferToro SDK, an ad service that no registry serves: the called members only.
 * The offer wall is created and opens a screen of this stand-in; credits come from this stand-in's
 * account for the user, which only award() credits, as the offer network would.
 */
package com.offertoro.sdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.offertoro.sdk.OTOfferWallSettings;
import com.offertoro.sdk.interfaces.OfferWallListener;

import java.util.HashMap;
import java.util.Map;

import offerwall.OfferWallActivity;

public class OffersInit {
    private static final OffersInit INSTANCE = new OffersInit();
    private final Map<String, Double> totals = new HashMap<>();
    private OfferWallListener listener;

    public static OffersInit getInstance() {
        return INSTANCE;
    }

    public void create(Activity activity) {
        if (listener != null) {
            listener.onOTOfferWallInitSuccess();
        }
    }

    public void setOfferWallListener(OfferWallListener listener) {
        this.listener = listener;
    }

    public void showOfferWall(Activity activity) {
        OfferWallActivity.open(activity, "OfferToro");
        listener.onOTOfferWallOpened();
    }

    /** Reports the user's total credits, with nothing newly credited. */
    public void getOTOfferWallCredits() {
        final double total = total(OTOfferWallSettings.getInstance().getUserId());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onOTOfferWallCredited(0, total);
            }
        });
    }

    /** The offer network credits the user, reported with the new total. */
    public synchronized void award(String user, final double credits) {
        final double total = total(user) + credits;
        totals.put(user, total);
        if (listener != null && user.equals(OTOfferWallSettings.getInstance().getUserId())) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onOTOfferWallCredited(credits, total);
                }
            });
        }
    }

    private synchronized double total(String user) {
        Double total = totals.get(user);
        return total == null ? 0 : total;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
