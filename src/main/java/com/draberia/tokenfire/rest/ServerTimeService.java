/*
 * Retrofit call that fetches the server's current time as a ServerTime model.
 */
package com.draberia.tokenfire.rest;

import com.draberia.tokenfire.models.ServerTime;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ServerTimeService {

    @GET("/serverTime")
    Call<ServerTime> getServerTime();
}
