/*
 * Fills NativeXManager's debug tag from a string resource when ButterKnife binds it. The View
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

public class NativeXManager_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public NativeXManager_ViewBinding(NativeXManager target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public NativeXManager_ViewBinding(NativeXManager target, Context context) {
    target.nativexDebugTag = context.getResources().getString(R.string.tag_nativex);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
