/*
 * Gson model of the response object, giving access to its list of posts.
 */
package com.galtevo.android.businesslayer.model.wall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of wall posts
 */
public class RealmResponse {

    /**
     * Starts empty, so getItems is not null when the key is absent; an explicit JSON null still
     * replaces it with null.
     */
    @Expose
    @SerializedName("items")
    private List<RealmItem> items = new ArrayList<>();

    public List<RealmItem> getItems() {
        return items;
    }
}
