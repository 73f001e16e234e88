/*
 * Backs the hot offers tab: it loads stored custom offers on a worker thread, asks the server for
 * fresh offers for the user's country, and builds the mixed list the tab's adapter shows. The tab
 * is wrapped in an Observation; the local load notifies it with
 * "customOffersFetchedFromLocalDatabase", and the same Observation is handed to the API request.
 * getAdapterData rebuilds the header strings and "get started" cards from the point-event and
 * point records on every call. Completed or inactive social tasks therefore drop out of the list
 * without any extra step.
 */
package com.draberia.tokenfire.fragments.offers.customOffers;

import android.app.Activity;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.helpers.networking.APIRequests;
import com.draberia.tokenfire.helpers.networking.Connection;
import com.draberia.tokenfire.helpers.networking.countryCode.CountryCodeHandler;
import com.draberia.tokenfire.models.Card;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Events;
import com.draberia.tokenfire.models.customOffers.Custom_Offer;
import com.draberia.tokenfire.models.customOffers.Custom_Offers_JSON;
import com.draberia.tokenfire.observing.Observation;

import java.util.ArrayList;
import java.util.List;

class CustomOffersViewModel {
    private Activity activity;
    private Connection connection;
    private APIRequests apiRequests;
    private Observation customOffersObservation;
    private List<Custom_Offer> customOffers;
    private List<String> headerTitles;
    private List<Card> getStartedCards;

    CustomOffersViewModel(Activity activity, CustomOffersTab customOffersTab) {
        this.activity = activity;
        connection = new Connection(activity);
        apiRequests = new APIRequests(activity);
        customOffersObservation = new Observation(customOffersTab);
        customOffers = new ArrayList<>();
        headerTitles = new ArrayList<>();
        getStartedCards = new ArrayList<>();
        // At construction customOffers is still empty, so a second header here is always the
        // fallback text; getAdapterData rebuilds both lists later.
        prepareHeaderTitles();
        prepareGetStartedCards();
    }

