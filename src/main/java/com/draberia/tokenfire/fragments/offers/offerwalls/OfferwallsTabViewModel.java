/*
 * Builds the list shown by the offerwalls tab, and creates and checks the offerwall managers
 * behind it. getAdapterData empties four lists and refills them: first the get-started cards for
 * point events that are active and not yet rewarded, then the header titles, then one card and one
 * init key for each active point type. It returns headers and cards in display order.
 * prepareManagersForActiveOfferwalls builds each missing manager under the same active checks.
 * checkIfAllManagersAreInitialized compares the keys from the last getAdapterData call with the
 * caller's list, so getAdapterData must run first; on a match it asks the OfferToro, EVLARA and
 * Tapjoy managers to check their balances.
 */
package com.draberia.tokenfire.fragments.offers.offerwalls;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.helpers.networking.Connection;
import com.draberia.tokenfire.models.Card;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Events;
import com.draberia.tokenfire.models.Point_Types;
import com.draberia.tokenfire.offerwallManagers.EVLARAManager;
import com.draberia.tokenfire.offerwallManagers.NativeXManager;
import com.draberia.tokenfire.offerwallManagers.OfferToroManager;
import com.draberia.tokenfire.offerwallManagers.SupersonicManager;
import com.draberia.tokenfire.offerwallManagers.TapjoyManager;
import com.draberia.tokenfire.offerwallManagers.TrialPayManager;

import java.util.ArrayList;
import java.util.List;

class OfferwallsTabViewModel {

    /**
     * Used only by checkInternetConnectionPresence.
     */
    private Connection connection;
    /**
     * Holds one or two titles after getAdapterData, and getAdapterData reads them by index
     * according to that count.
     */
    private List<String> headerTitles;
    /**
     * Holds one key for each offerwall that got a card in the last getAdapterData call. It is
     * empty until that call, so checkIfAllManagersAreInitialized called earlier matches only an
     * empty list.
     */
    private List<String> activeOfferwalls;
    /**
     * Both lists are rebuilt from scratch on every getAdapterData call.
     */
    private List<Card> getStartedCards, offerwallCards;

    /* offerwalls */
    private TrialPayManager trialPayManager;
    /**
     * Each manager stays null until prepareManagersForActiveOfferwalls creates it, and callers of
     * the getters must allow for null.
     */
    private SupersonicManager supersonicManager;
    private EVLARAManager evlaraManager;
    private OfferToroManager offerToroManager;
    private NativeXManager nativeXManager;
    private TapjoyManager tapjoyManager;

    private Activity activity;
    /**
     * The tab supplies the isLoadEVLARA flag and is passed to every manager constructor.
     */
    private OfferwallsTab offerwallsTab;

    OfferwallsTabViewModel(Activity activity, OfferwallsTab fragment) {
        this.activity = activity;
        this.offerwallsTab = fragment;
        connection = new Connection(activity);
        activeOfferwalls = new ArrayList<>();
        headerTitles = new ArrayList<>();
        getStartedCards = new ArrayList<>();
        offerwallCards = new ArrayList<>();
    }

    // Check internet connection
    boolean checkInternetConnectionPresence() {
        return connection.isConnectedToInternet();
    }

    // Prepare header titles for listview
    private void prepareHeaderTitles() {
        // Reads the size of getStartedCards, so it must run after prepareGetStartedCards.
        // Otherwise the size is 0 and only one title is added.
        if(getStartedCards.size() > 0) {
            headerTitles.add("Get started");
        }
        headerTitles.add("Hot offers");
    }

