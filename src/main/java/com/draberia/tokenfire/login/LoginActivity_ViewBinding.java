/*
 * Looks up LoginActivity's views in a root view, assigns them to the activity's fields, and clears
 * those fields again in unbind. Only loginBgImage is required: ButterKnife's findRequired lookup
 * throws IllegalStateException when that id is missing from the layout. Every other view is
 * optional and stays null if the layout lacks it. loginView is found with plain findViewById and
 * is not cast to a type.
 */
package com.draberia.tokenfire.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.draberia.tokenfire.R;
import com.google.android.gms.common.SignInButton;
import com.wang.avi.AVLoadingIndicatorView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or every
    // lookup finds nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.loginBgImage = Utils.findRequiredViewAsType(source, R.id.login_bg_image, "field 'loginBgImage'", ImageView.class);
    target.loginEmail = Utils.findOptionalViewAsType(source, R.id.login_email, "field 'loginEmail'", EditText.class);
    target.loginPassword = Utils.findOptionalViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.loginButton = Utils.findOptionalViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
    target.loginView = source.findViewById(R.id.activity_login);
    target.loginBottomInfoTextView = Utils.findOptionalViewAsType(source, R.id.login_bottom_info, "field 'loginBottomInfoTextView'", TextView.class);
    target.avLoadingIndicatorView = Utils.findOptionalViewAsType(source, R.id.loading_indicator_view, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.fblLoginButton = Utils.findOptionalViewAsType(source, R.id.fb_login_button, "field 'fblLoginButton'", LoginButton.class);
    target.googleLoginButton = Utils.findOptionalViewAsType(source, R.id.google_login_button, "field 'googleLoginButton'", SignInButton.class);
    target.googleLoginButtonHack = Utils.findOptionalViewAsType(source, R.id.google_login_button_hack, "field 'googleLoginButtonHack'", RelativeLayout.class);
    target.fbLoginButtonHack = Utils.findOptionalViewAsType(source, R.id.fb_login_button_hack, "field 'fbLoginButtonHack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is nulled on the first call, so unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the activity's views be released after unbinding.
    target.loginBgImage = null;
    target.loginEmail = null;
    target.loginPassword = null;
    target.loginButton = null;
    target.loginView = null;
    target.loginBottomInfoTextView = null;
    target.avLoadingIndicatorView = null;
    target.fblLoginButton = null;
    target.googleLoginButton = null;
    target.googleLoginButtonHack = null;
    target.fbLoginButtonHack = null;
  }
}
