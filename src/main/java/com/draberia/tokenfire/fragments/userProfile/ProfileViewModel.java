/*
 * Supplies ProfileFragment with the current user's data and does the profile's network work,
 * reporting each result to its observer as a string event through Observation. The avatar URL is
 * built directly from a Facebook id, or fetched from a Google API for a Google id. It is then
 * stored in profileImageUrl and announced with profileImageUrlFetched, while failures send
 * profileImageUrlNotFetched. A name update goes to UserService and, on success, is written to both
 * the first stored User row and the LoggedUser copy before updatingUserProfileFinished is sent.
 * Retrofit calls are asynchronous, so their events arrive after the method that started them has
 * returned.
 */
package com.draberia.tokenfire.fragments.userProfile;

import android.app.Activity;
import android.util.Pair;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.helpers.networking.Connection;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.User;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;
import com.draberia.tokenfire.rest.GoogleService;
import com.draberia.tokenfire.rest.RestGenerator;
import com.draberia.tokenfire.rest.UserService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class ProfileViewModel {

    /**
     * Package-private so the fragment can read it after profileImageUrlFetched. It stays null
     * until one of the avatar paths succeeds.
     */
    String profileImageUrl;
    private UserService userService;
    private LoggedUser loggedUser;
    private Observation observation;
    private Connection connection;
    private Activity activity;

    ProfileViewModel(Observer observer, Activity activity) {
        this.observation = new Observation(observer);
        this.activity = activity;
        connection = new Connection(activity);
        userService = RestGenerator.createService(UserService.class);
        loggedUser = new LoggedUser(activity);
    }

    /**
     * The Facebook id wins when both ids are set. A user with neither id gets no event at all, so
     * the avatar keeps whatever the layout shows.
     */
    void getUserProfilePictureUrl() {
        LoggedUser loggedUser = new LoggedUser(activity);
        String facebookUserId = loggedUser.getUserLogged().getFacebook_id();
        if(facebookUserId!=null){
            profileImageUrl = "https://graph.facebook.com/"+facebookUserId+"/picture?type=large";
            observation.notifyObserver("profileImageUrlFetched");
        } else {
            String googleUserId = loggedUser.getUserLogged().getGoogle_id();
            if(googleUserId!=null){
                String googleAPIUrl = "https://www.googleapis.com/";
                // A separate Retrofit instance aimed at the Google API base is built on each call.
                // The raw ResponseBody is returned, and parsing is done by hand below.
                Retrofit retrofit = new Retrofit.Builder().baseUrl(googleAPIUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                GoogleService googleService = retrofit.create(GoogleService.class);
                // Sends the Google user id together with the API key string resource.
                Call<ResponseBody> call = googleService.getGooglePlusProfilePicture(googleUserId, activity.getResources().getString(R.string.firebase_web_api_key));
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // An empty body or a failed read reports NotFetched.
                        if(response.body() != null) {
                            try {
                                parseGoogleAPIResponse(response.body());
                            } catch (IOException e) {
                                e.printStackTrace();
                                observation.notifyObserver("profileImageUrlNotFetched");
                            }
                        } else {
                            if(observation != null) {
                                observation.notifyObserver("profileImageUrlNotFetched");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network-level failures, such as no connection or a timeout, end here and
                        // also report NotFetched.
                        System.out.println(t.toString());
                        observation.notifyObserver("profileImageUrlNotFetched");
                    }
                });
            }
        }
    }

    private void parseGoogleAPIResponse(ResponseBody responseBody) throws IOException {
        // string() reads the body once, so it must not be read again. Newlines are stripped before
        // parsing.
        String content = responseBody.string().replace("\n","");
        JsonParser parser = new JsonParser();
        // The "image" member is turned back into JSON text and parsed a second time to reach its
        // "url" member.
        String jsonWithUrl = ((JsonObject)parser.parse(content)).get("image").toString();
        // Asks for a larger picture by rewriting the size parameter. For example, a URL ending in
        // "?sz=50" becomes "?sz=300". URLs without "sz=50" are left as they are.
        profileImageUrl = ((JsonObject)parser.parse(jsonWithUrl)).get("url").getAsString().replace("sz=50","sz=300");
        observation.notifyObserver("profileImageUrlFetched");
    }

    void sendAPIRequestForUserProfileUpdate(final String firstName, final String lastName) {
        // When offline no request is made, and the fragment only gets connectionFailed.
        if(connection.isConnectedToInternet()) {
            // Sends a single comma-separated string. For id 7, Ann and Lee this gives
            // "id=7,first_name=Ann,last_name=Lee".
            String data = "id=" + loggedUser.getUserLogged().getId() + ",first_name=" + firstName + ",last_name=" + lastName;
            Call<Pair<String, String>> call = userService.updateUserProfile(data);
            call.enqueue(new Callback<Pair<String, String>>() {
                @Override
                public void onResponse(Call<Pair<String, String>> call, Response<Pair<String, String>> response) {
                    // An error status means the server kept the old names. On success the database
                    // row and the stored login user both get the new names before the event goes out.
                    if (!response.isSuccessful()) {
                        observation.notifyObserver("updatingUserProfileFailed");
                        return;
                    }
                    updateUserInLocalDatabase(firstName, lastName);
                    updateSharedPreferencesForCurrentUser(firstName, lastName);
                    observation.notifyObserver("updatingUserProfileFinished");
                }

                @Override
                public void onFailure(Call<Pair<String, String>> call, Throwable t) {
                    // Transport errors report the same event as an error status, so the fragment
                    // treats both alike.
                    observation.notifyObserver("updatingUserProfileFailed");
                }
            });
        } else {
            observation.notifyObserver("connectionFailed");
        }
    }

    String getFullNameForCurrentUser() {
        User user = getCurrentUser();
        // Joins the names with one space. A null part appears as the text "null".
        return user.getFirst_name() + " " + user.getLast_name();
    }

    String getEmailForCurrentUser() {
        User user = getCurrentUser();
        return user.getEmail();
    }

    private void updateUserInLocalDatabase(String firstName, String lastName) {
        // Changes the same first-row record that the fragment displays, then saves it with
        // update().
        User user = getCurrentUser();
        user.setFirst_name(firstName);
        user.setLast_name(lastName);
        user.update();
    }

    User getCurrentUser() {
        // The current user is taken to be the first entry returned by User.getUsers(). Every read
        // and write in this class goes through here.
        return User.getUsers().get(0);
    }

    private void updateSharedPreferencesForCurrentUser(String firstName, String lastName) {
        // Rewriting "loggedUser" with LoggedUser's own keys makes it return the new names
        // afterwards.
        User user = loggedUser.getUserLogged();
        user.setFirst_name(firstName);
        user.setLast_name(lastName);
        // The user's own getLoggedWith value is passed back as it is.
        loggedUser.setUserLogged(user, user.getLoggedWith());
    }

    boolean areInviteDialogPointsNotYetSaved(){
        // Decides at fragment creation whether the invite button is wired or hidden.
        return Point.arePointsNotYetSavedForInviteDialog();
    }
}
