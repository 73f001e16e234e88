/*
 * Binds the seven @BindView fields of GiftStoreDetailsFragment to views found by id in its layout,
 * and clears them again on unbind. The constructor runs on the UI thread during ButterKnife.bind
 * in onCreateView, and unbind may run only once.
 */
package com.draberia.tokenfire.fragments.gifts.store.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;

public class GiftStoreDetailsFragment_ViewBinding implements Unbinder {
  private GiftStoreDetailsFragment target;

  @UiThread
  public GiftStoreDetailsFragment_ViewBinding(GiftStoreDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the stated type. The layout must therefore supply all seven ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.gift_store_details_image, "field 'imageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.gift_store_details_title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.gift_store_details_description, "field 'descriptionTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.gift_store_details_value_points, "field 'valueTextView'", TextView.class);
    target.redeemButton = Utils.findRequiredViewAsType(source, R.id.gift_store_details_redeem_button, "field 'redeemButton'", FloatingActionButton.class);
    target.realValueTextView = Utils.findRequiredViewAsType(source, R.id.gift_store_details_real_value, "field 'realValueTextView'", TextView.class);
    target.tosLink = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_value, "field 'tosLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftStoreDetailsFragment target = this.target;
    // A repeat unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no references to the views of the discarded
    // layout.
    target.imageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.valueTextView = null;
    target.redeemButton = null;
    target.realValueTextView = null;
    target.tosLink = null;
  }
}
