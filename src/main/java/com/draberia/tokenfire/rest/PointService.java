/*
 * Retrofit endpoints for a user's points, the point types and events, and saving points.
 */
package com.draberia.tokenfire.rest;

import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Events;
import com.draberia.tokenfire.models.Point_Types;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PointService {

    @GET("/pointsForUser")
    Call<List<Point>> getPointsForUser(@Query("user_id")int userId);

    @GET("/pointTypes")
    Call<List<Point_Types>> getPointTypes();

    @GET("/pointEvents")
    Call<List<Point_Events>> getPointEvents();

    /**
     * Uses the same saveDataWithOperation route as gifts, with SAVE_POINTS and the data
     * URL-encoded as one path segment.
     */
    @GET("/saveDataWithOperation/SAVE_POINTS/{data}")
    Call<Map<String,String>> savePoint(@Path("data") String data);

}
