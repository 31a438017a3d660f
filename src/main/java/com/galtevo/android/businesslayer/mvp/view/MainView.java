package com.galtevo.android.businesslayer.mvp.view;

import com.galtevo.android.businesslayer.model.wall.Data;
import com.galtevo.android.businesslayer.model.wall.ShareItem;

/**
 * The presenter calls these on the main thread; for the last page, listEnd comes before
 * showData.
 */
public interface MainView {
    void showData(Data data);
    void openItem(String url);
    void shareGood(String url, ShareItem shareItem);
    void listEnd();
}
