/*
 * Fills LoggedUser's initialFilterCountryCode from a string resource. The View constructor
 * delegates through the view's context, and unbind has nothing to release because only a string
 * was bound.
 */
package com.draberia.tokenfire.helpers;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.draberia.tokenfire.R;

public class LoggedUser_ViewBinding implements Unbinder {

    @Deprecated
    @UiThread
    public LoggedUser_ViewBinding(LoggedUser target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public LoggedUser_ViewBinding(LoggedUser target, Context context) {
        target.initialFilterCountryCode = context.getResources().getString(R.string.initial_filter_country_code);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
