package com.draberia.tokenfire.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the REST services on the app's API server. Its base URL is the setting
 * "app.api.url" (a Java system property).
 */
public class RestGenerator {

    public static final String API_URL_SETTING = "app.api.url";

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL_SETTING, "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
