/*
 * Stand-in for Google Sign-In (Play services), which only the Google Play services app can serve:
 * the called members only. The sign-in intent goes to that app; the signed-in account comes back
 * in the activity result, supplied by whoever plays the user at Google. No account is built in.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.common.api.Scope;

public class SignInButton extends FrameLayout {
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScopes(Scope[] scopes) {
    }
}
