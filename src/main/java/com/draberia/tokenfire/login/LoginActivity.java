/*
 * Entry screen that picks a path at launch. A logged-in user gets a splash layout while the view
 * model refreshes the local database, or waits two seconds when offline; anyone else gets the
 * login layout with Facebook and Google buttons. Social sign-in results arrive in onActivityResult
 * and are passed to the view model. Progress comes back through update(), either as a map (a
 * social-id lookup or a connection failure) or as status strings collected in executedRequests.
 * After each string, handleInitialTasksAfterUserLoginOrNewAppLaunch asks the view model whether
 * the collected list completes a login or a relaunch, then sets the gift-store country filter and
 * opens HomeActivity.
 */
package com.draberia.tokenfire.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.widget.LoginButton;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Events;
import com.draberia.tokenfire.observing.Observer;
import com.google.android.gms.common.SignInButton;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements Observer {

    @Nullable @BindView(R.id.activity_login) View loginView;
    @Nullable @BindView(R.id.loading_indicator_view) AVLoadingIndicatorView avLoadingIndicatorView;
    @Nullable @BindView(R.id.login_button) Button loginButton;
    @Nullable @BindView(R.id.fb_login_button) LoginButton fblLoginButton;
    @Nullable @BindView(R.id.google_login_button) SignInButton googleLoginButton;
    @BindView(R.id.login_bg_image) ImageView loginBgImage;
    @Nullable @BindView(R.id.login_bottom_info) TextView loginBottomInfoTextView;
    @Nullable @BindView(R.id.login_email) EditText loginEmail;
    @Nullable @BindView(R.id.login_password) EditText loginPassword;
    @Nullable @BindView(R.id.fb_login_button_hack) RelativeLayout fbLoginButtonHack;
    @Nullable @BindView(R.id.google_login_button_hack) RelativeLayout googleLoginButtonHack;

    private LoginActivityViewModel loginActivityViewModel;
    /**
     * Status strings received in update(), in arrival order, with repeats appended again. The view
     * model reads this list to decide which flow has finished.
     */
    private List<String> executedRequests;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialised before setContentView inflates any Facebook LoginButton.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this.getApplication());
        initializeWorkingObjects();
        // This branch chooses the layout, and so decides which @Nullable views are bound.
        if (loginActivityViewModel.isLoggedIn()) {
            setContentView(R.layout.activity_new_app_launch);
            ButterKnife.setDebug(true);
            ButterKnife.bind(this);
            // When online, the refresh's status strings later drive navigation through update().
            // When offline, navigation happens after a fixed two-second delay with no refresh.
            if (loginActivityViewModel.getConnection().isConnectedToInternet()) {
                loginActivityViewModel.refreshLocalDatabaseOnNewAppLaunch();
            } else {
                showSplashScreenForTwoSecondsEvenIfThereIsNoInternetConnection();
            }
        } else {
            setContentView(R.layout.activity_login);
            ButterKnife.setDebug(true);
            ButterKnife.bind(this);
            loginActivityViewModel.setupFacebookLogin();
            if (fblLoginButton != null) { fblLoginButton.setReadPermissions(Arrays.asList("email", "public_profile", "user_likes")); }
            setupFbLoginButtonHackClickListener();
            setupGoogleLoginButtonHackClickListener();
            Glide.with(this).load(R.drawable.loading).into(loginBgImage);
        }
    }

    /**
     * Forwards taps on the fbLoginButtonHack layout to the real Facebook LoginButton through
     * performClick, which starts its sign-in flow. This is skipped when either view is absent from
     * the layout.
     */
    private void setupFbLoginButtonHackClickListener() {
        if (fbLoginButtonHack != null) {
            fbLoginButtonHack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fblLoginButton != null) { fblLoginButton.performClick(); }
                }
            });
        }
    }

    /**
     * When online, a tap has the view model build Google sign-in options and applies them as
     * scopes on the SignInButton. When offline, the tap only shows a toast.
     */
    private void setupGoogleLoginButtonHackClickListener() {
        if (googleLoginButton != null && googleLoginButtonHack != null) {
            googleLoginButtonHack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loginActivityViewModel.getConnection().isConnectedToInternet()) {
                        loginActivityViewModel.setupGoogleLoginOptions();
                        googleLoginButton.setScopes(loginActivityViewModel.getGoogleSignInOptions());
                    } else {
                        processConnectionFaield("No internet connection.");
                    }
                }
            });
        }
    }

    /**
     * The Handler is created on the UI thread, so the navigation posted 2000 ms later also runs
     * there.
     */
    private void showSplashScreenForTwoSecondsEvenIfThereIsNoInternetConnection() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setInitialFilterCountryCodeAndNavigateToHome();
            }
        }, 2000L);
    }

    /**
     * Creates the view model for this activity and an empty request list. onCreate calls this
     * before it touches either one.
     */
    private void initializeWorkingObjects() {
        loginActivityViewModel = new LoginActivityViewModel(this);
        executedRequests = new ArrayList<>();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginActivityViewModel.getConnection().isConnectedToInternet()) {
            showOrHideLoggingIndicator(true);
            loginActivityViewModel.handleSocialLoginOnActivityResult(requestCode, resultCode, data);
        } else {
            processConnectionFaield("No internet connection.");
        }
    }

    /**
     * Sets the gift store's country filter before HomeActivity starts, so the home screen opens
     * with that filter already set.
     */
    public void setInitialFilterCountryCodeAndNavigateToHome() {
        loginActivityViewModel.setInitialFilterCountryCodeInGiftStore();
        Intent intent = new Intent(this, HomeActivity.class);
        finish(); // finish so the user can't navigate back here with the back button
        startActivity(intent);
    }

    private void processConnectionFaield(String messsage) {
        Toast.makeText(this, messsage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when either view is missing from the bound layout. true swaps the bottom info
     * text for the spinner, and false reverses it.
     */
    private void showOrHideLoggingIndicator(boolean shouldShow) {
        if (loginBottomInfoTextView == null || avLoadingIndicatorView == null) return;
        if (shouldShow) {
            loginBottomInfoTextView.setVisibility(View.GONE);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        } else {
            loginBottomInfoTextView.setVisibility(View.VISIBLE);
            avLoadingIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same Google client release runs in onPause, onStop and onDestroy, so it happens at
        // whichever comes first. The null checks skip it when the view model holds no client.
        if (loginActivityViewModel != null && loginActivityViewModel.getGoogleApiClient() != null) {
            loginActivityViewModel.getGoogleApiClient().stopAutoManage(this);
            loginActivityViewModel.getGoogleApiClient().disconnect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loginActivityViewModel != null && loginActivityViewModel.getGoogleApiClient() != null) {
            loginActivityViewModel.getGoogleApiClient().stopAutoManage(this);
            loginActivityViewModel.getGoogleApiClient().disconnect();
        }
    }

    @Override

    protected void onStop() {
        super.onStop();
        if (loginActivityViewModel != null && loginActivityViewModel.getGoogleApiClient() != null) {
            loginActivityViewModel.getGoogleApiClient().stopAutoManage(this);
            loginActivityViewModel.getGoogleApiClient().disconnect();
        }
    }

    @Override
    public <GenericType> void update(GenericType data) {
        if (getApplicationContext() == null) return;
        try {
            Map<String, String> notification = (Map) data;
            // A found social id triggers the app's social login request with the reported login
            // type. A connection failure shows its message as a toast.
            if (notification.get("couldFindUserWithSocialId") != null) {
                loginActivityViewModel.fireSocialLoginRequest(notification.get("couldFindUserWithSocialId"), notification.get("loginType"));
                return;
            } else if (notification.get("connectionFaieldForRequest") != null) {
                processConnectionFaield(notification.get("connectionFaieldForRequest"));
                return;
            }
        } catch (Exception exception) { System.out.println(exception.toString()); }
        try {
            // Each known status is appended to executedRequests. An unknown string adds nothing
            // but still reaches the completion check below.
            String dataContent  = (String)data;
            if (dataContent.equals("notificationForNewAppLaunch")) {
                executedRequests.add("notificationForNewAppLaunch");
            }
            if (dataContent.equals("loginSuccessful")) {
                executedRequests.add("loginSuccessful");
            }
            if (dataContent.equals("pointsFetched")) {
                executedRequests.add("pointsFetched");
            }
            if (dataContent.equals("giftStoreFetched")) {
                executedRequests.add("giftStoreFetched");
            }
            if (dataContent.equals("giftsFetched")) {
                executedRequests.add("giftsFetched");
            }
            if (dataContent.equals("pointEventsFetched")) {
                executedRequests.add("pointEventsFetched");
            }
            if (dataContent.equals("pointTypesFetched")) {
                executedRequests.add("pointTypesFetched");
            }
            if (dataContent.equals("giftStoreCountriesFetched")) {
                executedRequests.add("giftStoreCountriesFetched");
            }
            // facebookLoginFailed records nothing in the list; it shows an error toast and brings
            // back the bottom info text.
            if (dataContent.equals("facebookLoginFailed")) {
                processConnectionFaield("Something went wrong. Please try again.");
                showOrHideLoggingIndicator(false);
            }
            // Runs after every string status, so navigation happens on the first update in which
            // the view model finds a complete list.
            handleInitialTasksAfterUserLoginOrNewAppLaunch();
        } catch (Exception exception) { System.out.println(exception.toString()); }
    }

    /**
     * Login is checked before relaunch. When isUserLogin accepts the list, the indicator is
     * hidden, the activity navigates home, and registration points are awarded. Otherwise
     * isNewAppLaunch decides whether to navigate only.
     */
    void handleInitialTasksAfterUserLoginOrNewAppLaunch() {
        if (loginActivityViewModel.isUserLogin(executedRequests)) { // user just logged in
            showOrHideLoggingIndicator(false);
            // finish() only requests the activity's end, so the award code below still runs after
            // navigation starts.
            setInitialFilterCountryCodeAndNavigateToHome();
            // If fetchPointEventByName returns null, getValue throws a NullPointerException, which
            // update's catch prints.
            int pointEventValue = Point_Events.fetchPointEventByName("User registration").getValue();
            List<Point> userRegistartionPoints = Point.fetchAllPointsForPointEvent(Point_Events.fetchPointEventByName("User registration").getId());
            // An empty list means no registration award exists yet, which prevents awarding twice.
            // For example, with an event value of 100 and no stored points, 100 is awarded with
            // "In app".
            if (userRegistartionPoints.size() == 0) {
                loginActivityViewModel.awardUserWithPoints("User registration", pointEventValue, "In app");
            }
        } else if (loginActivityViewModel.isNewAppLaunch(executedRequests)) {
            setInitialFilterCountryCodeAndNavigateToHome();
        }
    }

}
