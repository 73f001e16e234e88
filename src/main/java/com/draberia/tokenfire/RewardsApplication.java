package com.draberia.tokenfire;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Opens the local database when the app starts.
 */
public class RewardsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
    }
}
