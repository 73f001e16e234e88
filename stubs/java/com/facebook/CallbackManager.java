/*
 * Stand-in for the Facebook Android SDK, which can only reach Facebook's servers: the called
 * members only. The provider's part (the signed-in account) comes back in an activity result
 * supplied by whoever plays the user at Facebook; no account or token is built in here.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.LoginResult;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new LoginCallbackManager();
        }
    }

    /**
     * Reads the login result: RESULT_OK with a "token" extra signs in (the other extras are the
     * account's profile fields), RESULT_OK without one is an error, anything else a cancel.
     */
    class LoginCallbackManager implements CallbackManager {
        private FacebookCallback<LoginResult> callback;

        public void setCallback(FacebookCallback<LoginResult> callback) {
            this.callback = callback;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (!FacebookSdk.isFacebookRequestCode(requestCode) || callback == null) {
                return false;
            }
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (data == null || data.getStringExtra("token") == null) {
                callback.onError(new FacebookException("The login result has no access token"));
            } else {
                Bundle profile = new Bundle(data.getExtras());
                profile.remove("token");
                AccessToken accessToken = new AccessToken(data.getStringExtra("token"), profile);
                AccessToken.setCurrentAccessToken(accessToken);
                callback.onSuccess(new LoginResult(accessToken));
            }
            return true;
        }
    }
}
