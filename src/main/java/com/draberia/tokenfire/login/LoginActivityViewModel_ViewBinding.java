/*
 * Copies the five login string resources from the given context's resources into
 * LoginActivityViewModel's fields. The View constructor just uses that view's context. unbind does
 * nothing, because only strings are assigned and no views are held.
 */
package com.draberia.tokenfire.login;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.draberia.tokenfire.R;

public class LoginActivityViewModel_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public LoginActivityViewModel_ViewBinding(LoginActivityViewModel target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public LoginActivityViewModel_ViewBinding(LoginActivityViewModel target, Context context) {
    Resources res = context.getResources();
    target.loginfb = res.getString(R.string.loginFB);
    target.loginGoogle = res.getString(R.string.loginGoogle);
    target.errorTag = res.getString(R.string.tag_error);
    target.infoTag = res.getString(R.string.tag_info);
    target.initialFilterCountryCode = res.getString(R.string.initial_filter_country_code);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
