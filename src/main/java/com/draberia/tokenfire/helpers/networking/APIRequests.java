/*
 * Wraps the app's REST calls, made through Retrofit services, and turns each asynchronous result
 * into observer notifications. Each public request first checks connectivity through Connection
 * and then enqueues a call. On success, a list fetch clears the matching local table, saves the
 * server rows and then notifies. Results go out on two channels: the shared observation built from
 * the owning Activity, which gets the broadcast fetch notices and every error map from
 * processConnectionFaield, and an optional per-call Observation that gets success, failure or
 * offline notices. Logins chain further fetches, and the existence check chains registration and
 * then social login.
 */
package com.draberia.tokenfire.helpers.networking;

import android.app.Activity;

import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.models.Gift;
import com.draberia.tokenfire.models.Gift_Store;
import com.draberia.tokenfire.models.Gift_Store_Country;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Events;
import com.draberia.tokenfire.models.Point_Types;
import com.draberia.tokenfire.models.User;
import com.draberia.tokenfire.models.customOffers.Custom_Offers_JSON;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;
import com.draberia.tokenfire.pushNotifications.FCMIDService;
import com.draberia.tokenfire.rest.GiftsService;
import com.draberia.tokenfire.rest.LoginService;
import com.draberia.tokenfire.rest.OffersService;
import com.draberia.tokenfire.rest.PointService;
import com.draberia.tokenfire.rest.RestGenerator;
import com.draberia.tokenfire.rest.UserService;
import com.google.gson.JsonArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance belongs to one Activity, and the services built in the constructor are reused by
 * all of its requests.
 */
public class APIRequests {

    /**
     * Shared channel to the owning Activity: it hears the broadcast fetch notices and the error
     * maps, whatever per-call observation a caller passes.
     */
    private Observation observation;
    private Activity activity;
    /**
     * Queried before each request is enqueued, so an offline device never reaches Retrofit.
     */
    private Connection connection;
    private PointService pointService;
    private GiftsService giftsService;
    private UserService userService;
    private OffersService offersService;
    private LoginService loginService;

    public APIRequests(Activity activity) {

        // The cast needs the Activity to implement Observer; any other Activity makes this
        // constructor throw ClassCastException.
        this.observation = new Observation((Observer) activity);
        this.activity = activity;
        this.connection = new Connection(activity);

        // Each service is created once per instance by RestGenerator, so every request from this
        // object goes through the same service proxies.
        this.pointService = RestGenerator.createService(PointService.class);
        this.giftsService = RestGenerator.createService(GiftsService.class);
        this.userService = RestGenerator.createService(UserService.class);
        this.offersService = RestGenerator.createService(OffersService.class);
        this.loginService = RestGenerator.createService(LoginService.class);
    }

    //Creating request

