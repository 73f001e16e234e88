/*
 * Retrofit GET request to a caller-supplied URL, returning the unparsed response body.
 */
package com.draberia.tokenfire.helpers.networking.countryCode;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

interface CountryCodeService {

    @GET
    Call<ResponseBody> callUserGeoInfoOverIp(@Url String jsonEndPointName);

}
