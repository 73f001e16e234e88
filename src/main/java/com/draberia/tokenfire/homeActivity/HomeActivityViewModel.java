/*
 * Backs HomeActivity. On construction it registers a receiver for Point.POINTS_INTENT_FILTER
 * broadcasts and relays each one as the string "pointsJustSavedExtras" through an Observation
 * built on the activity, the same string HomeActivity.update handles. It also answers
 * invite-dialog and point-total queries by delegating to LoggedUser and Point. The activity calls
 * unregisterPointSaveBroadcastReceiver in onDestroy to release the receiver.
 */
package com.draberia.tokenfire.homeActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.observing.Observation;

class HomeActivityViewModel {

    private HomeActivity homeActivity;
    private BroadcastReceiver pointSaveBroadcastReceiver;
    private Observation observation;

    HomeActivityViewModel(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
        observation = new Observation(homeActivity);
        // Registration happens in the constructor, so each new view model adds one receiver that
        // needs one matching unregister call.
        setupPointSaveBroadcastReceiver(homeActivity);
    }

    private void setupPointSaveBroadcastReceiver(final HomeActivity homeActivity) {
        pointSaveBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                observation.notifyObserver("pointsJustSavedExtras");
            }
        };
        homeActivity.registerReceiver(pointSaveBroadcastReceiver, new IntentFilter(Point.POINTS_INTENT_FILTER));
    }

    void unregisterPointSaveBroadcastReceiver() {
        homeActivity.unregisterReceiver(pointSaveBroadcastReceiver);
    }

    boolean shouldShowInviteDialog(LoggedUser loggedUser) {
        // Shows the dialog only to users not yet invited, and only while the invite-dialog event
        // exists and its points are not yet saved.
        return !loggedUser.getUserIsAlreadyInvited() && Point.arePointsNotYetSavedForInviteDialog();
    }

    String fetchSumOfAllPoints() {
        return Point.fetchSumOfAllPoints();
    }

}
