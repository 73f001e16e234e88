/*
 * Backs the dashboard fragment: it reads point totals and referral counts, runs the referral
 * request on its own thread and saves daily-login points through the inherited
 * CommonNonOfferwallPointSaver. Results go back to the fragment as strings through an Observation
 * built around it. A points-saved broadcast becomes "pointsJustSavedExtras", and save outcomes
 * that reach update become "savingPointsFailed" or "Saving POINTS complited.". The receiver is
 * registered in the constructor, so the owner must call unregisterPointSaveBroadcastReceiver when
 * it is done.
 */
package com.draberia.tokenfire.fragments.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.draberia.tokenfire.helpers.CommonNonOfferwallPointSaver;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.helpers.networking.APIRequests;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Events;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.Map;

class DashboardViewModel extends CommonNonOfferwallPointSaver implements Observer {

    private LoggedUser loggedUser;
    private APIRequests apiRequests;
    private BroadcastReceiver pointSaveBroadcastReceiver;
    private DashboardFragment dashboardFragment;
    private Observation observation;
    /**
     * Kept so that stopUpdateNumberOfReferralsThread can interrupt and join the same request
     * thread.
     */
    private Thread updateNumberOfReferralsThread;

    DashboardViewModel(DashboardFragment dashboardFragment) {
        // getActivity() feeds the superclass, requests, user and receiver, so the fragment must be
        // attached when this runs.
        super(dashboardFragment.getActivity());
        this.dashboardFragment = dashboardFragment;
        this.observation = new Observation(this.dashboardFragment);
        this.apiRequests = new APIRequests(this.dashboardFragment.getActivity());
        this.loggedUser = new LoggedUser(this.dashboardFragment.getActivity());
        this.setupPointSaveBroadcastReceiver();
    }

    private void setupPointSaveBroadcastReceiver() {
        pointSaveBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                observation.notifyObserver("pointsJustSavedExtras");
            }
        };

        this.dashboardFragment.getActivity().registerReceiver(pointSaveBroadcastReceiver, new IntentFilter(Point.POINTS_INTENT_FILTER));
    }


   String calculateTotalPointsValue() {
       return Point.fetchSumOfAllPoints();
    }

   String getNumberOfUserReferrals() {
       return loggedUser.getNumberOfUserReferrals();
    }

    void unregisterPointSaveBroadcastReceiver() {
        this.dashboardFragment.getActivity().unregisterReceiver(pointSaveBroadcastReceiver);
        pointSaveBroadcastReceiver = null;
    }

    void updateNumberOfReferrals() {
        // Each call replaces the stored thread, so only the latest one can be stopped later.
        updateNumberOfReferralsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                apiRequests.sendAPIRequestForNumberOfReferralsForUser(loggedUser, observation);
            }
        });

        updateNumberOfReferralsThread.start();
    }

    void stopUpdateNumberOfReferralsThread() throws InterruptedException {
        // join waits, after the interrupt, until run returns.
        updateNumberOfReferralsThread.interrupt();
        updateNumberOfReferralsThread.join();
    }

   String getLatestSavedPointsDateForUserDailyLogin() {
       // Returns date_created of the latest daily-login point, or null when there is none; the
       // fragment treats null as a reward that is ready.
       return Point.fetchLatestSavedPointsForUserDailyLogin() != null ? Point.fetchLatestSavedPointsForUserDailyLogin().getDate_created() : null;
    }

    void saveUserPointsForUserDailyLogin() {

        String pointEventName = "User daily login";
        // The point amount comes from the stored event with this name, not from a constant here.
        int numberOfPoints = Point_Events.fetchPointEventByName(pointEventName).getValue();
        String pointTypeName = "In app";

        this.awardUserWithPoints(pointEventName, numberOfPoints, pointTypeName);
    }

    @Override
    public <GenericType> void update(GenericType data) {
        if (dashboardFragment.getActivity() == null) {
            return;
        }

        // The inherited handling runs first, and fragment notifications are added after it.
        super.update(data);

        if ("savingPointsFailed".equals(data)) {
            observation.notifyObserver("savingPointsFailed");
        }

        try {
            // Only a map whose "message" text before the first "|" equals the success title is
            // forwarded. Any other data, plain strings included, throws inside this try and is
            // only printed. Example: "Saving POINTS complited. | details" splits and trims to
            // "Saving POINTS complited.".
            Map<String, String> notification = (Map) data;

            String notificationSummary = notification.get("message");
            String[] notificationFragments = notificationSummary.split("\\|");
            String notificationTitle = notificationFragments[0].trim();

            if (notificationTitle.equals("Saving POINTS complited.")) {
                observation.notifyObserver("Saving POINTS complited.");
            }

        } catch (Exception e) {
            System.out.println(e.toString());
        }

    }

}
