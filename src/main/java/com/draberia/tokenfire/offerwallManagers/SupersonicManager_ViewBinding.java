/*
 * Fills SupersonicManager's debug tag from a string resource when ButterKnife binds it. The View
 * constructor defers to the Context one. unbind has nothing to release, since only a string is
 * set.
 */
package com.draberia.tokenfire.offerwallManagers;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.draberia.tokenfire.R;

public class SupersonicManager_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public SupersonicManager_ViewBinding(SupersonicManager target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public SupersonicManager_ViewBinding(SupersonicManager target, Context context) {
    target.supersonicDebugTag = context.getResources().getString(R.string.tag_supersonic);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
