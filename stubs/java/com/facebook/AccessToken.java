/*
 * Stand-in for the Facebook Android SDK, which can only reach Facebook's servers: the called
 * members only. The provider's part (the signed-in account) comes back in an activity result
 * supplied by whoever plays the user at Facebook; no account or token is built in here.
 */
package com.facebook;

import android.os.Bundle;

/**
 * The token of the signed-in account, with the profile fields Facebook gave with it (the extras
 * of the login result other than "token").
 */
public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final Bundle profile;

    public AccessToken(String token, Bundle profile) {
        this.token = token;
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    Bundle getProfile() {
        return profile;
    }
}
