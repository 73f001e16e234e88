/*
 * Stand-in for the Tapjoy SDK, an ad service that no registry serves: the called members only.
 * Connecting succeeds; the offer wall opens a screen of this stand-in; the currency comes from this
 * stand-in's account for the user, which only award() credits, as the offer network would.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public final class Tapjoy {
    static final String CURRENCY = "Tokens";
    private static final Map<String, Integer> balances = new HashMap<>();
    private static boolean connected;
    private static String userId;
    private static TJEarnedCurrencyListener earnedCurrencyListener;

    public static void setDebugEnabled(boolean enabled) {
    }

    /** Connects on a thread of its own and reports there, as the SDK does. */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, final TJConnectListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                connected = true;
                listener.onConnectSuccess();
            }
        }).start();
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        earnedCurrencyListener = listener;
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
        final int balance = balance(userId);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetCurrencyBalanceResponse(CURRENCY, balance);
            }
        });
    }

    /** The offer network credits the user: the balance grows and the earned currency is reported. */
    public static synchronized void award(String user, final int amount) {
        balances.put(user, balance(user) + amount);
        if (earnedCurrencyListener != null && user.equals(userId)) {
            final TJEarnedCurrencyListener listener = earnedCurrencyListener;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onEarnedCurrency(CURRENCY, amount);
                }
            });
        }
    }

    private static synchronized int balance(String user) {
        Integer balance = balances.get(user);
        return balance == null ? 0 : balance;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
