/*
 * Gson target for the top level of the wall reply; getResponse returns its single response object.
 */
package com.galtevo.android.businesslayer.model.wall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * VK's reply: {"response":{"count":..,"items":[..]}}
 */
public class Data {

    /**
     * Left null when the reply has no response key.
     */
    @Expose
    @SerializedName("response")
    private RealmResponse response;

    public RealmResponse getResponse() {
        return response;
    }
}
