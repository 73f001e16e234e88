/*
 * Binds the activity's bottom bar and its four tab fields to views found by id under a source
 * view, and clears those fields on unbind.
 */
package com.draberia.tokenfire;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;

@SuppressWarnings("All")
public class BottomNavigationActivity_ViewBinding implements Unbinder {
  private BottomNavigationActivity target;

  @UiThread
  public BottomNavigationActivity_ViewBinding(BottomNavigationActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomNavigationActivity_ViewBinding(BottomNavigationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    target.bottomBarTabHome = Utils.findRequiredViewAsType(source, R.id.home_item, "field 'bottomBarTabHome'", BottomBarTab.class);
    target.bottomBarTabOffers = Utils.findRequiredViewAsType(source, R.id.offers_item, "field 'bottomBarTabOffers'", BottomBarTab.class);
    target.bottomBarTabGifts = Utils.findRequiredViewAsType(source, R.id.gifts_item, "field 'bottomBarTabGifts'", BottomBarTab.class);
    target.bottomBarTabInvites = Utils.findRequiredViewAsType(source, R.id.invites_item, "field 'bottomBarTabInvites'", BottomBarTab.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomNavigationActivity target = this.target;
    // A second unbind throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBar = null;
    target.bottomBarTabHome = null;
    target.bottomBarTabOffers = null;
    target.bottomBarTabGifts = null;
    target.bottomBarTabInvites = null;
  }
}
