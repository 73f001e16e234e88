/*
 * Retrofit endpoints for registering users, reading and saving referrals, counting referrals,
 * finding a user by social id and login type, and updating a profile.
 */
package com.draberia.tokenfire.rest;

import android.util.Pair;

import com.draberia.tokenfire.models.User;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserService {

    /**
     * Writes use GET, with the operation fixed in the route and the payload URL-encoded into a
     * single path segment.
     */
    @GET("/saveDataWithOperation/SAVE_NEW_USER/{data}")
    Call<Map<String,String>> registerNewUser(@Path("data") String data);

    @GET("/referralsForUser")
    Call<List<User>> getRefferalsForUser(@Query("user_id") final String uid);

    @GET("/saveDataWithOperation/SAVE_REFERRALS/{data}")
    Call<Map<String,String>> saveReferrals(@Path("data") final String referrals);

    /**
     * The referral count is read back as a String, not a number.
     */
    @GET("/numberOfReferralsForUser")
    Call<String> fetchNumberOfReferralsForUser(@Query("user_id") final String uid);

    @GET("/user")
    Call<List<User>>getUserWithSocialId(@Query("social_id") final String socialId,@Query("login_type") String loginType);

    /**
     * Unlike the other writes, which return a Map, this response is read as an android.util.Pair.
     */
    @GET("/updateDataWithOperation/UPDATE_USER_PROFILE/{data}")
    Call<Pair<String,String>> updateUserProfile(@Path("data") String data);

}
