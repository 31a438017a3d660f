/*
 * Wraps one private SharedPreferences file holding a stored database version string plus counters,
 * an index and a flag for a popup. Each getter reads its key with a default that is returned while
 * nothing is stored. Each setter writes one key through apply, which updates the in-memory values
 * at once and writes to disk in the background. A getter called right after a setter therefore
 * already sees the new value.
 */
package com.galtevo.android.businesslayer.system;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    private static final String PREF_NAME = "com.galtevo.android";
    private static final String FIELD_DB_OLD = "current_update_version";
    /**
     * dbUpdate returns this until dbSetUpdate has stored a version.
     */
    private static final String FIELD_DB_OLD_DEFAULT = "1";
    private static final String FIELD_LAST_POPUP_INDEX = "last_popup_index";
    private static final String FIELD_COUNT_START_POPUP = "popup_count_start";
    private static final String FIELD_LAST_BIG_INDEX = "last_popup_index";
    private static final String FIELD_POPUP_START = "popup_start";

    private Context mActivity;
    private SharedPreferences sharedPref;

    public SharedPref(Context activity) {
        this.mActivity = activity;
        sharedPref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String dbUpdate() {
        return sharedPref.getString(FIELD_DB_OLD, FIELD_DB_OLD_DEFAULT);
    }

    public void dbSetUpdate(String version) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(FIELD_DB_OLD, version);
        editor.apply();
    }

    /**
     * Returns 0 when no index has been stored yet.
     */
    public int getPopupIndex() {
        return sharedPref.getInt(FIELD_LAST_POPUP_INDEX, 0);
    }

    public void setPopupIndex(int index) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(FIELD_LAST_POPUP_INDEX, index);
        editor.apply();
    }

    /**
     * False until setPopupStart(true) has been called on this preferences file.
     */
    public boolean getPopupStart() {
        return sharedPref.getBoolean(FIELD_POPUP_START, false);
    }

    public void setPopupStart(boolean start) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(FIELD_POPUP_START, start);
        editor.apply();
    }

    public int getBigIndex() {
        return sharedPref.getInt(FIELD_LAST_BIG_INDEX, 0);
    }

    public void setBigIndex(int index) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(FIELD_LAST_BIG_INDEX, index);
        editor.apply();
    }

    /**
     * Reads 0 before the first setStartCount call, so a counter built on it starts from zero.
     */
    public int getStartCount() {
        return sharedPref.getInt(FIELD_COUNT_START_POPUP, 0);
    }

    public void setStartCount(int count) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(FIELD_COUNT_START_POPUP, count);
        editor.apply();
    }
}
