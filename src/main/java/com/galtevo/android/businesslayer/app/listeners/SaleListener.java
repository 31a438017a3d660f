/*
 * Callbacks for list item actions: tapping an item, sharing it, tapping its image with the image
 * URL, and toggling favorite.
 */
package com.galtevo.android.businesslayer.app.listeners;

import android.widget.ImageView;

import com.galtevo.android.businesslayer.model.wall.ShareItem;

public interface SaleListener {
    void click(int index);
    void itemShare(int index, ShareItem item);
    void imageClick(String image_url, ImageView item_image);
    void favClick(int index, ImageView item_image);
}
