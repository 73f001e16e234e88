/*
 * Runs the home screen under bottom navigation. It binds the toolbar views and builds the view
 * model, which registers a receiver for point-save broadcasts, then shows the invite dialog when
 * the view model allows it. Point updates arrive in update() as the string "pointsJustSavedExtras"
 * and animate the toolbar total, while a map with the key "giftStoreFilterButtonObservation" shows
 * or hides the filter button. A second receiver turns app notification broadcasts into a Snackbar,
 * and both receivers are unregistered in onDestroy. Back presses need two presses within ten
 * seconds before the home screen is launched, with a Timer resetting the counter.
 */
package com.draberia.tokenfire.homeActivity;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberia.tokenfire.BottomNavigationActivity;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.gifts.store.GiftStoreBackgroundImageLoader;
import com.draberia.tokenfire.fragments.inviteDialog.InviteDialogFragment;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BottomNavigationActivity implements Observer {

    /**
     * Number of back presses since the last reset. It is volatile because the Timer thread clears
     * it while the UI thread reads and increments it.
     */
    private volatile int backButtonCount = 0;

    @BindView(R.id.toolbar_points) public TextView toolbarPoints;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.home_linear_layout) LinearLayoutCompat linearLayoutCompat;
    @BindView(R.id.gift_store_filter_button) Button giftStoreFilterButton;
    private HomeActivityViewModel homeActivityViewModel;
    private BroadcastReceiver notificationsBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.setDebug(true);
        ButterKnife.bind(this);
        giftStoreFilterButtonObservation = new Observation(this);
        attachBottomNavigation(this, savedInstanceState);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar above. Title, up and home
        // affordances are turned off so the toolbar shows only the bound views.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The view model must exist before showInviteDialogIfNeeded, which calls into it. Swapping
        // these two lines would throw a NullPointerException in onCreate.
        homeActivityViewModel = new HomeActivityViewModel(this);
        showInviteDialogIfNeeded();
        setupNotificationsBroadcastReceiver();
    }

    private void setupNotificationsBroadcastReceiver() {
        notificationsBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that carry a notificationsRegistration extra are skipped. Others are
                // shown as "title: body", and a missing extra appears as the text "null".
                if (intent.getStringExtra("notificationsRegistration") == null) {
                    String content = intent.getStringExtra("notificationTitle") + ": " + intent.getStringExtra("notificationBody");
                    updateUIOnNotificationReceived(content);
                }
            }
        };
        // Any exception from registration is printed and swallowed so onCreate still completes.
        try {
        registerReceiver(notificationsBroadcastReceiver, new IntentFilter("NOTIFICATIONS_INTENT_FILTER"));
        } catch (Exception exception) { System.out.println(exception.toString()); }
    }

    /**
     * Each call starts a new Timer. Its task clears backButtonCount after the timeout, for example
     * 10 s becomes 10000 ms, and then ends the timer's thread.
     */
    private void setupBackButtonTimer(int secondsForTimeout) {
        final Timer backButtonTimer = new Timer();
        backButtonTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                backButtonCount = 0;
                backButtonTimer.cancel();
            }
        }, secondsForTimeout * 1000);
    }

    private void updateUIOnNotificationReceived(String content) {
        // Snackbar.make starts from the bottomBar view found in the window's decor view and looks
        // up from it for a parent to display in.
        Snackbar snackbar = Snackbar
                .make(getWindow().getDecorView().findViewById(R.id.bottomBar), content, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The total is refreshed on every start, so points saved while the activity was stopped
        // appear. changeAnimatedSumOfPointsInToolbar later parses this text as an int, so it must
        // stay a plain number.
        toolbarPoints.setText(Point.fetchSumOfAllPoints());
        GiftStoreBackgroundImageLoader.getInstance().updateGiftStoreBackgroundImages(this, null);
    }

    @Override
    protected void onDestroy() {
        // Both calls share one try. An exception from the first is printed, and the second call is
        // then not reached.
        super.onDestroy();
        try {
            unregisterReceiver(notificationsBroadcastReceiver);
            homeActivityViewModel.unregisterPointSaveBroadcastReceiver();
        } catch (Exception exception) { System.out.println(exception.toString()); }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null when the launched activity returned no intent, and the helper checks
        // for that.
        sendLocalBroadcastNotificationIfFBLikeViewIsTapped(data);
    }

    @Override
    public void onBackPressed() {
        // The default back action is replaced entirely, so back never finishes this activity; at
        // most it brings the home screen to the front.
        exitFromAppIfNeeded();
    }

    private void exitFromAppIfNeeded() {
        // Example: on the first press the count is 0, so the toast shows, the count becomes 1 and
        // a 10 s timer starts. A second press within those 10 s sees 1, resets the count to 0 and
        // launches home. Once the timer fires the count is 0 again and the cycle starts over.
        if (backButtonCount >= 1) {
            backButtonCount = 0;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity returns null when no activity handles the home intent, and
            // startActivity is skipped in that case instead of throwing.
            if(intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, "Press back button once again to close the application.", Toast.LENGTH_SHORT).show();
            backButtonCount++;
            // Each first press starts its own timer. A timer left pending from an earlier pair of
            // presses can clear the count before the new 10 s have passed.
            setupBackButtonTimer(10);
        }
    }

    private void sendLocalBroadcastNotificationIfFBLikeViewIsTapped(Intent data) {
        if (data == null) return;
        // The result counts as a Facebook platform result when its protocol action is the like
        // dialog or any protocol version extra is present. Only a result bundle with
        // object_is_liked set to true sends the FB_LIKE_INTENT_FILTER broadcast.
        if ("com.facebook.platform.action.request.LIKE_DIALOG".equals(data.getStringExtra("com.facebook.platform.protocol.PROTOCOL_ACTION")) || data.hasExtra("com.facebook.platform.protocol.PROTOCOL_VERSION")) {
            Bundle dialogResults = data.getBundleExtra("com.facebook.platform.protocol.RESULT_ARGS");
            if (dialogResults != null && dialogResults.getBoolean("object_is_liked")) {
                Intent intent = new Intent("FB_LIKE_INTENT_FILTER");
                intent.putExtra("fbLikeViewSuccess", "fbLikeViewSuccess");
                sendBroadcast(intent);
            }
        }
    }

    private void showInviteDialogIfNeeded() {
        // The view model decides, so loggedUser must be non-null here or its getter call throws.
        if (homeActivityViewModel.shouldShowInviteDialog(loggedUser)) {
            DialogFragment dialogFragment = new InviteDialogFragment();
            dialogFragment.show(getSupportFragmentManager(), "inviteDialog");
        }
    }

    /**
     * Takes a View visibility constant. update passes only VISIBLE or INVISIBLE, so a hidden
     * button still keeps its layout space.
     */
    public void showOrHideGiftStoreFilterButton(int visibility) {
        giftStoreFilterButton.setVisibility(visibility);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public Button getGiftStoreFilterButton() {
        return giftStoreFilterButton;
    }

    /**
     * Animates the toolbar total from the displayed number to the stored sum over 1700 ms. For
     * example, going from 40 to 65 shows intermediate values between them. Either string failing
     * to parse throws a NumberFormatException, which update's catch prints.
     */
    void changeAnimatedSumOfPointsInToolbar() {
        int valueBeforeUpdate = Integer.parseInt(toolbarPoints.getText().toString());
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(valueBeforeUpdate, Integer.parseInt(homeActivityViewModel.fetchSumOfAllPoints()));
        animator.setDuration(1700);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                toolbarPoints.setText(animation.getAnimatedValue().toString());
            }
        });
        animator.start();
    }

    public TextView getToolbarPoints() {
        return toolbarPoints;
    }

    @Override
    public <GenericType> void update(GenericType data) {
        try {
            String dataContent = (String) data;
            if (dataContent.equals("pointsJustSavedExtras")) {
                changeAnimatedSumOfPointsInToolbar();
            }
        } catch (Exception exception) { System.out.println(exception.toString()); }
        try {
            Map<String, String> notification = (Map) data;
            // The value "gifts" shows the filter button and any other value hides it. A missing
            // key leaves the button unchanged.
            if (notification.get("giftStoreFilterButtonObservation") != null) {
                if (notification.get("giftStoreFilterButtonObservation").equals("gifts")) {
                    showOrHideGiftStoreFilterButton(View.VISIBLE);
                } else {
                    showOrHideGiftStoreFilterButton(View.INVISIBLE);
                }
            }
        } catch (Exception exception) { System.out.println(exception.toString()); }
    }

}
