/*
 * Single callback reporting that the item at a given index was shared.
 */
package com.galtevo.android.businesslayer.app.listeners;

import com.galtevo.android.businesslayer.model.wall.ShareItem;

public interface ShareListener {
    void itemShare(int index, ShareItem shareItem);
}
