/*
 * Retrofit endpoints for wall.get and wall.search; each sends its map as query parameters and
 * parses the reply into Data.
 */
package com.galtevo.android.businesslayer.network.interfaces;

import com.galtevo.android.businesslayer.model.wall.Data;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiInterface {
    @GET("wall.get")
    Call<Data> wallGet(@QueryMap Map<String, String> params);
    @GET("wall.search")
    Call<Data> wallSearch(@QueryMap Map<String, String> params);
}
