/*
 * Retrofit endpoints for gifts: a user's gifts, the gift store list, store countries and saving a
 * gift.
 */
package com.draberia.tokenfire.rest;

import com.draberia.tokenfire.models.Gift;
import com.draberia.tokenfire.models.Gift_Store;
import com.draberia.tokenfire.models.Gift_Store_Country;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GiftsService {

    @GET("/giftsForUser")
    Call<List<Gift>> getGiftsForUser(@Query("user_id")int userId);

    @GET("/giftStore.json")
    Call<List<Gift_Store>> getAllGiftStores();



    /**
     * The data string goes into one path segment, which Retrofit URL-encodes, and the SAVE_GIFT
     * operation is fixed in the route.
     */
    @GET("/saveDataWithOperation/SAVE_GIFT/{data}")
    Call<Map<String, String>> saveGift(@Path("data") String data);

    @GET("/giftStoreCountries.json")
    Call<List<Gift_Store_Country>> getGiftStoreCountries();
}
