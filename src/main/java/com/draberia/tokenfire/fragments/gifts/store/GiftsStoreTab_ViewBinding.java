/*
 * Connects the gift store tab's view fields to the views of its layout and releases them again.
 * The constructor runs on the UI thread with the root view and looks up each required view by id
 * and type. unbind reverses this one field at a time, so the tab holds no view references
 * afterwards.
 */
package com.draberia.tokenfire.fragments.gifts.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;

public class GiftsStoreTab_ViewBinding implements Unbinder {
  private GiftsStoreTab target;

  @UiThread
  public GiftsStoreTab_ViewBinding(GiftsStoreTab target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. The layout must therefore contain all five ids.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.gift_store_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gift_store_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.gift_store_empty_icon, "field 'imageView'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.gifts_store_empty, "field 'emptyView'", RelativeLayout.class);
    target.linearLayoutHolder = Utils.findRequiredViewAsType(source, R.id.gift_store_linear_layout_holder, "field 'linearLayoutHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftsStoreTab target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.imageView = null;
    target.emptyView = null;
    target.linearLayoutHolder = null;
  }
}
