/*
 * Retrofit login calls: email and password as a form POST, or social id, device token and login
 * type as query values; both return a list of users.
 */
package com.draberia.tokenfire.rest;

import com.draberia.tokenfire.models.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginService {

    @FormUrlEncoded
    @POST("/login")
    Call<List<User>> customLogin(@Field("email")String email,@Field("password")String password);

    @GET("/socialLogin")
    Call<List<User>> socialLogin(@Query("social_id")String socialId,@Query("device_token")String deviceToken,@Query("login_type")String loginType);

}
