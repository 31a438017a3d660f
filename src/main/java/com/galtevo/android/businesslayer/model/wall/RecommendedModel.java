/*
 * Gson model of one recommended product: an image URL, a name and a link, each of them null when
 * its key is missing.
 */
package com.galtevo.android.businesslayer.model.wall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A recommended product, read from assets/recommended.json
 */
public class RecommendedModel {

    @Expose
    @SerializedName("image_url")
    private String image_url;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("url")
    private String url;

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
