package com.galtevo.android.businesslayer.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the VK API. The "vk.api.url" system property points it elsewhere,
 * such as a stand-in on this machine.
 */
public class ApiClient {

    private static final String BASE_URL = "https://api.vk.com/method/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("vk.api.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
