/*
 * Stand-in for the Tapjoy SDK, an ad service that no registry serves: the called members only.
 * Connecting succeeds; the offer wall opens a screen of this stand-in; the currency comes from this
 * stand-in's account for the user, which only award() credits, as the offer network would.
 */
package com.tapjoy;

public interface TJPlacementListener {
    void onRequestSuccess(TJPlacement placement);
    void onRequestFailure(TJPlacement placement, TJError error);
    void onContentReady(TJPlacement placement);
    void onContentShow(TJPlacement placement);
    void onContentDismiss(TJPlacement placement);
    void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId);
    void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity);
}
