/*
 * Stand-in for the NativeX monetization SDK, an ad service that no registry serves: the called
 * members only. Sessions start and ads are fetched; the store ad opens a screen of this stand-in;
 * rewards come from this stand-in's account for the user, which only award() credits, as the
 * offer network would.
 */
package com.nativex.monetization.mraid;

public class AdInfo {
}
