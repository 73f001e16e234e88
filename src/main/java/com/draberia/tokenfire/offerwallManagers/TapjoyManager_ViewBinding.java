/*
 * Fills TapjoyManager's debug tag from the context's tag_tapjoy string resource; nothing else is
 * bound.
 */
package com.draberia.tokenfire.offerwallManagers;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.draberia.tokenfire.R;

public class TapjoyManager_ViewBinding implements Unbinder {
  @Deprecated @UiThread
  public TapjoyManager_ViewBinding(TapjoyManager target, View source) {
    // The View form only passes on the view's context.
    this(target, source.getContext());
  }

  @UiThread
  public TapjoyManager_ViewBinding(TapjoyManager target, Context context) {
    Resources res = context.getResources();
    target.tapjoyDebugTag = res.getString(R.string.tag_tapjoy);
  }

  /**
   * Empty because only a string was assigned and no views or listeners are held.
   */
  @Override
  @CallSuper public void unbind() {
  }
}
