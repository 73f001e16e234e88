/*
 * Binds GiftsCodesTab's refresh layout, list view and empty view fields to views in the inflated
 * layout and nulls them on unbind.
 */
package com.draberia.tokenfire.fragments.gifts.codes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;

public class GiftsCodesTab_ViewBinding implements Unbinder {
  private GiftsCodesTab target;

  @UiThread
  public GiftsCodesTab_ViewBinding(GiftsCodesTab target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent or the view has another type, so the fragment's layout
    // must contain all three views.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.gifts_codes_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.gifts_codes_list, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.gifts_codes_empty, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftsCodesTab target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.listView = null;
    target.emptyView = null;
  }
}
