/*
 * Opens a URL with ACTION_VIEW through the given activity, and does nothing when the activity is
 * null.
 */
package com.galtevo.android.businesslayer.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class TabHelper {

    public static void openUrl(String url, Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
