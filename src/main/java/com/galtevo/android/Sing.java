/*
 * Lazily creates one shared holder whose public fields App.onCreate fills with the preferences,
 * database handler and API interface; getInstance is synchronized, so threads racing on first use
 * get the same instance.
 */
package com.galtevo.android;

import com.galtevo.android.businesslayer.network.interfaces.ApiInterface;
import com.galtevo.android.businesslayer.system.SharedPref;
import com.galtevo.android.datalayer.data.DbHandler;

/**
 * Sing class for single objects
 */

public class Sing {

    private static Sing ourInstance;

    public SharedPref sPref;
    public DbHandler mDbHandler;
    public ApiInterface mApiInterface;

    public static synchronized Sing getInstance() {
        if (ourInstance == null) {
            ourInstance = new Sing();
        }
        return ourInstance;
    }

    private Sing() {
    }
}
