/*
 * Stand-in for Google Sign-In (Play services), which only the Google Play services app can serve:
 * the called members only. The sign-in intent goes to that app; the signed-in account comes back
 * in the activity result, supplied by whoever plays the user at Google. No account is built in.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
