/*
 * Opens a URL on a background thread, follows its redirects, and builds a result from
 * MainInterface.reffer plus the final product page. onPostExecute then hands that string to the
 * delegate on the main thread. A failure of any kind yields a fixed fallback link instead of an
 * error, so the delegate always receives a non-null string.
 */
package com.galtevo.android.businesslayer.network.asynctask;

import android.os.AsyncTask;

import com.galtevo.android.businesslayer.network.interfaces.MainInterface;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class GetProductUrl extends AsyncTask<String, Void, String> {

    public interface AsyncResponse {
        void processFinish(String output);
    }

    private AsyncResponse delegate = null;

    public GetProductUrl(AsyncResponse delegate) {
        this.delegate = delegate;
    }


    @Override
    protected String doInBackground(String... params) {
        String referUrl;

        try {
            String aliUrl = params[0];
            URL url = new URL(aliUrl);
            URLConnection con = url.openConnection();
            con.connect();
            InputStream is = con.getInputStream();
            // Only the connection's final URL matters, so the body is closed unread.
            is.close();

            // Follow redirects, then take the product page out of the dl_target_url parameter
            if (con.getURL().toString() != null && !con.getURL().toString().isEmpty()) {

                // For a final URL like "a?b=1&dl_target_url=p/item/5.html?x", newUrl[0] is
                // "p/item/5", and ".html" is added back. If the parameter is missing, [1] throws
                // and the catch sets the fallback. The argument to split is a regex, so its dot
                // matches any character.
                String[] newUrl = con.getURL().toString().split("&dl_target_url=")[1].split(".html");

                referUrl = (MainInterface.reffer + newUrl[0] + ".html");
            } else {
                referUrl = (MainInterface.reffer + "http://ru.aliexpress.com/ru_home.htm");
            }
        } catch (Exception e) {
            e.printStackTrace();
            referUrl = (MainInterface.reffer + "http://ru.aliexpress.com/ru_home.htm");
        }

        return referUrl;
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.processFinish(result);
    }
}
