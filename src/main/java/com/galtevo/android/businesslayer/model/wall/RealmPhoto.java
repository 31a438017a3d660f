/*
 * Gson model holding URLs for two sizes of a photo, read from the photo_130 and photo_604 keys.
 */
package com.galtevo.android.businesslayer.model.wall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Links to a photo's sizes
 */
public class RealmPhoto {

    @Expose
    @SerializedName("photo_130")
    private String photo130;
    /**
     * Null when the JSON leaves out this size, so callers pick the getter that suits them and
     * check for null.
     */
    @Expose
    @SerializedName("photo_604")
    private String photo604;

    public String getPhoto130() {
        return photo130;
    }

    public String getPhoto604() {
        return photo604;
    }
}
