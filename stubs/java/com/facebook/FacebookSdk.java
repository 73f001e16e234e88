/*
 * Stand-in for the Facebook Android SDK, which can only reach Facebook's servers: the called
 * members only. The provider's part (the signed-in account) comes back in an activity result
 * supplied by whoever plays the user at Facebook; no account or token is built in here.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /** Request code of the login activity that LoginManager starts for result. */
    public static final int LOGIN_REQUEST_CODE = 64206;

    public static void sdkInitialize(Context context) {
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode == LOGIN_REQUEST_CODE;
    }
}
