/*
 * Builds one shared Retrofit instance that decodes responses with a lenient Gson and uses
 * 10-second connect and read timeouts.
 */
package com.lanroza.flights.Http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApiClient {
    private static Retrofit retrofit;
    static Gson gson = new GsonBuilder().setLenient().create();

    public static Retrofit getBaseClient(String url) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
        // Only the first call creates the instance, so its url becomes the base URL; later calls
        // return the cached one, and their url and newly built client are not used.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }
}
