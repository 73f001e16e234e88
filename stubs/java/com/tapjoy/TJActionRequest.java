/*
 * Stand-in for the Tapjoy SDK, an ad service that no registry serves: the called members only.
 * Connecting succeeds; the offer wall opens a screen of this stand-in; the currency comes from this
 * stand-in's account for the user, which only award() credits, as the offer network would.
 */
package com.tapjoy;

public interface TJActionRequest {
    
}
