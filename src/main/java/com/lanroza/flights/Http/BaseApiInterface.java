/*
 * Declares the Retrofit endpoints of the flights API, each returning a Call that the caller runs
 * with execute or enqueue. Every method takes the header value as its first argument, so callers
 * pass the key on each call. Path placeholders such as {code}, {package} and {activity} are filled
 * from the matching @Path argument, which Retrofit URL-encodes. Replies with a JSON body become
 * the envelope models; ad-log, token and notification calls return the raw ResponseBody instead.
 */
package com.lanroza.flights.Http;

import com.lanroza.flights.Model.AirportResponse;
import com.lanroza.flights.Model.ConfigResponse;
import com.lanroza.flights.Model.FlightResponse;
import com.lanroza.flights.Model.JavaScriptResponse;
import com.lanroza.flights.Model.Session;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The flights API. Every call carries the key from the native library in the Authorization header;
 * paths are relative to the base URL the native library gives.
 */
public interface BaseApiInterface {

    /**
     * Keyed by the app's package name; the reply's data holds a single Config rather than a list.
     */
    @GET("config/{package}")
    Call<ConfigResponse> getConfiguration(@Header("Authorization") String auth, @Path("package") String packageName);

    @POST("session")
    Call<Session> createSession(@Header("Authorization") String auth, @Body RequestBody body);

    @POST("ad-log")
    Call<ResponseBody> createFacebookAdLog(@Header("Authorization") String auth, @Body RequestBody body);

    @POST("token")
    Call<ResponseBody> saveToken(@Header("Authorization") String auth, @Body RequestBody body);

    @GET("airport/{code}")
    Call<AirportResponse> getAirport(@Header("Authorization") String auth, @Path("code") String code);

    @GET("airports")
    Call<AirportResponse> getAllAirports(@Header("Authorization") String auth);

    /**
     * The five flights/{code} routes differ only in their last segment and share the
     * FlightResponse envelope, so one list screen can serve each of them.
     */
    @GET("flights/{code}/latest")
    Call<FlightResponse> getLatestFlights(@Header("Authorization") String auth, @Path("code") String code);

    @GET("flights/{code}/arrival")
    Call<FlightResponse> getArrivalByAirport(@Header("Authorization") String auth, @Path("code") String code);

    @GET("flights/{code}/departure")
    Call<FlightResponse> getDepartureByAirport(@Header("Authorization") String auth, @Path("code") String code);

    @GET("flights/{code}/landed")
    Call<FlightResponse> getLandedByAirport(@Header("Authorization") String auth, @Path("code") String code);

    @GET("flights/{code}/delayed")
    Call<FlightResponse> getDelayedByAirport(@Header("Authorization") String auth, @Path("code") String code);

    @GET("flights/{code}/search")
    Call<FlightResponse> searchFlight(@Header("Authorization") String auth, @Path("code") String code, @Query("word") String word);

    @FormUrlEncoded
    @POST("notification/open")
    Call<ResponseBody> openNotification(@Header("Authorization") String auth, @Field("token") String token, @Field("status") String status);

    @GET("javascript/{activity}")
    Call<JavaScriptResponse> getJsByActivity(@Header("Authorization") String auth, @Path("activity") String activity);
}
