/*
 * Links CustomOffersTab's six annotated view fields to views in its inflated layout, and clears
 * them again later. The constructor resolves each field by layout id from the source view,
 * checking its type. unbind nulls those fields and the target reference, and a second unbind
 * throws IllegalStateException.
 */
package com.draberia.tokenfire.fragments.offers.customOffers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;

public class CustomOffersTab_ViewBinding implements Unbinder {
  private CustomOffersTab target;

  @UiThread
  public CustomOffersTab_ViewBinding(CustomOffersTab target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, with the
    // quoted field name in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.custom_offers_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.custom_offers_list, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.custom_offers_empty, "field 'emptyView'", RelativeLayout.class);
    target.emptyIconImageView = Utils.findRequiredViewAsType(source, R.id.custom_offers_empty_icon, "field 'emptyIconImageView'", ImageView.class);
    target.emptyTitleTextView = Utils.findRequiredViewAsType(source, R.id.custom_offers_empty_title, "field 'emptyTitleTextView'", TextView.class);
    target.emptySubtitleTextView = Utils.findRequiredViewAsType(source, R.id.custom_offers_empty_subtitle, "field 'emptySubtitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomOffersTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail the null check above.
    this.target = null;

    // After this the fragment's view fields are null, so its code that touches views must not run
    // again until a new binding is made.
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.emptyView = null;
    target.emptyIconImageView = null;
    target.emptyTitleTextView = null;
    target.emptySubtitleTextView = null;
  }
}
