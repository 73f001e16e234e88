/*
 * Handles social sign-in for the login screen. It sets up Facebook and Google sign-in, turns the
 * returned profile into a comma-separated "name=value=str" field string, and passes that string to
 * APIRequests with the social id and a login-type label so the server can check whether the user
 * exists. The activity must forward its activity results to handleSocialLoginOnActivityResult, and
 * Facebook results reach the callback only after setupFacebookLogin has created callbackManager.
 * isLoggedIn checks the stored user against the current Facebook token and clears stale sessions.
 * refreshLocalDatabaseOnNewAppLaunch fires a batch of data requests, and isUserLogin and
 * isNewAppLaunch use a list of executed request names to tell which of the two flows has finished.
 */
package com.draberia.tokenfire.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.helpers.CommonNonOfferwallPointSaver;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.helpers.networking.APIRequests;
import com.draberia.tokenfire.helpers.networking.Connection;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;
import com.draberia.tokenfire.pushNotifications.FCMIDService;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Implements OnConnectionFailedListener so it can be handed to enableAutoManage as the Google
 * failure listener.
 */
class LoginActivityViewModel extends CommonNonOfferwallPointSaver implements GoogleApiClient.OnConnectionFailedListener, Observer {

    /**
     * These string fields are filled from resources by ButterKnife.bind in the constructor;
     * loginfb and loginGoogle are the login-type labels sent to the server and compared in
     * isLoggedIn.
     */
    @BindString(R.string.loginFB)
    String loginfb;
    @BindString(R.string.loginGoogle)
    String loginGoogle;
    @BindString(R.string.tag_error)
    String errorTag;
    @BindString(R.string.tag_info)
    String infoTag;
    @BindString(R.string.initial_filter_country_code)
    String initialFilterCountryCode;
    /**
     * Request code used both to start the Google sign-in intent and to recognise its result in
     * handleSocialLoginOnActivityResult.
     */
    private static int RC_SIGN_IN = 9001;
    private GoogleSignInOptions googleSignInOptions;
    private Activity activity;
    private Connection connection;
    private LoggedUser loggedUser;
    private CallbackManager callbackManager;
    private APIRequests apiRequests;
    private GoogleApiClient googleApiClient;
    private Observation observation;
    private FCMIDService fcmidService;

    // Constructor
    LoginActivityViewModel(Activity activity) {
        super(activity);
        ButterKnife.setDebug(true);
        // Fills the @BindString fields, so it must run before any method reads loginfb,
        // loginGoogle or the tags.
        ButterKnife.bind(this, activity);
        this.activity = activity;
        apiRequests = new APIRequests(activity);
        loggedUser = new LoggedUser(activity);
        fcmidService = new FCMIDService();
        connection = new Connection(activity);

        // The activity is cast to Observer, so an activity that does not implement it fails here
        // with ClassCastException; every notification from this class goes to that activity.
        observation = new Observation((Observer) activity);
    }

