/*
 * Loads the bundled Roboto typefaces from the app's assets through the context given at
 * construction. Each getter builds a new Typeface from its file on every call, and nothing is
 * cached.
 */
package com.galtevo.android.businesslayer.utils;

import android.content.Context;
import android.graphics.Typeface;

public class AssetsControl {

    private Context mContext;

    public AssetsControl(Context context) {
        mContext = context;
    }

    public Typeface getRegular() {
        return Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    public Typeface getMedium() {
        return Typeface.createFromAsset(mContext.getAssets(), "Roboto-Medium.ttf");
    }

    public Typeface getLight() {
        return Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light.ttf");
    }

    public Typeface getBold() {
        return Typeface.createFromAsset(mContext.getAssets(), "Roboto-Bold.ttf");
    }
}
