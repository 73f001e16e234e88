/*
 * Retrofit call for custom offers by country code and user id, returned as an untyped JSON array.
 */
package com.draberia.tokenfire.rest;

import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OffersService {


    @GET("/customOffers")
    Call<JsonArray> getCustomOffers(@Query("country_code") String countryCode, @Query("user_id") int appUserId);

}
