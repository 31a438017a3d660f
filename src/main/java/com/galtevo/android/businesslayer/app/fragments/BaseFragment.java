/*
 * Fragment base with a connectivity check made through the host activity, a long Snackbar helper,
 * and a name that callers set from outside.
 */
package com.galtevo.android.businesslayer.app.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base fragment with the network check, the message bar and the screen name
 */

public class BaseFragment extends Fragment {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    protected boolean isOnline() {
        // Call only while the fragment is attached, because getActivity() is null otherwise; the
        // result is false with no active network or one that is not connected.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    protected void showSnack(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }
}
