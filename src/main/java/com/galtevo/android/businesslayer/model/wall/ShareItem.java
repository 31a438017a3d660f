package com.galtevo.android.businesslayer.model.wall;

/**
 * What a share carries: the item's name and its photo link
 */
public class ShareItem {

    private String name;
    private String url;

    public ShareItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }
}
