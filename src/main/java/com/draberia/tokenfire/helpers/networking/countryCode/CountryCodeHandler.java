package com.draberia.tokenfire.helpers.networking.countryCode;

import android.app.Activity;

import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.rest.RestGenerator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Finds the user's country: the code kept in preferences, else the geo-IP lookup's answer, which
 * is then kept. The lookup's URL is the setting "app.geoip.url". It blocks, so call it off the
 * main thread.
 */
public class CountryCodeHandler {
    private final LoggedUser loggedUser;
    private final CountryCodeListener countryCodeListener;

    public CountryCodeHandler(Activity activity, CountryCodeListener countryCodeListener) {
        this.loggedUser = new LoggedUser(activity);
        this.countryCodeListener = countryCodeListener;
    }

    /**
     * The country code, or null when it is not stored and the lookup fails.
     */
    public String getUserCountryCode() {
        String countryCode = loggedUser.getUserCountryCodeFromSharedPreferences();
        if (countryCode == null) {
            try {
                ResponseBody geoInfo = RestGenerator.createService(CountryCodeService.class)
                        .callUserGeoInfoOverIp(System.getProperty("app.geoip.url", "http://127.0.0.1:8080/geoip"))
                        .execute().body();
                if (geoInfo != null) {
                    countryCode = new JSONObject(geoInfo.string()).optString("country_code", null);
                }
            } catch (IOException | JSONException e) {
                System.out.println(e.toString());
            }
            if (countryCode != null) {
                loggedUser.setUserCountryCodeInSharedPreferences(countryCode);
            }
        }
        if (countryCode != null && countryCodeListener != null) {
            countryCodeListener.fetchCustomOffersIfNeeded();
        }
        return countryCode;
    }
}
