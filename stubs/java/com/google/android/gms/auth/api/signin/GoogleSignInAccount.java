/*
 * Stand-in for Google Sign-In (Play services), which only the Google Play services app can serve:
 * the called members only. The sign-in intent goes to that app; the signed-in account comes back
 * in the activity result, supplied by whoever plays the user at Google. No account is built in.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String givenName;
    private final String familyName;
    private final String email;

    public GoogleSignInAccount(String id, String givenName, String familyName, String email) {
        this.id = id;
        this.givenName = givenName;
        this.familyName = familyName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getEmail() {
        return email;
    }
}
