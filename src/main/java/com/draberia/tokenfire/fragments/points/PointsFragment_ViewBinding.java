/*
 * Looks up PointsFragment's three bound views in the inflated layout by id, type-checks them and
 * assigns them, then clears them on unbind. Each lookup throws if the id is missing or the view
 * has a different type.
 */
package com.draberia.tokenfire.fragments.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;

public class PointsFragment_ViewBinding implements Unbinder {
  private PointsFragment target;

  @UiThread
  public PointsFragment_ViewBinding(PointsFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.points_empty, "field 'emptyView'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.points_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.points_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsFragment target = this.target;
    // Clearing target makes unbind a one-shot call; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a destroyed layout.
    target.emptyView = null;
    target.swipeRefreshLayout = null;
    target.listView = null;
  }
}
