/*
 * Turns the locally stored gift store countries into string arrays for the countries dialog:
 * display labels, bare names or bare codes, plus the position of a given code. Every call re-reads
 * the countries through fetchCountriesFromLocalDatabase.
 */
package com.draberia.tokenfire.fragments.gifts.store.countries;

import android.support.annotation.NonNull;

import com.draberia.tokenfire.models.Gift_Store_Country;

import java.util.ArrayList;
import java.util.List;

class GiftStoreCountriesViewModel {

    /**
     * Pairs names and codes by position, so name N and code C give "N (C)". This relies on both
     * queries returning the countries in the same order and number.
     */
    String[] fetchData() {
        String[] names = fetchNamesOrCodesOfCountries(true);
        String[] codes = fetchNamesOrCodesOfCountries(false);
        ArrayList<String> data = new ArrayList<>();
        for (int index = 0; index < names.length; index++) {
            String nameAndCode = names[index] + " (" + codes[index] + ")";
            data.add(nameAndCode);
        }
        return data.toArray(new String[0]);
    }

    @NonNull
    String[] fetchNamesOrCodesOfCountries(boolean fetchingNames) {
        List<Gift_Store_Country> giftStoreCountries = fetchCountriesFromLocalDatabase();
        ArrayList<String> namesOrCodes = new ArrayList<>();
        for (Gift_Store_Country giftStoreCountry : giftStoreCountries) {
            if (fetchingNames) {
                namesOrCodes.add(giftStoreCountry.getName());
            } else {
                namesOrCodes.add(giftStoreCountry.getCode());
            }
        }
        return namesOrCodes.toArray(new String[0]);
    }

    /**
     * Linear search returning the first matching position. With codes [A, B, C], "B" gives 1, and
     * an unknown code gives 3, one past the end.
     */
    int getIndexOfEntrySelectedValue(String currentCode) {
        int index = 0;
        String[] codes = fetchNamesOrCodesOfCountries(false);
        for (String code : codes) {
            if (code.equals(currentCode)) {
                break;
            }
            index++;
        }
        return index;
    }

    @NonNull
    private List<Gift_Store_Country> fetchCountriesFromLocalDatabase() {
        return Gift_Store_Country.fetchGiftStoreCountries();
    }
}
