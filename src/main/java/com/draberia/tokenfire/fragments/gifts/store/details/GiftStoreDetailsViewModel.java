/*
 * Holds one gift store item's display fields and redeems that item for the first stored user.
 * saveGift sends the save request on a new thread, and the outcome arrives later in update through
 * apiRequestObservation, which wraps this object. When the first pipe-separated part of the
 * message reports the gift saved, the second part becomes the creation date, a local Gift record
 * is written and the item's value is deducted as negative points. A later points-saved message is
 * forwarded to the fragment, so setFragmentObservation must be called before then; otherwise
 * fargmentObservation is null and the resulting exception is only printed.
 */
package com.draberia.tokenfire.fragments.gifts.store.details;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.draberia.tokenfire.helpers.AuxilirayMethods;
import com.draberia.tokenfire.helpers.CommonNonOfferwallPointSaver;
import com.draberia.tokenfire.helpers.networking.APIRequests;
import com.draberia.tokenfire.helpers.networking.Connection;
import com.draberia.tokenfire.models.Gift;
import com.draberia.tokenfire.models.Gift_Store;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.User;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.List;
import java.util.Map;

public class GiftStoreDetailsViewModel extends CommonNonOfferwallPointSaver implements Observer {

    String title;
    int value;
    String description;
    String realValue;
    Drawable drawable;

    private User user;
    private Gift_Store giftStore;
    private APIRequests apiRequests;
    private Connection connection;

    private Observation fargmentObservation;
    private Observation apiRequestObservation;

    private String dateCreated;

    Activity activity;



    public GiftStoreDetailsViewModel(Drawable drawable, Activity activity, Gift_Store giftStore) {
        super(activity);

        this.activity = activity;
        this.title = giftStore.getName();
        this.value = giftStore.getValue();
        this.description = giftStore.getDescription();
        this.realValue = giftStore.getReal_value();
        this.drawable = drawable;

        this.apiRequestObservation = new Observation(this);
        this.apiRequests = new APIRequests(activity);

        this.giftStore = giftStore;

        // Takes the first entry returned by User.getUsers() as the user who redeems the gift.
        this.user = User.getUsers().get(0);

        this.connection = new Connection(activity);
    }


    //region Business & Data Layer



    int calculateTotalPointsValue() {
        // Sums the values of every stored point, so negative redemption entries lower the total;
        // for example 10, 25 and -5 give 30, and an empty store gives 0.
        List<Point> points = Point.fetchAllPoints();

        int totalValue = 0;

        for (Point point : points) {
            totalValue += point.getValue();
        }

        return  totalValue;
    }



    void saveGift() {
        // Runs the request off the caller's thread; nothing is returned here, and the server's
        // answer reaches update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Passes the user id, the literal string "false", and the store item's name and
                // id, in that order.
                String redeemingGiftData = AuxilirayMethods.generateDataForSavingGift(
                        user.getId(),
                        "false",
                        giftStore.getName(),
                        giftStore.getId()
                );

                apiRequests.sendAPIRequestForSavingGift(apiRequestObservation, redeemingGiftData);
            }
        }).start();
    }



    private void saveGiftToLocalDatabase() {
        Gift gift = new Gift();

        gift.setUser_id_id(this.user.getId());
        gift.setStore_id_id(this.giftStore.getId());
        // dateCreated is only set in update, just before this method runs, from the server's
        // confirmation message.
        gift.setDate_created(this.dateCreated);
        gift.setIs_reedemed(false);

        gift.saveGift();
    }


    boolean isConnectedToInternet() {
        return connection.isConnectedToInternet();
    }


    public void setDateCreated(String dateCreated){
        this.dateCreated = dateCreated;
    }


    void setFragmentObservation(Observer observer) {
        this.fargmentObservation = new Observation(observer);
    }



    Gift_Store getGiftStore() { return this.giftStore; }


    //endregion


    @Override
    public<GenericType> void update(GenericType data) {
        // The superclass's update runs first, for every notification, before the messages below
        // are checked.
        super.update(data);

        try {
            // The cast is unchecked; non-Map data or a missing "message" key throws, and the catch
            // block below only prints the exception.
            Map<String, String> notification = (Map) data;
            // The pipe is escaped because split takes a regex; "Saving GIFT complited.|X" gives
            // the status at index 0 and X at index 1, and a message without a pipe makes index 1
            // throw.
            String[] notificationComponents = notification.get("message").split("\\|");

            if (notificationComponents[0].trim().equals("Saving GIFT complited.")) {
                this.setDateCreated(notificationComponents[1].trim());

                this.saveGiftToLocalDatabase();

                // Deducts the item's price as a negative award; a gift worth 500 records -500
                // points with the note "Gift redeem".
                awardUserWithPoints(null, this.giftStore.getValue() * -1, "Gift redeem");
            }

            if (notificationComponents[0].trim().equals("Saving POINTS complited.")) {
                fargmentObservation.notifyObserver("giftSavedAndPointsTakenFromSum");
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    public Activity getActivity() {
        return activity;
    }

}
