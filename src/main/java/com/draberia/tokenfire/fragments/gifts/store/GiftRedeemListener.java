/*
 * Callback the store tab implements so its UI can refresh after a gift redemption.
 */
package com.draberia.tokenfire.fragments.gifts.store;

public interface GiftRedeemListener {
    void updateUIOnGiftRedeem();
}