    public void sendAPIRequestForPoints(final Observation pointsObservation, int userId) {

        // Fetches the user's points and replaces the local copy. Offline, nothing is enqueued: the
        // per-call observer gets "connectionFailed" and the shared one gets an error map.
        if(connection.isConnectedToInternet()) {
            Call<List<Point>> call = pointService.getPointsForUser(userId);
            call.enqueue(new Callback<List<Point>>() {
                @Override
                public void onResponse(Call<List<Point>> call, Response<List<Point>> response) {

                    // Retrofit leaves the body null on an error status, so a failed status keeps
                    // the old local rows and tells neither observer.
                    if (response.body() != null) {

                        // Delete comes before save so the table ends up holding exactly the server
                        // list; in the other order the fresh rows would be wiped. An empty list
                        // leaves the table empty.
                        deleteAllPointsFromLocalDatabase();
                        savePointsToLocalDatabase(response.body());

                        // The shared observer is told first, then the caller's observer if one was
                        // passed.
                        observation.notifyObserver("pointsFetched");

                        if (pointsObservation != null) {
                            pointsObservation.notifyObserver("pointsFetched");
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<Point>> call, Throwable t) {

                    // On a transport failure the per-call observer hears first and the shared
                    // error map follows.
                    if (pointsObservation != null) {
                        pointsObservation.notifyObserver("pointsNotFetched");
                    }

                    processConnectionFaield("Problem loading points for user.");
                }
            });
        }
        else {

            if (pointsObservation != null) {
                pointsObservation.notifyObserver("connectionFailed");
            }

            processConnectionFaield("No internet connection.");
        }
    }

    /**
     * Saves each point through savePoint with the Activity as context; an empty list saves
     * nothing.
     */
    private void savePointsToLocalDatabase(List<Point> points) {
        for (Point point : points) {
            // The local id is the table's own: a server id could match a row saved just before
            point.setId(0);
            point.savePoint(activity);
        }
    }

    private void deleteAllPointsFromLocalDatabase() {
        Point.deleteAllPoints();
    }

    public void sendAPIRequestCustomUserLogin(final String loginEmail, final String loginPassword,
                                              final String customLogin) {

        // Email and password login. A non-empty user list makes its first entry the logged user,
        // who is persisted before points, gift stores and gifts are refetched without per-call
        // observers.
        if (connection.isConnectedToInternet()) {

            Call<List<User>> call = loginService.customLogin(loginEmail, loginPassword);
            call.enqueue(new Callback<List<User>>() {
                @Override
                public void onResponse(Call<List<User>> call, Response<List<User>> response) {

                    // isSuccessful is checked first, so body() is only sized on a 2xx reply. A
                    // successful but empty list also falls to the error branch and reports
                    // response.message().
                    if (response.isSuccessful() && response.body().size() > 0) {
                        LoggedUser loggedUser = new LoggedUser(activity);
                        // customLogin fills the same argument that the social path fills with
                        // loginType.
                        loggedUser.setUserLogged(response.body().get(0), customLogin);
                        loggedUser.saveLoggedUserToLocalDatabase();

                        // Observers hear of the login before the follow-up fetches are enqueued,
                        // so those fetches' notices come after it.
                        observation.notifyObserver("loginSuccessful");

                        // The id is read back from loggedUser, which now holds the user just set.
                        sendAPIRequestForPoints(null, loggedUser.getUserLogged().getId());
                        sendAPIRequestForGiftStore(null);
                        sendAPIRequestForGifts(null, loggedUser.getUserLogged().getId());
                    }
                    else {
                        processConnectionFaield("Problem loging in : " + response.message());
                    }
                }

                @Override
                public void onFailure(Call<List<User>> call, Throwable t) {
                    processConnectionFaield("Login failed.");
                }
            });
        }
        else {
            processConnectionFaield("No internet connection.");
        }
    }

    public void sendAPIRequestSocialUserLogin(final String socialId, final String loginType) {

        // Social login. It sends the social id, the messaging token from FCMIDService and the
        // login type. On success it reloads more than the custom path does: points, gift stores,
        // gifts, point events, point types, gift store countries and the referral count.
        if (connection.isConnectedToInternet()) {

            FCMIDService fcmidService = new FCMIDService();

            Call<List<User>> call = loginService.socialLogin(socialId,
                                                                  fcmidService.getRefreshedToken(),
                                                                  loginType);
            call.enqueue(new Callback<List<User>>() {
                @Override
                public void onResponse(Call<List<User>> call, Response<List<User>> response) {

                    if (response.isSuccessful() && response.body().size() > 0) {
                        LoggedUser loggedUser = new LoggedUser(activity);
                        loggedUser.setUserLogged(response.body().get(0), loginType);
                        loggedUser.saveLoggedUserToLocalDatabase();

                        observation.notifyObserver("loginSuccessful");

                        // Each follow-up request is enqueued on its own, so the order in which
                        // they finish depends on the network, not on this sequence.
                        sendAPIRequestForPoints(null, loggedUser.getUserLogged().getId());
                        sendAPIRequestForGiftStore(null);
                        sendAPIRequestForGifts(null, loggedUser.getUserLogged().getId());
                        sendAPIRequestForPointEvents(null);
                        sendAPIRequestForPointTypes(null);
                        sendAPIRequestForGiftStoreCountries();
                        // This request reads the id from loggedUser at once, which works because
                        // setUserLogged ran above.
                        sendAPIRequestForNumberOfReferralsForUser(loggedUser, null);

                    }
                    else {
                        processConnectionFaield("Problem logging in : " + response.message());
                    }
                }

                @Override
                public void onFailure(Call<List<User>> call, Throwable t) {
                    processConnectionFaield("Facebook login failed.");
                }
            });
        }
        else {
            processConnectionFaield("No internet connection.");
        }
    }

    public void sendAPIRequestForGiftStore(final Observation observationGiftStore) {

        // Replaces the local gift stores. Offline, the per-call observer gets
        // "noInternetConnection" rather than the "connectionFailed" the points request uses.
        if (connection.isConnectedToInternet()) {

            Call<List<Gift_Store>> call = giftsService.getAllGiftStores();
            call.enqueue(new Callback<List<Gift_Store>>() {
                @Override
                public void onResponse(Call<List<Gift_Store>> call, Response<List<Gift_Store>> response) {
                    if (response.body() != null) {

                        // Same clear-then-save order as points, so the table mirrors the latest
                        // server list.
                        deleteAllGiftStoresFromLocalDatabase();
                        saveGiftStoreToLocalDatabase(response.body());

                        observation.notifyObserver("giftStoreFetched");

                        if (observationGiftStore != null) {
                            observationGiftStore.notifyObserver("giftStoreFetched");
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<Gift_Store>> call, Throwable t) {
                    // Here the shared error map goes out before the per-call
                    // "giftStoreNotFetched".
                    processConnectionFaield("Problem loading gift store.");

                    if (observationGiftStore != null) {
                        observationGiftStore.notifyObserver("giftStoreNotFetched");
                    }
                }
            });
        }
        else {
            processConnectionFaield("No internet connection.");

            if (observationGiftStore != null) {
                observationGiftStore.notifyObserver("noInternetConnection");
            }
        }
    }

    /**
     * Unlike points and gifts, stores are saved with the ids the server sent.
     */
    private void saveGiftStoreToLocalDatabase(List<Gift_Store> giftStores) {
        for (Gift_Store gift_store : giftStores) {
            gift_store.saveGiftStore();
        }
    }

    private void deleteAllGiftStoresFromLocalDatabase() {
        Gift_Store.deleteAllGiftStores();
    }

    public void sendAPIRequestForGifts(final Observation observationGifts, int userId) {

        // Replaces the local gifts for userId, with the same null-body, failure and offline
        // handling as the gift store request.
        if (connection.isConnectedToInternet()) {

            Call<List<Gift>> call = giftsService.getGiftsForUser(userId);
            call.enqueue(new Callback<List<Gift>>() {
                @Override
                public void onResponse(Call<List<Gift>> call, Response<List<Gift>> response) {
                    if (response.body() != null) {

                        // Clearing first keeps the table to exactly the gifts the server returned.
                        deleteAllGiftsFromLocalDatabase();
                        saveGiftsToLocalDatabase(response.body());

                        observation.notifyObserver("giftsFetched");

                        if (observationGifts != null) {
                            observationGifts.notifyObserver("giftsFetched");
                        }
                    }

                }

                @Override
                public void onFailure(Call<List<Gift>> call, Throwable t) {

                    processConnectionFaield("Problem loading gifts.");

                    if (observationGifts != null) {
                        observationGifts.notifyObserver("giftsNotFetched");
                    }
                }
            });
        }
        else {
            processConnectionFaield("No internet connection.");

            if (observationGifts != null) {
                observationGifts.notifyObserver("noInternetConnection");
            }
        }
    }

    private void saveGiftsToLocalDatabase(List<Gift> gifts) {
        for (Gift gift : gifts) {
            // The local id is the table's own: a server id could match a row saved just before
            gift.setId(0);
            gift.saveGift();
        }
    }

    private void deleteAllGiftsFromLocalDatabase() {
        Gift.deleteAllGifts();
    }

    public void sendAPIRequestToCheckUsersExistence(final String socialId, final String data, final String loginType) {

        // Looks up an account by social id and login type; the reply decides between registering
        // and logging in. A null body notifies nobody.
        if (connection.isConnectedToInternet()) {

            Call<List<User>> call = userService.getUserWithSocialId(socialId, loginType);
            call.enqueue(new Callback<List<User>>() {
                @Override
                public void onResponse(Call<List<User>> call, Response<List<User>> response) {

                    if ( response.body() != null) {
                        // An empty list means no account exists yet, so the registration payload
                        // in data is posted next.
                        if (response.body().isEmpty()) {
                            sendAPIRequestToRegisterNewUser(data, socialId, loginType);
                        }
                        else {
                            // For an existing account the shared observer gets a two-key map, for
                            // example {couldFindUserWithSocialId=123, loginType=google}, and
                            // carries on from there.
                            Map<String, String> notificaton = new HashMap<String, String>();
                            notificaton.put("couldFindUserWithSocialId", socialId);
                            notificaton.put("loginType", loginType);
                            observation.notifyObserver(notificaton);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<User>> call, Throwable t) {
                    processConnectionFaield("Problem logging in.");
                }
            });
        }
        else {
            processConnectionFaield("No internet connection.");
        }

    }

    /**
     * Posts the registration payload. Any 2xx reply runs the social login with the same id and
     * type, so a new user goes through existence check, register, login and then the follow-up
     * fetches.
     */
    private void sendAPIRequestToRegisterNewUser(String data, final String socialId, final String loginType) {

        if (connection.isConnectedToInternet()) {

            Call<Map<String, String>> call = userService.registerNewUser(data);
            call.enqueue(new Callback<Map<String, String>>() {
                @Override
                public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                    // Only the status is checked here; the returned map is not read.
                    if (response.isSuccessful()) {
                        sendAPIRequestSocialUserLogin(socialId, loginType);
                    } else {
                        processConnectionFaield("Problem registering.");
                    }
                }

                @Override
                public void onFailure(Call<Map<String, String>> call, Throwable t) {
                    processConnectionFaield("Problem registering.");
                }
            });
        }
        else {
            processConnectionFaield("No internet connection.");
        }
    }

    public void sendAPIRequestForPointEvents(final Observation pointEventObservation) {

        // Replaces the local point events. There is no per-call failure or offline notice, so a
        // caller's observation hears only success.
        if (connection.isConnectedToInternet()) {

            Call<List<Point_Events>> call = pointService.getPointEvents();
            call.enqueue(new Callback<List<Point_Events>>() {
                @Override
                public void onResponse(Call<List<Point_Events>> call, Response<List<Point_Events>> response) {

                    // Same clear-then-save pattern, with rows saved under their server ids.
                    if (response.body() != null) {
                        deleteAllPointEventsFromLocalDatabase();
                        savePointEventsToLocalDatabase(response.body());

                        observation.notifyObserver("pointEventsFetched");

                        if (pointEventObservation != null) {
                            pointEventObservation.notifyObserver("pointEventsFetched");
                        }
                    }

                }

                @Override
                public void onFailure(Call<List<Point_Events>> call, Throwable t) {
                    processConnectionFaield("Problem logging in.");
                }
            });
        }
        else {
            processConnectionFaield("No internet connection.");
        }

    }

    private void savePointEventsToLocalDatabase(List<Point_Events> pointEventes) {
        for (Point_Events pointEvent : pointEventes) {
            pointEvent.savePointEvent();
        }
    }

    private void deleteAllPointEventsFromLocalDatabase() {
        Point_Events.deleteAllPointEvents();
    }

    public void sendAPIRequestForPointTypes(final Observation pointTypesObservation) {

        // Replaces the local point types with the same pattern and the same notices as point
        // events.
        if (connection.isConnectedToInternet()) {

            Call<List<Point_Types>> call = pointService.getPointTypes();
            call.enqueue(new Callback<List<Point_Types>>() {
                @Override
                public void onResponse(Call<List<Point_Types>> call,
                                       Response<List<Point_Types>> response) {

                    if (response.body() != null) {
                        deleteAllPointTypesFromLocalDatabase();
                        savePointTypesToLocalDatabase(response.body());

                        observation.notifyObserver("pointTypesFetched");

                        if (pointTypesObservation != null) {
                            pointTypesObservation.notifyObserver("pointTypesFetched");
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<Point_Types>> call, Throwable t) {
                    processConnectionFaield("Problem logging in.");
                }
            });
        }
        else {
            processConnectionFaield("No internet connection.");
        }
    }

    private void savePointTypesToLocalDatabase(List<Point_Types> pointTypes) {
        for (Point_Types pointType : pointTypes) {
            pointType.savePointType();
        }
    }

    private void deleteAllPointTypesFromLocalDatabase() {
        Point_Types.deleteAllPointTypes();
    }

    public void sendAPIRequestForSavingPoints(String data, final Observation pointsObservation) {

        // Posts data. The per-call observer gets the server's reply map as it is, or
        // "savingPointsFailed" when the body is null, the call fails or the device is offline.
        if (connection.isConnectedToInternet()) {

            Call<Map<String, String>> call = pointService.savePoint(data);
            call.enqueue(new Callback<Map<String, String>>() {
                @Override
                public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {

                    if (pointsObservation != null) {
                        // For example, a 500 reply has a null body and so yields
                        // "savingPointsFailed"; a 200 reply passes its map through unchanged.
                        pointsObservation.notifyObserver(response.body() != null ? response.body() : "savingPointsFailed");
                    }
                }

                // A transport failure notifies only the per-call observer; the shared observer
                // hears nothing.
                @Override
                public void onFailure(Call<Map<String, String>> call, Throwable t) {
                    System.out.println(t.toString());

                    if (pointsObservation != null) {
                        pointsObservation.notifyObserver("savingPointsFailed");
                    }
                }
            });
        }
        else {
            processConnectionFaield("No internet connection.");

            if (pointsObservation != null) {
                pointsObservation.notifyObserver("savingPointsFailed");
            }
        }
    }

    public void sendAPIRequestForSavingReferrals(String data, final Observation referralsObservation) {

        // referralsObservation is used in both callbacks without a null check, so callers need to
        // pass one. Offline, only the shared error map is sent and the per-call observer hears
        // nothing.
        if (connection.isConnectedToInternet()) {

            Call<Map<String, String>> call = userService.saveReferrals(data);
            call.enqueue(new Callback<Map<String, String>>() {
                @Override
                public void onResponse(Call<Map<String, String>> call,
                                       Response<Map<String, String>> response) {
                    // The reply map goes to the caller as it is; a null body becomes
                    // "unsuccessfullSavingReferrals".
                    if (response.body() != null) {
                        referralsObservation.notifyObserver(response.body());
                    }
                    else {
                        referralsObservation.notifyObserver("unsuccessfullSavingReferrals");
                    }
                }

                @Override
                public void onFailure(Call<Map<String, String>> call, Throwable t) {
                    referralsObservation.notifyObserver("unsuccessfullSavingReferrals");
                }
            });
        } else {
            processConnectionFaield("No internet connection.");
        }
    }

    public void sendAPIRequestForGiftStoreCountries() {

        // Replaces the local gift store countries. Success is announced only on the shared
        // channel, since there is no per-call observation.
        if (connection.isConnectedToInternet()) {

            Call<List<Gift_Store_Country>> call = giftsService.getGiftStoreCountries();
            call.enqueue(new Callback<List<Gift_Store_Country>>() {
                @Override
                public void onResponse(Call<List<Gift_Store_Country>> call,
                                       Response<List<Gift_Store_Country>> response) {

                    if (response.body() != null) {
                        deleteAllGiftStoreCountriesFromLocalDatabase();
                        saveGiftStoreCountriesToLocalDatabase(response.body());

                        observation.notifyObserver("giftStoreCountriesFetched");
                    }
                }

                @Override
                public void onFailure(Call<List<Gift_Store_Country>> call, Throwable t) {
                    processConnectionFaield("Problem logging in.");
                }
            });
        }
        else {
            processConnectionFaield("No internet connection.");
        }
    }

    public void sendAPIRequestForNumberOfReferralsForUser(final LoggedUser loggedUser,
                                                          final Observation numberOfReferralsObservation) {

        // loggedUser must already hold a user, because its id is read and sent as a string before
        // the call is enqueued.
        if (connection.isConnectedToInternet()) {

            Call<String> call = userService.fetchNumberOfReferralsForUser(loggedUser.getUserLogged().getId().toString());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call,
                                       Response<String> response) {

                    if (response.body() != null) {

                        // The user is checked again when the reply arrives. If it is gone by then,
                        // the count is dropped but the caller is still told the count was fetched.
                        if (loggedUser.getUserLogged() != null) {
                            loggedUser.setNumberOfUserReferrals(response.body());
                        }

                        if (numberOfReferralsObservation != null) {
                            numberOfReferralsObservation.notifyObserver("numberOfReferralsFetched");
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    processConnectionFaield("Problem logging in.");
                }
            });
        }
        else {
            processConnectionFaield("No internet connection.");
        }
    }

    private void saveGiftStoreCountriesToLocalDatabase(List<Gift_Store_Country> giftStoreCountries) {
        for (Gift_Store_Country giftStoreCountry : giftStoreCountries) {
            giftStoreCountry.saveGiftStoreCountry();
        }
    }

    private void deleteAllGiftStoreCountriesFromLocalDatabase() {
        Gift_Store_Country.deleteAllGiftStoreCountries();
    }

    public void sendAPIRequestForSavingGift(final Observation savingGiftObservation, String data) {

        // Posts a gift. A reply map goes to the caller, and a null body tells nobody. A transport
        // failure sends "savingGiftFailed" plus the shared error map. Offline, only the shared
        // error map is sent.
        if (connection.isConnectedToInternet()) {
            Call<Map<String, String>> call = giftsService.saveGift(data);
            call.enqueue(new Callback<Map<String, String>>() {
                @Override
                public void onResponse(Call<Map<String, String>> call,
                                       Response<Map<String, String>> response) {

                    if (savingGiftObservation != null && response.body() != null) {
                        savingGiftObservation.notifyObserver(response.body());
                    }
                }

                @Override
                public void onFailure(Call<Map<String, String>> call, Throwable t) {
                    processConnectionFaield("Problem saving gift.");

                    if (savingGiftObservation != null) {
                        savingGiftObservation.notifyObserver("savingGiftFailed");
                    }
                }
            });
        }
        else {
            processConnectionFaield("No internet connection.");
        }
    }

    public void sendAPIRequestForCustomOffers(String countryCode, final Observation customOffersObservation) {

        // A user must be logged in, because the id comes from a fresh LoggedUser before the call
        // is made.
        if (connection.isConnectedToInternet()) {

            // The stored user is read at call time, so this always uses whoever is logged in now.
            int userId = new LoggedUser(activity).getUserLogged().getId();

            Call<JsonArray> call = offersService.getCustomOffers(countryCode, userId);
            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                    // The previous offers text is deleted before the new text is saved, so at most
                    // one copy is written here.
                    if (response.body() != null) {
                        deleteCustomOffersJSONFromLocalDatabase();
                        // The whole array is serialized back to JSON text and stored as one value
                        // rather than split into separate offers.
                        saveCustomOffersJSONToLocalDatabase(response.body().toString());

                        observation.notifyObserver("customOffersFetched");

                        if (customOffersObservation != null) {
                            customOffersObservation.notifyObserver("customOffersFetched");
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {

                    // Failures tell only the caller; no error map goes to the shared observer.
                    if (customOffersObservation != null) {
                        customOffersObservation.notifyObserver("errorFetchingCustomOffers");
                    }
                }
            });
        }
        else {
            processConnectionFaield("No internet connection.");
        }
    }
    //Creating request end

    private void saveCustomOffersJSONToLocalDatabase(String customOffers) {

        // The JSON text is handed to Custom_Offers_JSON unchanged and saved as a single record.
        Custom_Offers_JSON customOffersJson = new Custom_Offers_JSON(customOffers);

        customOffersJson.saveCustomOffersJSON();
    }

    private void deleteCustomOffersJSONFromLocalDatabase() {
        Custom_Offers_JSON.deleteCustomOffersJSON();
    }

    /**
     * Every error path ends here. The shared observer gets a one-entry map, for example
     * {connectionFaieldForRequest=No internet connection.} when offline.
     */
    private void processConnectionFaield(String snackbarMesssage) {
        Map<String, String> notification = new HashMap<>();
        notification.put("connectionFaieldForRequest", snackbarMesssage);
        observation.notifyObserver(notification);
    }
}
