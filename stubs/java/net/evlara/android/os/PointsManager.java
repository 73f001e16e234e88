/*
 * Stand-in for the EVLARA offers SDK, an ad service that no registry serves: the called members
 * only. The offer wall opens a screen of this stand-in; points come from this stand-in's account
 * for the user, which only award() credits, as the offer network would.
 */
package net.evlara.android.os;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointsManager {
    private static PointsManager instance;
    private static final Map<String, Integer> balances = new HashMap<>();
    private final Context context;
    private final List<PointsChangeNotify> changeNotifies = new ArrayList<>();
    private final List<PointsEarnNotify> earnNotifies = new ArrayList<>();
    private String userId;

    private PointsManager(Context context) {
        this.context = context;
    }

    public static synchronized PointsManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PointsManager(context.getApplicationContext());
        }
        return instance;
    }

    void setUser(String userId) {
        this.userId = userId;
    }

    public void registerNotify(PointsChangeNotify notify) {
        changeNotifies.add(notify);
    }

    public void unRegisterNotify(PointsChangeNotify notify) {
        changeNotifies.remove(notify);
    }

    public void registerPointsEarnNotify(PointsEarnNotify notify) {
        earnNotifies.add(notify);
    }

    public void unRegisterPointsEarnNotify(PointsEarnNotify notify) {
        earnNotifies.remove(notify);
    }

    public synchronized int queryPoints() {
        Integer balance = userId == null ? null : balances.get(userId);
        return balance == null ? 0 : balance;
    }

    /** The offer network credits the user: the balance changes and the earned points are reported. */
    public synchronized void award(String user, final int points) {
        Integer balance = balances.get(user);
        balances.put(user, (balance == null ? 0 : balance) + points);
        if (!user.equals(userId)) {
            return;
        }
        final int newBalance = queryPoints();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (PointsEarnNotify notify : new ArrayList<>(earnNotifies)) {
                    notify.onPointEarn(context, new EarnPointsOrderList(new EarnPointsOrderInfo(points)));
                }
                for (PointsChangeNotify notify : new ArrayList<>(changeNotifies)) {
                    notify.onPointBalanceChange(newBalance);
                }
            }
        });
    }
}
