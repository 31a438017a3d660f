/*
 * Callback for a favorite tap, carrying the item position and the tapped ImageView.
 */
package com.galtevo.android.businesslayer.app.listeners;

import android.widget.ImageView;

public interface FavoriteListener {
    void favClick(int index, ImageView view);
}