    // Prepare 'get started' cards
    private void prepareGetStartedCards() {
        // Fetch the point events for these cards
        Point_Events pointEventsYoutubeTutorial = Point_Events.fetchPointEventByName("YouTube tutorial");
        // The three helpers below fetch each event again by name and call getId or getValue with
        // no null check, so they rely on this three-way guard.
        Point_Events pointEventsFacebookLike = Point_Events.fetchPointEventByName("Facebook like");
        Point_Events pointEventsTwitterFollow = Point_Events.fetchPointEventByName("Twitter follow");

        // Only proceed when all of them are present
        if(pointEventsYoutubeTutorial != null && pointEventsFacebookLike != null && pointEventsTwitterFollow != null) {
            // If Youtube tutorial is not watched yet and if it's active, show the card
            if(isYoutubeTutorialNotWatchedYet() && pointEventsYoutubeTutorial.is_active()) {
                // A card is added only when no Point rows exist for the event and the event is
                // active. Its token value comes from the event's getValue.
                getStartedCards.add(new Card("Explainer Video",
                        "Watch our explainer video",
                        R.drawable.tutorial,
                        R.string.card_offer_tutorial,
                        getPointEventValue("YouTube tutorial"),
                        false));
            }
            // If user hasn't pressed like to Facebook yet and if it's active, show the card
            if(isFacebookLikeNotPressedYet() && pointEventsFacebookLike.is_active()) {
                getStartedCards.add(new Card("Like us on Facebook",
                        "Like our page and earn tokens",
                        R.drawable.facebook,
                        R.string.card_offer_connect_to_facebook,
                        getPointEventValue("Facebook like"),
                        false));
            }
            // If user hasn't pressed follow on Twitter yet and if it's active, show the card
            if(isTwitterFollowNotPressedYet() && pointEventsTwitterFollow.is_active()) {
                getStartedCards.add(new Card("Follow us on Twitter",
                        "Follow our page and earn tokens",
                        R.drawable.twitter,
                        R.string.card_offer_twitter_follow,
                        getPointEventValue("Twitter follow"),
                        false));
            }
        }
    }

    // Get point event value to show on the card
    private int getPointEventValue(String pointEventName) {
        // Has no null check, so it must only be called for an event known to exist, as it is
        // inside the guard above.
        Point_Events pointEvent = Point_Events.fetchPointEventByName(pointEventName);
        return pointEvent.getValue();
    }

    // Returns true if no points exist yet for the Youtube tutorial event
    private boolean isYoutubeTutorialNotWatchedYet() {
        Point_Events pointEvent = Point_Events.fetchPointEventByName("YouTube tutorial");
        // Any stored point for the event counts as done, whatever its amount.
        List<Point> points = Point.fetchAllPointsForPointEvent(pointEvent.getId());
        return points.isEmpty();
    }

    // Returns true if no points exist yet for the Facebook like event
    private boolean isFacebookLikeNotPressedYet() {
        Point_Events pointEvent = Point_Events.fetchPointEventByName("Facebook like");
        List<Point> points = Point.fetchAllPointsForPointEvent(pointEvent.getId());
        return points.isEmpty();
    }

    // Returns true if no points exist yet for the Twitter follow event
    private boolean isTwitterFollowNotPressedYet() {
        Point_Events pointEvent = Point_Events.fetchPointEventByName("Twitter follow");
        List<Point> points = Point.fetchAllPointsForPointEvent(pointEvent.getId());
        return points.isEmpty();
    }

    // Prepare cards for each active offerwall
    private void prepareCardsForActiveOfferwalls() {
        // Each block adds a card and its key together, so activeOfferwalls and offerwallCards stay
        // one-to-one. The block order sets the display order: Tapjoy, NativeX, EVLARA, TrialPay,
        // Supersonic, OfferToro.
        Point_Types pointTypesTapjoy = Point_Types.fetchPointTypeByName("Tapjoy");
        if(pointTypesTapjoy != null && pointTypesTapjoy.is_active()) {
            String description = "App installs, video ads, in-game tasks";
            offerwallCards.add(new Card("Tapjoy offers",
                    description,
                    R.drawable.tapjoy,
                    R.string.card_offer_tapjoy,
                    0,
                    true));
            // Keys are compared as exact strings with the list passed to
            // checkIfAllManagersAreInitialized, so the caller must use these same strings.
            activeOfferwalls.add("tapjoyManagerInitSuccess");
        }

        Point_Types pointTypesNativeX = Point_Types.fetchPointTypeByName("NativeX");
        if(pointTypesNativeX != null && pointTypesNativeX.is_active()) {
            String description = "Tasks & video ads";
            offerwallCards.add(new Card("NativeX offers",
                    description,
                    R.drawable.native_x,
                    R.string.card_offer_nativex,
                    0,
                    true));
            activeOfferwalls.add("nativeXManagerInitSuccess");
        }

        Point_Types pointTypesEVLARA = Point_Types.fetchPointTypeByName("EVLARA");
        // This card also needs the tab's isLoadEVLARA flag. The same condition gates its manager
        // and its balance check, so the key, the manager and the check stay in step.
        if(pointTypesEVLARA != null && offerwallsTab.isLoadEVLARA() && pointTypesEVLARA.is_active()) {
            String description = "App installs, in-game tasks";
            offerwallCards.add(new Card("EVLARA offers",
                    description,
                    R.drawable.evlara,
                    R.string.card_offer_evlara,
                    0,
                    true));
            activeOfferwalls.add("evlaraManagerInitSuccess");
        }

        Point_Types pointTypesTrialPay = Point_Types.fetchPointTypeByName("TrialPay");
        if(pointTypesTrialPay != null && pointTypesTrialPay.is_active()) {
            String description = "App installs, trial tasks";
            offerwallCards.add(new Card("Trialpay offers",
                    description,
                    R.drawable.trialpay,
                    R.string.card_offer_trialpay,
                    0,
                    true));
            activeOfferwalls.add("trialPayManagerInitSuccess");
        }

        Point_Types pointTypesSupersonic = Point_Types.fetchPointTypeByName("Supersonic");
        if(pointTypesSupersonic != null && pointTypesSupersonic.is_active()) {
            String description = "Variety tasks";
            offerwallCards.add(new Card("Supersonic offers",
                    description,
                    R.drawable.supersonic,
                    R.string.card_offer_supersonic,
                    0,
                    true));
            activeOfferwalls.add("supersonicManagerInitSuccess");
        }

        Point_Types pointTypesOfferToro = Point_Types.fetchPointTypeByName("OfferToro");
        if(pointTypesOfferToro != null && pointTypesOfferToro.is_active()) {
            String description = "App installs";
            offerwallCards.add(new Card("Offertoro offers",
                    description,
                    R.drawable.offertoro,
                    R.string.card_offer_offertoro,
                    0,
                    true));
            activeOfferwalls.add("offerToroManagerInitSuccess");
        }
    }

