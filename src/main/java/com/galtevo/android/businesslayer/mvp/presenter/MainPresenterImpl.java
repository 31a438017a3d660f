/*
 * Fetches wall pages through Retrofit and turns item links into prefixed product URLs, passing
 * each result to the MainView. loadData enqueues an asynchronous wall.get call, while openItem and
 * shareItem each start their own GetProductUrl task. Every callback checks mMainView for null
 * first, because onDestroy clears it and a request can still finish after the view is gone.
 */
package com.galtevo.android.businesslayer.mvp.presenter;

import android.util.Log;

import com.galtevo.android.Sing;
import com.galtevo.android.businesslayer.model.wall.Data;
import com.galtevo.android.businesslayer.model.wall.ShareItem;
import com.galtevo.android.businesslayer.mvp.view.MainView;
import com.galtevo.android.businesslayer.network.asynctask.GetProductUrl;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenterImpl implements MainPresenter {

    private MainView mMainView;

    public MainPresenterImpl(MainView mainView) {
        mMainView = mainView;
    }

    @Override
    public void loadData(Map<String, String> params, int ownerType) {
        // The shared mApiInterface comes from the Sing instance, and params become the query
        // string unchanged.
        Call<Data> dataCall = Sing.getInstance().mApiInterface.wallGet(params);
        dataCall.enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                // An HTTP error has no body, and a VK error object no response: both are failures.
                if (response.body() == null || response.body().getResponse() == null) {
                    // Sending these cases through onFailure means they are only logged, and the
                    // view gets neither listEnd nor showData.
                    onFailure(call, new IOException("wall.get failed, HTTP " + response.code()));
                    return;
                }
                // Fewer than 3 items marks the last page. With 2 items, the view gets listEnd and
                // then showData, the order MainView documents.
                if (response.body().getResponse().getItems().size()<3 && mMainView != null) {
                    mMainView.listEnd();
                }

                if (mMainView != null) {
                    mMainView.showData(response.body());
                }
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                // String.valueOf lets a Throwable with a null message still log, as the text
                // "null".
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void openItem(String url) {
        // processFinish runs from onPostExecute on the main thread, after the redirects have been
        // followed.
        GetProductUrl getProductUrl = new GetProductUrl(new GetProductUrl.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                if (mMainView != null) {
                    mMainView.openItem(output);
                }
            }
        });

        getProductUrl.execute(url);
    }

    @Override
    public void shareItem(String url, ShareItem item) {
        // The item is captured and handed back unchanged with the resolved URL.
        GetProductUrl getProductUrl = new GetProductUrl(new GetProductUrl.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                if (mMainView != null) {
                    mMainView.shareGood(output, item);
                }
            }
        });


        getProductUrl.execute(url);
    }

    @Override
    public void onDestroy() {
        // With the reference cleared, pending callbacks do nothing and the presenter no longer
        // holds the view.
        mMainView = null;
    }
}
