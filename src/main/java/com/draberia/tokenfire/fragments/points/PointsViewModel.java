/*
 * Connects PointsFragment to networking and local storage. fetchPoints sends the points request
 * for the logged-in user's id on a new thread, and results are reported back through an
 * Observation wrapping the fragment. Local reads go straight to Point's static queries on the
 * caller's thread.
 */
package com.draberia.tokenfire.fragments.points;

import android.app.Activity;

import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.helpers.networking.APIRequests;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.List;

class PointsViewModel {
    private LoggedUser loggedUser;
    private APIRequests apiRequests;
    private Observation observation;

    PointsViewModel(Observer updateFragment, Activity activity) {
        apiRequests = new APIRequests(activity);
        observation = new Observation(updateFragment);
        loggedUser = new LoggedUser(activity);
    }

    /**
     * Every call starts its own thread, so repeated swipes can leave several requests running at
     * once. getUserLogged() is also evaluated on that thread.
     */
    void fetchPoints() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                apiRequests.sendAPIRequestForPoints(observation, loggedUser.getUserLogged().getId());
            }
        }).start();
    }

    List<Point> fetchPointsFromLocalDatabase() {
        return Point.fetchAllPoints();
    }

    /**
     * The total is returned as a String so it can be set directly as the toolbar text.
     */
    String getSumOfAllPoints() {
        return Point.fetchSumOfAllPoints();
    }
}