    // Prepare all the data that will be displayed in adapter
    List<Object> getAdapterData() {
        // Clearing first lets this method be called again without duplicating headers, cards and
        // manager keys.
        headerTitles.clear();
        getStartedCards.clear();
        offerwallCards.clear();
        activeOfferwalls.clear();

        // The order is required: prepareHeaderTitles reads the get-started card count.
        prepareGetStartedCards();
        prepareHeaderTitles();
        prepareCardsForActiveOfferwalls();

        List<Object> adapterData = new ArrayList<>();

        // Example: with 2 get-started cards and 3 offerwall cards the result is ["Get started",
        // c1, c2, "Hot offers", o1, o2, o3].
        if(getStartedCards.size() > 0) {
            adapterData.add(headerTitles.get(0));
            adapterData.addAll(getStartedCards);

            adapterData.add(headerTitles.get(1));
            adapterData.addAll(offerwallCards);
        } else {
            // With no get-started cards the only title is "Hot offers", so index 0 is that title.
            // The result is ["Hot offers", o1, o2, o3].
            adapterData.add(headerTitles.get(0));
            adapterData.addAll(offerwallCards);
        }

        return adapterData;
    }

    // Create managers for active offerwalls that don't have one yet
    void prepareManagersForActiveOfferwalls() {
        // No manager is built if the tab's getActivity() returns null or the stored activity is
        // null. A later call can still build them.
        if(offerwallsTab.getActivity() == null || activity == null) {
            return;
        }

        // TrialPay
        Point_Types pointTypesTrialPay = Point_Types.fetchPointTypeByName("TrialPay");
        if(pointTypesTrialPay != null) {
            // A setter runs only when its field is null, and nothing in this class resets the
            // fields, so each manager is built at most once. It stays set even if its point type
            // later turns inactive.
            if(getTrialPayManager() == null && pointTypesTrialPay.is_active()) {
                setTrialPayManager();
            }
        }
        // Supersonic
        Point_Types pointTypesSupersonic = Point_Types.fetchPointTypeByName("Supersonic");
        if(pointTypesSupersonic != null) {
            if(pointTypesSupersonic.is_active() && getSupersonicManager() == null) {
                setSupersonicManager();
            }
        }

        // NativeX
        Point_Types pointTypesNativeX = Point_Types.fetchPointTypeByName("NativeX");
        if(pointTypesNativeX != null) {
            if(pointTypesNativeX.is_active() && getNativeXManager() == null) {
                setNativeXManager();
            }
        }

        // EVLARA
        Point_Types pointTypesEVLARA = Point_Types.fetchPointTypeByName("EVLARA");
        if(pointTypesEVLARA != null) {
            if(pointTypesEVLARA.is_active() && getEvlaraManager() == null && offerwallsTab.isLoadEVLARA()) {
                setEvlaraManager();
            }
        }

        // OfferToro
        Point_Types pointTypesOfferToro = Point_Types.fetchPointTypeByName("OfferToro");
        if(pointTypesOfferToro != null) {
            if(getOfferToroManager() == null && pointTypesOfferToro.is_active()){
                setOfferToroManager();
            }
        }

        // Tapjoy
        Point_Types pointTypesTapjoy = Point_Types.fetchPointTypeByName("Tapjoy");
        if(pointTypesTapjoy != null) {
            if(getTapjoyManager() == null && pointTypesTapjoy.is_active()) {
                setTapjoyManager();
            }
        }
    }

