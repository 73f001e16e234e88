/*
 * Backs the codes tab: fetchGifts asks the server for the logged-in user's gifts on a new thread
 * and reports the outcome through an Observation wrapping the given observer, while
 * fetchGiftsFromLocalDatabase reads stored gifts synchronously on the caller's thread.
 */
package com.draberia.tokenfire.fragments.gifts.codes;

import android.app.Activity;

import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.helpers.networking.APIRequests;
import com.draberia.tokenfire.models.Gift;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.List;

class GiftCodesTabViewModel {
    private Observation observation;
    private APIRequests apiRequests;
    private LoggedUser loggedUser;

    GiftCodesTabViewModel(Observer observer, Activity activity) {
        this.observation = new Observation(observer);
        this.apiRequests = new APIRequests(activity);
        this.loggedUser = new LoggedUser(activity);
    }

    void fetchGifts() {
        new Thread(new Runnable() {
            @Override public void run() {
                // The user lookup runs inside the worker thread too, not on the caller's thread.
                int userId = loggedUser.getUserLogged().getId();
                apiRequests.sendAPIRequestForGifts(observation, userId);
            }
        }).start();
    }

    List<Gift> fetchGiftsFromLocalDatabase() {
        return Gift.fetchGifts();
    }
}
