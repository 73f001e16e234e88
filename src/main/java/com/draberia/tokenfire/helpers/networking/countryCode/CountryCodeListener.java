/*
 * Contract for objects that can be told to fetch custom offers when needed.
 */
package com.draberia.tokenfire.helpers.networking.countryCode;

public interface CountryCodeListener {
        void fetchCustomOffersIfNeeded();
}
