/*
 * Binds the five views of a gift store card (title, image, point value, its container and the real
 * value text) into a GiftStoreListAdapter.GiftStoreCardHolder. The constructor fills the holder's
 * fields from the card view. unbind nulls them and clears the binding's own reference, so a second
 * unbind throws IllegalStateException.
 */
package com.draberia.tokenfire.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberia.tokenfire.R;

public class GiftStoreListAdapter$GiftStoreCardHolder_ViewBinding implements Unbinder {
  private GiftStoreListAdapter.GiftStoreCardHolder target;

  @UiThread
  public GiftStoreListAdapter$GiftStoreCardHolder_ViewBinding(GiftStoreListAdapter.GiftStoreCardHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the card
    // layout or the view has another type. The LinearLayout container is bound as well so the
    // adapter can recolour it.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.gift_store_title, "field 'titleTextView'", TextView.class);
    target.giftStoreImageView = Utils.findRequiredViewAsType(source, R.id.gift_store_image_view, "field 'giftStoreImageView'", ImageView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.gift_store_value, "field 'valueTextView'", TextView.class);
    target.giftValueParent = Utils.findRequiredViewAsType(source, R.id.gift_store_value_parent, "field 'giftValueParent'", LinearLayout.class);
    target.realValueText = Utils.findRequiredViewAsType(source, R.id.gifts_store_real_value, "field 'realValueText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftStoreListAdapter.GiftStoreCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that repeated calls reach the guard.
    this.target = null;

    target.titleTextView = null;
    target.giftStoreImageView = null;
    target.valueTextView = null;
    target.giftValueParent = null;
    target.realValueText = null;
  }
}