    // Point types and point events are updated when the list contains both
    // 'pointTypesFetched' and 'pointEventsFetched'
    boolean checkIfPointTypesAndEventsAreUpdated(List<String> updatedPointsTypesAndEvents) {
        // Both markers are required. Their order and any extra entries in the list are ignored.
        return updatedPointsTypesAndEvents.contains("pointTypesFetched") && updatedPointsTypesAndEvents.contains("pointEventsFetched");
    }

    // Check if all managers are initialized, both sides have to be equal and have same size
    // Then check for missing points
    boolean checkIfAllManagersAreInitialized(List<String> initializedManagers) {
        // Both containsAll checks ignore counts; the size check catches duplicates. Example:
        // active [a, b] and initialized [a, b, b] pass both containsAll checks, but sizes 3 and 2
        // differ, so the result is false.
        boolean allManagersInitialized = initializedManagers.containsAll(activeOfferwalls)
                && activeOfferwalls.containsAll(initializedManagers)
                && initializedManagers.size() == activeOfferwalls.size();

        if(allManagersInitialized) {
            // Every call that returns true starts a new round of balance checks.
            checkForMissingPoints();
        }

        return allManagersInitialized;
    }

    // Ask the active OfferToro, EVLARA and Tapjoy managers to check their balance
    private void checkForMissingPoints() {
        // Only these three offerwall types get a balance check here.
        Point_Types pointTypesOfferToro = Point_Types.fetchPointTypeByName("OfferToro");
        Point_Types pointTypesEVLARA = Point_Types.fetchPointTypeByName("EVLARA");
        Point_Types pointTypesTapjoy = Point_Types.fetchPointTypeByName("Tapjoy");

        // OfferToro
        if(pointTypesOfferToro != null && getOfferToroManager() != null && pointTypesOfferToro.is_active()) {
            // Needs both an active type and an existing manager, so it does nothing before
            // prepareManagersForActiveOfferwalls has built the manager.
            getOfferToroManager().checkBalance();
        }
        // EVLARA
        if(pointTypesEVLARA != null && pointTypesEVLARA.is_active() && getEvlaraManager() != null && offerwallsTab.isLoadEVLARA()) {
            getEvlaraManager().checkBalance();
        }
        // Tapjoy
        if(pointTypesTapjoy != null && getTapjoyManager() != null && pointTypesTapjoy.is_active()) {
            getTapjoyManager().checkBalance();
        }
    }

    // Getters and setters
    TrialPayManager getTrialPayManager() {
        return trialPayManager;
    }

    private void setTrialPayManager() {
        // The activity must be an AppCompatActivity, or this cast throws ClassCastException.
        this.trialPayManager = new TrialPayManager(offerwallsTab, ((AppCompatActivity) activity));
    }

    SupersonicManager getSupersonicManager() {
        return supersonicManager;
    }

    private void setSupersonicManager() {
        this.supersonicManager = new SupersonicManager(activity, offerwallsTab);
    }

    NativeXManager getNativeXManager() {
        return nativeXManager;
    }

    private void setNativeXManager() {
        this.nativeXManager = new NativeXManager(activity, offerwallsTab, true);
    }

    EVLARAManager getEvlaraManager() {
        return evlaraManager;
    }

    private void setEvlaraManager() {
        this.evlaraManager = new EVLARAManager(offerwallsTab, activity);
    }

    OfferToroManager getOfferToroManager() {
        return offerToroManager;
    }

    private void setOfferToroManager() {
        this.offerToroManager = new OfferToroManager(activity, offerwallsTab);
    }

    TapjoyManager getTapjoyManager() {
        return tapjoyManager;
    }

    private void setTapjoyManager() {
        this.tapjoyManager = new TapjoyManager(activity, offerwallsTab, true);
    }
}
