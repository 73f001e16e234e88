/*
 * Tells whether the device has a connected active network, using the Activity's
 * ConnectivityManager; APIRequests asks before each request.
 */
package com.draberia.tokenfire.helpers.networking;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connection {

    private Activity activity;

    public Connection(Activity activity) {
        this.activity = activity;
    }

    public boolean isConnectedToInternet(){

        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A null NetworkInfo, meaning no active network, counts as offline.
        return  networkInfo != null && networkInfo.isConnected();
    }
}
