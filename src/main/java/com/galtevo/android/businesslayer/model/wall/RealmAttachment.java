/*
 * Gson model of one attachment: a type string and, when the JSON has one, a nested photo object.
 */
package com.galtevo.android.businesslayer.model.wall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A post's attachment; a "photo" one carries the photo
 */
public class RealmAttachment {

    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Null for attachments whose JSON has no photo key, so check the type or null first.
     */
    @Expose
    @SerializedName("photo")
    private RealmPhoto photo;

    public String getType() {
        return type;
    }

    public RealmPhoto getPhoto() {
        return photo;
    }
}
