/*
 * Shows the user's total points, referral count and a 24-hour daily-login reward countdown, all
 * driven by a DashboardViewModel that reports back through the Observer update method.
 * onCreateView binds the views, builds the view model and starts the referral request. After that,
 * update reacts to string notifications by refreshing earnings, referrals or the timer. The timer
 * row doubles as the reward button: a tap disables it and asks the view model to save points, and
 * the save result returns through update, which recomputes the countdown from the latest saved
 * date. onPause cancels the countdown and onResume rebuilds it, so a paused screen keeps no
 * running timer.
 */
package com.draberia.tokenfire.fragments.dashboard;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.helpers.GlobalTime;
import com.draberia.tokenfire.observing.Observer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DashboardFragment extends Fragment implements Observer {

    private DashboardViewModel dashboardViewModel;

    /**
     * Live countdown to the next reward; it is cancelled before being replaced, on pause and on
     * destroy, so one timer at most writes to the row.
     */
    private CountDownTimer countdownTimer;


    @BindView(R.id.next_reward_value)
    TextView nextRewardTimer;
    @BindView(R.id.next_reward_label)
    TextView nextRewardLabel;
    @BindView(R.id.earnings_value)
    TextView earningsValue;
    @BindView(R.id.referrals_value)
    TextView refferalsValue;
    @BindView(R.id.timer_row)
    RelativeLayout timerRow;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        ButterKnife.setDebug(true);
        ButterKnife.bind(this, view);

        // The view model reads getActivity() and registers a receiver in its constructor, so it is
        // built here, once the views are bound and the fragment is attached.
        dashboardViewModel = new DashboardViewModel(this);
        // Starts a background request whose result arrives later as "numberOfReferralsFetched" in
        // update; until then the text set below is whatever LoggedUser holds at this moment.
        dashboardViewModel.updateNumberOfReferrals();

        updateEarningsStats();
        updateReferralsStats();

        setupTimerRow();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A failed unregister is only printed, so the countdown below is still cancelled.
        try {
            dashboardViewModel.unregisterPointSaveBroadcastReceiver();
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        if (countdownTimer != null) countdownTimer.cancel();
    }

    private void updateEarningsStats() {
        String earningsTextValue = dashboardViewModel.calculateTotalPointsValue();
        this.earningsValue.setText(earningsTextValue);
    }

    private void updateReferralsStats() {
        this.refferalsValue.setText(dashboardViewModel.getNumberOfUserReferrals());
    }

    private void updateLoginTimer() {
        // Only a collected reward needs the server time. It is fetched off the main thread, and
        // the timer is set once it arrives.
        if (dashboardViewModel.getLatestSavedPointsDateForUserDailyLogin() == null) {
            updateLoginTimer(null);
            return;
        }
        new GlobalTime() {
            @Override
            protected void onPostExecute(Date currentDate) {
                if (getActivity() != null) {
                    updateLoginTimer(currentDate);
                }
            }
        }.execute();
    }

    /**
     * The remaining wait is 24 hours minus the time since the last daily-login save, measured
     * against the given server time. Example: saved at 10:00:00 and server time 14:00:00 the same
     * day gives 86400000 - 14400000 = 72000000 ms, a 20:00:00 countdown. Each of these ends in the
     * ready state: a result of zero or less, no saved date, an unparsable date, or a null
     * currentDate (NullPointerException in the subtraction).
     */
    private void updateLoginTimer(Date currentDate) {

        // The stored date string is read with this exact pattern in the device's default time
        // zone.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String latestPointsSavedDateString =  dashboardViewModel.getLatestSavedPointsDateForUserDailyLogin();

        try {
            if (latestPointsSavedDateString != null) {
                Date latestPointsSavedDate = timeFormatter.parse(latestPointsSavedDateString);

                long twentyFourHoursInMilliSeconds = 86400000;

                long twentyFourHoursFromAddingPointsTimestamp
                        = twentyFourHoursInMilliSeconds - (currentDate.getTime() - latestPointsSavedDate.getTime());

                if (twentyFourHoursFromAddingPointsTimestamp > 0) {

                    nextRewardLabel.setText("Next reward in:");
                    timerRow.setEnabled(false);
                    timerRow.setClickable(false);
                    if (countdownTimer != null) countdownTimer.cancel();
                    countdownTimer = new CountDownTimer(twentyFourHoursFromAddingPointsTimestamp, 1000) {
                        public void onTick(long millisUntilFinished) {
                            // Example tick at 72000000 ms: 72000000 / 3600000 = 20 hours, 0
                            // minutes, 0 seconds, shown as 20:00:00; whole days are dropped by %
                            // 24.
                            int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                            int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                            int seconds = (int) (millisUntilFinished / 1000) % 60;

                            nextRewardTimer.setText(String.format(Locale.getDefault(), "%02d", hours) + ":" + String.format(Locale.getDefault(), "%02d", minutes) + ":" + String.format(Locale.getDefault(), "%02d", seconds));
                        }

                        public void onFinish() {
                            // At zero the row becomes tappable again without a new server request.
                            setupLabelsWhenDailyRewardIsReady();
                        }
                    }.start();
                } else {
                    setupLabelsWhenDailyRewardIsReady();
                }
            } else {
                setupLabelsWhenDailyRewardIsReady();
            }
        } catch (NullPointerException | ParseException e) {
            e.printStackTrace();
            setupLabelsWhenDailyRewardIsReady();
        }
    }

    private void setupTimerRow() {
        // Disabling on tap blocks a second save while the first is pending; update restarts the
        // countdown or re-enables the row once "Saving POINTS complited." or "savingPointsFailed"
        // arrives.
        timerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerRow.setEnabled(false);
                timerRow.setClickable(false);

                dashboardViewModel.saveUserPointsForUserDailyLogin();
            }
        });
    }

    private void setupLabelsWhenDailyRewardIsReady() {
        nextRewardLabel.setText("Tap to collect.");
        nextRewardTimer.setText("Daily reward ready!");
        timerRow.setEnabled(true);
        timerRow.setClickable(true);
    }

    @Override
    public <GenericType> void update(GenericType data) {

        // Notifications that arrive after the fragment has left its activity are ignored.
        if (getActivity() == null) {
            return;
        }

        // Every notification is expected to be a String; any other type throws ClassCastException
        // here.
        String dataContent = (String) data;

        if (dataContent.equals("pointsJustSavedExtras")) {
            this.updateEarningsStats();
        }
        if (dataContent.equals("numberOfReferralsFetched")) {
            this.updateReferralsStats();
            try {
                // Once the count is shown, the request thread is interrupted and joined, so this
                // caller waits until that thread ends.
                dashboardViewModel.stopUpdateNumberOfReferralsThread();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (dataContent.equals("Saving POINTS complited.") || dataContent.equals("savingPointsFailed")) {
            this.updateLoginTimer();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (countdownTimer != null) countdownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the countdown from stored data, replacing the timer cancelled in onPause.
        this.updateLoginTimer();
    }

}
