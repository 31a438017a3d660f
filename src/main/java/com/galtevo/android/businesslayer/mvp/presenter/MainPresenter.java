/*
 * Contract for loading wall pages and for resolving item links before opening or sharing them;
 * onDestroy detaches the view.
 */
package com.galtevo.android.businesslayer.mvp.presenter;

import com.galtevo.android.businesslayer.model.wall.ShareItem;

import java.util.Map;

public interface MainPresenter {
    void loadData(Map<String, String> params, int ownerType);
    void openItem(String url);
    void shareItem(String url, ShareItem item);
    void onDestroy();
}
