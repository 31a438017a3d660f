/*
 * Gives subclass activities two helpers: a connectivity check that reads the system's active
 * network, and a long Snackbar message anchored on a given view.
 */
package com.galtevo.android.businesslayer.app.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base activity with the network check and the message bar
 */

public class BaseActivity extends AppCompatActivity {

    /**
     * True only when an active network exists and reports itself connected; a null NetworkInfo,
     * meaning no active network, yields false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    protected void showMsg(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }
}
