/*
 * Retrofit call to the Google+ people API that asks only for the image field of a profile and
 * returns the raw body.
 */
package com.draberia.tokenfire.rest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GoogleService {


    @GET("plus/v1/people/{googleId}?fields=image")
    Call<ResponseBody> getGooglePlusProfilePicture(@Path("googleId")String googleId,@Query("key") String apiKey);

}
