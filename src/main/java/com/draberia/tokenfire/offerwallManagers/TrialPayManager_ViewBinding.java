/*
 * Fills TrialPayManager's debug tag from the context's tag_trialpay string resource; no views are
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

public class TrialPayManager_ViewBinding implements Unbinder {
  @Deprecated @UiThread
  public TrialPayManager_ViewBinding(TrialPayManager target, View source) {
    // The View form only passes on the view's context.
    this(target, source.getContext());
  }

  @UiThread
  public TrialPayManager_ViewBinding(TrialPayManager target, Context context) {
    Resources res = context.getResources();
    target.trialpayDebugTag = res.getString(R.string.tag_trialpay);
  }

  /**
   * Empty because only a string field was assigned, so there is nothing to release.
   */
  @Override
  @CallSuper public void unbind() {
  }
}