    void fetchCustomOffersFromLocalDatabase() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The current list is emptied before a new one is assigned, so a list obtained
                // earlier from getCustomOffers ends up empty rather than stale.
                if(customOffers.size() > 0) {
                    customOffers.clear();
                }
                List<Custom_Offer> storedOffers = new Custom_Offers_JSON().fetchCustomOffersObjects();
                // Nothing stored yet gives no offers, not null
                customOffers = storedOffers != null ? storedOffers : new ArrayList<Custom_Offer>();
                // The notification comes only after customOffers has been replaced, so an observer
                // that calls getAdapterData at this point sees the loaded offers.
                customOffersObservation.notifyObserver("customOffersFetchedFromLocalDatabase");
            }
        }).start();
    }

    void refreshAndReloadCustomOffers() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The country code is looked up on the worker thread on each refresh, and the
                // request gets the same Observation that the local load notifies.
                CountryCodeHandler countryCodeHandler = new CountryCodeHandler(activity, null);

                apiRequests.sendAPIRequestForCustomOffers(countryCodeHandler.getUserCountryCode(), customOffersObservation);
            }
        }).start();
    }

    private void prepareHeaderTitles() {
        // The null checks have to come first in the condition below: the three ...NotYet helpers
        // read the event's id without checking, and short-circuit evaluation keeps them from
        // running when an event is missing.
        Point_Events pointEventsYoutubeTutorial = Point_Events.fetchPointEventByName("YouTube tutorial");
        Point_Events pointEventsFacebookLike = Point_Events.fetchPointEventByName("Facebook like");
        Point_Events pointEventsTwitterFollow = Point_Events.fetchPointEventByName("Twitter follow");

        // Headers are needed whenever any get started card can be shown
        if(pointEventsYoutubeTutorial != null && pointEventsFacebookLike != null && pointEventsTwitterFollow != null &&
                (isYoutubeTutorialNotWatchedYet() || isFacebookLikeNotPressedYet() || isTwitterFollowNotPressedYet()) &&
                (pointEventsYoutubeTutorial.is_active() || pointEventsFacebookLike.is_active() || pointEventsTwitterFollow.is_active())) {
            headerTitles.add("Get started");

            // Which second title is used depends on the offers held at call time; with zero offers
            // the tab shows the fallback message and no offers under it.
            if(customOffers.size() > 0) {
                headerTitles.add("Hot offers");
            }else {
                headerTitles.add("Currently there is no Hot Offers. Checkout our Offerwalls tab for offers!");
            }
        }
    }

    private void prepareGetStartedCards() {
        Point_Events pointEventsYoutubeTutorial = Point_Events.fetchPointEventByName("YouTube tutorial");
        Point_Events pointEventsFacebookLike = Point_Events.fetchPointEventByName("Facebook like");
        Point_Events pointEventsTwitterFollow = Point_Events.fetchPointEventByName("Twitter follow");

        // A single missing event hides every card, not just its own, because the helpers cannot
        // run safely without all three.
        if(pointEventsYoutubeTutorial != null && pointEventsFacebookLike != null && pointEventsTwitterFollow != null){

            // A card needs both conditions, no recorded point for the task and an active event;
            // its token value is the event's value.
            if(isYoutubeTutorialNotWatchedYet() && pointEventsYoutubeTutorial.is_active()) {
                getStartedCards.add(new Card("Explainer Video", "Watch our explainer video", R.drawable.tutorial, R.string.card_offer_tutorial,
                        getPointEventValue("YouTube tutorial"), false));
            }
            if(isFacebookLikeNotPressedYet() && pointEventsFacebookLike.is_active()) {
                getStartedCards.add(new Card("Like us on Facebook", "Like our page and earn tokens", R.drawable.facebook, R.string.card_offer_connect_to_facebook,
                        getPointEventValue("Facebook like"), false));
            }
            if(isTwitterFollowNotPressedYet() && pointEventsTwitterFollow.is_active()){
                getStartedCards.add(new Card("Follow us on Twitter", "Follow our page and earn tokens" ,R.drawable.twitter, R.string.card_offer_twitter_follow,
                        getPointEventValue("Twitter follow"), false));
            }
        }
    }

    /**
     * Only reached after the caller has found the named event, so the fetch here returns a
     * non-null event.
     */
    private int getPointEventValue(String pointEventName) {
        Point_Events pointEvent = Point_Events.fetchPointEventByName(pointEventName);
        return pointEvent.getValue();
    }

    private boolean isYoutubeTutorialNotWatchedYet() {
        Point_Events pointEvent = Point_Events.fetchPointEventByName("YouTube tutorial");
        // Any point stored under this event's id counts as completed; one record is enough to hide
        // the card.
        List<Point> points = Point.fetchAllPointsForPointEvent(pointEvent.getId());

        // There is no entries in 'Points' table which indicated that we are already completed that point.
        // Which means that tutorial is not watched yet.
        return points.isEmpty();
    }

    private boolean isFacebookLikeNotPressedYet() {
        Point_Events pointEvent = Point_Events.fetchPointEventByName("Facebook like");
        List<Point> points = Point.fetchAllPointsForPointEvent(pointEvent.getId());

        return points.isEmpty();
    }

    private boolean isTwitterFollowNotPressedYet() {
        Point_Events pointEvent = Point_Events.fetchPointEventByName("Twitter follow");
        List<Point> points = Point.fetchAllPointsForPointEvent(pointEvent.getId());

        return points.isEmpty();
    }

    /**
     * Headers and cards are cleared and rebuilt from the database on each call, so a task
     * completed since the last call loses its card here.
     */
    List<Object> getAdapterData() {
        headerTitles.clear();
        getStartedCards.clear();
        prepareHeaderTitles();
        prepareGetStartedCards();

        List<Object> adapterData = new ArrayList<>();

        // If there is at least one get started card, headerTitles holds both titles.
        if(getStartedCards.size() > 0) {
            adapterData.add(headerTitles.get(0));
            adapterData.addAll(getStartedCards);
            adapterData.add(headerTitles.get(1));
            adapterData.addAll(customOffers);
        }else {
            adapterData.addAll(customOffers);
        }


        return adapterData;
    }

    List<Custom_Offer> getCustomOffers() {
        return customOffers;
    }

    public Connection getConnection() {
        return connection;
    }
}
