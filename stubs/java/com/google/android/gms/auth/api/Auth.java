/*
 * Stand-in for Google Sign-In (Play services), which only the Google Play services app can serve:
 * the called members only. The sign-in intent goes to that app; the signed-in account comes back
 * in the activity result, supplied by whoever plays the user at Google. No account is built in.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {
    public static final Object GOOGLE_SIGN_IN_API = new Object();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi {
        public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(SIGN_IN_ACTION).setPackage("com.google.android.gms");
        }

        /** The account in the result's extras ("id", "given_name", "family_name", "email"); no "id" fails. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getStringExtra("id") == null) {
                return new GoogleSignInResult(null);
            }
            return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("id"),
                    data.getStringExtra("given_name"), data.getStringExtra("family_name"), data.getStringExtra("email")));
        }
    }
}
