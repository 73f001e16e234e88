/*
 * Declares one Retrofit GET that fetches whatever absolute URL is passed and returns the raw body.
 */
package com.draberia.tokenfire.fragments.offers.customOffers.customOfferDetails;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

interface CustomOffersService {

    @GET
    Call<ResponseBody> callObjectiveUrl(@Url String objectiveUrl);
}
