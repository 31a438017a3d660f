/*
 * Gson fills count from the JSON count key; it stays 0 when the key is absent.
 */
package com.galtevo.android.businesslayer.model.wall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The post's comments counter
 */
public class RealmComments {

    @Expose
    @SerializedName("count")
    private int count;
}
