/*
 * Backs the gift store tab: fetchGiftStores asks the server for stores on a new thread and reports
 * through an Observation wrapping the given observer, while the other methods read active stores
 * from the local database, expose the logged-in user and decide when a refresh is complete.
 */
package com.draberia.tokenfire.fragments.gifts.store;

import android.app.Activity;

import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.helpers.networking.APIRequests;
import com.draberia.tokenfire.models.Gift_Store;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.List;

class GiftStoreTabViewModel {
    private Observation observation;
    private APIRequests apiRequests;
    private LoggedUser loggedUser;

    GiftStoreTabViewModel(Observer observer, Activity activity) {
        this.observation = new Observation(observer);
        this.apiRequests = new APIRequests(activity);
        this.loggedUser = new LoggedUser(activity);
    }

    void fetchGiftStores() {
        new Thread(new Runnable() {
            @Override public void run() {
                apiRequests.sendAPIRequestForGiftStore(observation);
            }
        }).start();
    }

    List<Gift_Store> fetchActiveGiftStoresFromLocalDatabase() {
        return Gift_Store.fetchActiveGiftStores();
    }

    public LoggedUser getLoggedUser() {
        return loggedUser;
    }

    /**
     * True only when both notices are present, in either order; ["giftStoreFetched"] gives false,
     * adding "giftStoreImagesCached" makes it true, and two copies of one notice stay false.
     */
    boolean checkIfAllIsPreparedForReload(List<String> refreshingGiftStoreNotificationList) {
        return refreshingGiftStoreNotificationList.contains("giftStoreFetched") &&
                            refreshingGiftStoreNotificationList.contains("giftStoreImagesCached");
    }
}
