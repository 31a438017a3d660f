/*
 * Gson reads count from the likes object's count key, and it defaults to 0 if the key is missing.
 */
package com.galtevo.android.businesslayer.model.wall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The post's likes counter
 */
public class RealmLikes {

    @Expose
    @SerializedName("count")
    private int count;
}
