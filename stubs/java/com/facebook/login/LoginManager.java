/*
 * Stand-in for the Facebook Android SDK, which can only reach Facebook's servers: the called
 * members only. The provider's part (the signed-in account) comes back in an activity result
 * supplied by whoever plays the user at Facebook; no account or token is built in here.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;

public class LoginManager {
    /** The provider's login screen, in the Facebook app. */
    public static final String LOGIN_ACTION = "com.facebook.platform.PLATFORM_ACTIVITY";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.LoginCallbackManager) callbackManager).setCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(LOGIN_ACTION).setPackage("com.facebook.katana");
        activity.startActivityForResult(intent, FacebookSdk.LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
