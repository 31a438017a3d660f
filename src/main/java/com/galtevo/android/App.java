/*
 * Sets up the shared Sing holder when the process starts. The API interface, database handler and
 * preferences are assigned before activities use them. A start counter and a stored database
 * marker are then checked.
 */
package com.galtevo.android;

import android.app.Application;

import com.galtevo.android.businesslayer.network.ApiClient;
import com.galtevo.android.businesslayer.network.interfaces.ApiInterface;
import com.galtevo.android.businesslayer.system.SharedPref;
import com.galtevo.android.datalayer.data.DbHandler;

/**
 * Application
 */

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Sing.getInstance();
        //API
        Sing.getInstance().mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        //DB
        Sing.getInstance().mDbHandler = new DbHandler(this);
        // Shared preferences
        Sing.getInstance().sPref = new SharedPref(this);
        // Reset popup flag every fourth start
        if (Sing.getInstance().sPref.getStartCount() >= 4) {
            // Example: a stored count of 4 is reset to 0 and the popup flag is cleared, so the
            // increment below stores 1 and the cycle 1 to 4 begins again.
            Sing.getInstance().sPref.setStartCount(0);
            Sing.getInstance().sPref.setPopupStart(false);
        }
        Sing.getInstance().sPref.setStartCount(Sing.getInstance().sPref.getStartCount() + 1);

        // Check db update
        if (Sing.getInstance().sPref.dbUpdate().equals("1")) {
            // A marker of "1" drops the table; storing "2" keeps later starts from dropping it
            // again.
            Sing.getInstance().mDbHandler.deleteTable();
            Sing.getInstance().sPref.dbSetUpdate("2");
        }
        Sing.getInstance().mDbHandler.createTable(2);

    }


}
