/*
 * Stand-in for the Facebook Android SDK, which can only reach Facebook's servers: the called
 * members only. The provider's part (the signed-in account) comes back in an activity result
 * supplied by whoever plays the user at Facebook; no account or token is built in here.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/** The "me" request: answers with the signed-in account's profile fields, or null when it has none. */
public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me(), new GraphResponse());
            }
        });
    }

    private JSONObject me() {
        Bundle profile = accessToken == null ? null : accessToken.getProfile();
        if (profile == null || profile.getString("id") == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            for (String key : profile.keySet()) {
                object.put(key, profile.getString(key));
            }
        } catch (JSONException e) {
            return null;
        }
        return object;
    }
}
