/*
 * Holds the reposts object's count key as read by Gson; it is 0 when the reply omits it.
 */
package com.galtevo.android.businesslayer.model.wall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The post's reposts counter
 */
public class RealmReposts {

    @Expose
    @SerializedName("count")
    private int count;
}