    // FB login set up
    void setupFacebookLogin() {
        // handleSocialLoginOnActivityResult forwards Facebook results to this manager, so this
        // method must be called before a Facebook result comes back.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // After Facebook login, a Graph "me" request fetches the profile asynchronously,
                // and the payload is built in its callback.
                GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null object means the Graph request returned no profile, so the
                        // observer is told and no server request is sent.
                        if (object == null) {
                            observation.notifyObserver("facebookLoginFailed");
                        } else {
                            // A new 5-character code is generated on every login attempt and sent
                            // in the payload.
                            String referralCode = generateReferralCodeWithLength(5);
                            String deviceToken = fcmidService.getRefreshedToken();

                            // optString returns "" for a missing field, so an absent field is
                            // still sent with an empty value, e.g. "birthday==str".
                            String facebookId = object.optString("id");
                            String firstName = object.optString("first_name");
                            String lastName = object.optString("last_name");
                            String birtday = object.optString("birthday");
                            String gender = object.optString("gender");
                            String isActive = "true";
                            String isSuperuser = "false";
                            String isStaff = "false";

                            // Each entry is "name=value=str" and entries are joined by commas; the
                            // last entry, device_token, has no trailing comma.
                            String data = "first_name=" + firstName + "=str,"
                                    + "last_name=" + lastName + "=str,"
                                    + "birthday=" + birtday + "=str,"
                                    + "gender=" + gender + "=str,"
                                    + "referall_code=" + referralCode + "=str,"
                                    + "is_active=" + isActive + "=str,"
                                    + "is_superuser=" + isSuperuser + "=str,"
                                    + "is_staff=" + isStaff + "=str,"
                                    + "facebook_id=" + facebookId + "=str,"
                                    + "device_token=" + deviceToken + "=str";

                            // Email is added only when the profile includes it, and it is put
                            // first with its own trailing comma so the rest of the string is
                            // unchanged.
                            if (object.has("email")) {
                                String userEmail = object.optString("email");
                                data = "email=" + userEmail + "=str," + data;
                            }

                            apiRequests.sendAPIRequestToCheckUsersExistence(facebookId, data, loginfb);
                        }
                    }
                });

                // The "fields" parameter lists the profile fields to return; the onCompleted
                // callback above reads these names.
                Bundle parametars = new Bundle();
                parametars.putString("fields", "id, first_name, last_name, email, birthday, gender, cover");
                graphRequest.setParameters(parametars);
                graphRequest.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancel and error are only logged; the observer gets no notification in either
                // case.
                Log.e(infoTag, "Facebook login canceled.");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(errorTag, "Facebook error:" + error.getMessage());
            }
        });
    }

    // Google login set up
    private void handleGoogleLogin(GoogleSignInAccount googleSignInAccount) {
        // Builds the same payload format as the Facebook path but leaves out null or empty values.
        // The exceptions are birthday and gender, which are always sent as empty entries.
        String referralCode = generateReferralCodeWithLength(5);
        String deviceToken = fcmidService.getRefreshedToken();
        String googleId = googleSignInAccount.getId();
        String firstName = googleSignInAccount.getGivenName();
        String lastName = googleSignInAccount.getFamilyName();
        String birthday = "";
        String gender = "";
        String isActive = "true";
        String isSuperuser = "false";
        String isStaff = "false";

        StringBuilder stringBuilder = new StringBuilder();
        // Email is only null-checked, so an empty address would still be added.
        if (googleSignInAccount.getEmail() != null) {
            stringBuilder.append("email=" + googleSignInAccount.getEmail() + "=str,");
        }
        if ((firstName != null && !firstName.isEmpty())) {
            stringBuilder.append("first_name=" + firstName + "=str,");
        }
        if ((lastName != null && !lastName.isEmpty())) {
            stringBuilder.append("last_name=" + lastName + "=str,");
        }
        stringBuilder.append("birthday=" + birthday + "=str,");


        stringBuilder.append("gender=" + gender + "=str,");

        if ((referralCode != null && !referralCode.isEmpty())) {
            stringBuilder.append("referall_code=" + referralCode + "=str,");
        }

        if ((isActive != null && !isActive.isEmpty())) {
            stringBuilder.append("is_active=" + isActive + "=str,");
        }

        if ((isSuperuser != null && !isSuperuser.isEmpty())) {
            stringBuilder.append("is_superuser=" + isSuperuser + "=str,");
        }

        if ((isStaff != null && !isStaff.isEmpty())) {
            stringBuilder.append("is_staff=" + isStaff + "=str,");
        }

        if ((googleId != null && !googleId.isEmpty())) {
            stringBuilder.append("google_id=" + googleId + "=str,");
        }

        if ((deviceToken != null && !deviceToken.isEmpty())) {
            // Kept last without a trailing comma, matching the Facebook payload.
            stringBuilder.append("device_token=" + deviceToken + "=str");
        }

        apiRequests.sendAPIRequestToCheckUsersExistence(googleId, stringBuilder.toString(), loginGoogle);
    }

    void setupGoogleLoginOptions() {
        // requestEmail lets getEmail return the address; DEFAULT_SIGN_IN supplies the id and the
        // profile names used in handleGoogleLogin.
        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client to the activity's lifecycle and needs a
        // FragmentActivity, so the cast throws ClassCastException for any other activity.
        googleApiClient = new GoogleApiClient.Builder(activity.getApplicationContext())
                .enableAutoManage((FragmentActivity) activity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();
        // Sign-in starts immediately; the result comes back through the activity's
        // onActivityResult with RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Reads the options built in setupGoogleLoginOptions, so it throws NullPointerException if
     * called before that method.
     */
    Scope[] getGoogleSignInOptions() {
        return googleSignInOptions.getScopeArray();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Connection failures are only printed; no observer notification or retry follows.
        System.out.println("connectionResult: " + connectionResult.getErrorMessage());
    }

    @NonNull
    private String generateReferralCodeWithLength(int referralCodeLength) {
        String allowedCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        List<String> listOfAllowedCharacters = new LinkedList<>(Arrays.asList(allowedCharacters.split("")));
        listOfAllowedCharacters.remove("");
        Collections.shuffle(listOfAllowedCharacters);
        StringBuilder referralCode = new StringBuilder();
        Random randnom = new Random();
        for (int counter = 0; counter < referralCodeLength; counter++) {
            int randomIndex = randnom.nextInt(listOfAllowedCharacters.size());
            referralCode.append(listOfAllowedCharacters.get(randomIndex));
        }
        return referralCode.toString();
    }

    /**
     * A Facebook login counts only while a current Facebook access token exists; a Google login
     * counts from the stored user alone. Any other case, including a missing user or an unknown
     * type, clears stored sessions and returns false. Types are compared ignoring case.
     */
    boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (loggedUser.getUserLogged() != null && loggedUser.getUserLogged().getLoggedWith() != null) {
            if (loggedUser.getUserLogged().getLoggedWith().equalsIgnoreCase(loginfb) && accessToken != null) {
                return true;
            } else if (loggedUser.getUserLogged().getLoggedWith().equalsIgnoreCase(loginGoogle)) {
                return true;
            } else {
                deleteSessions();
                return false;
            }
        } else {
            deleteSessions();
            return false;
        }
    }

    /**
     * Removes the stored user if there is one and logs out of Facebook if a token is active, so
     * both session stores end up empty.
     */
    private void deleteSessions() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (loggedUser.getUserLogged() != null) {
            loggedUser.removeLoggedUser();
        }
        if (accessToken != null) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * The two checks are independent. A Google result that is null or unsuccessful, such as a
     * cancelled sign-in, is dropped without any notification.
     */
    void handleSocialLoginOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                handleGoogleLogin(result.getSignInAccount());
            }
        }
    }

    void fireSocialLoginRequest(String socialId, String loginType) {
        apiRequests.sendAPIRequestSocialUserLogin(socialId, loginType);
    }

    /**
     * Resets the gift store's country filter to the default country code from resources.
     */
    void setInitialFilterCountryCodeInGiftStore() {
        loggedUser.setSelectedCountryCodeInGiftStore(initialFilterCountryCode);
    }

    GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    public Connection getConnection() {
        return connection;
    }

    // Refresh local database
    void refreshLocalDatabaseOnNewAppLaunch() {
        observation.notifyObserver("notificationForNewAppLaunch"); // Marks this flow as a new app launch rather than a login
        // Uses the stored user's id, so a stored user must exist; a null getUserLogged() throws
        // NullPointerException here and below.
        apiRequests.sendAPIRequestForPoints(null, loggedUser.getUserLogged().getId());
        apiRequests.sendAPIRequestForGiftStore(null);
        apiRequests.sendAPIRequestForGifts(null, loggedUser.getUserLogged().getId());
        apiRequests.sendAPIRequestForPointEvents(null);
        apiRequests.sendAPIRequestForPointTypes(null);
        apiRequests.sendAPIRequestForGiftStoreCountries();
    }

    // Observer Pattern
    boolean isUserLogin(List<String> executedRequests) {
        // Returns true only when loginSuccessful and all six fetch names are present and the
        // new-launch marker is absent. Order and duplicates don't matter because only contains is
        // used, and a list missing just giftStoreCountriesFetched gives false.
        if (!executedRequests.contains("notificationForNewAppLaunch") &&
                executedRequests.contains("loginSuccessful") && executedRequests.contains("pointsFetched") &&
                executedRequests.contains("giftStoreFetched") && executedRequests.contains("giftsFetched") &&
                executedRequests.contains("pointEventsFetched") && executedRequests.contains("pointTypesFetched") &&
                executedRequests.contains("giftStoreCountriesFetched")) {
            return true;
        }
        return false;
    }

    boolean isNewAppLaunch(List<String> executedRequests) {
        // Mirrors isUserLogin with the marker required and loginSuccessful forbidden, so a list
        // holding both names makes both methods return false.
        if (!executedRequests.contains("loginSuccessful") && executedRequests.contains("notificationForNewAppLaunch") &&
                executedRequests.contains("pointsFetched") &&
                executedRequests.contains("giftStoreFetched") && executedRequests.contains("giftsFetched") &&
                executedRequests.contains("pointEventsFetched") && executedRequests.contains("pointTypesFetched") &&
                executedRequests.contains("giftStoreCountriesFetched")) {
            return true;
        }
        return false;
    }

}
