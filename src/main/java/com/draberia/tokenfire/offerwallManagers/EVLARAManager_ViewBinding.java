/*
 * Fills EVLARAManager's debug tag from a string resource when ButterKnife binds it. The View
 * constructor defers to the Context one. unbind releases nothing, since only a string is set.
 */
package com.draberia.tokenfire.offerwallManagers;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.draberia.tokenfire.R;

public class EVLARAManager_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public EVLARAManager_ViewBinding(EVLARAManager target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public EVLARAManager_ViewBinding(EVLARAManager target, Context context) {
    target.evlaraDebugTag = context.getResources().getString(R.string.tag_evlara);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
