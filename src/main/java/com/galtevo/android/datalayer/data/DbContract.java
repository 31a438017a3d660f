/*
 * Holds the SQLite table and column names and the SQL strings that create and drop the two tables.
 * The entry table stores an item id, an item type and serialized data. The favorites table has the
 * same columns except the type.
 */
package com.galtevo.android.datalayer.data;

import android.provider.BaseColumns;

public class DbContract {

    private static final String TEXT_TYPE = " VARCHAR";
    private static final String COMMA_SEP = ",";
    /**
     * IF NOT EXISTS lets this statement run again without error when the table already exists.
     */
    static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE IF NOT EXISTS " + DbContract.FeedEntry.TABLE_NAME + " (" +
                    FeedEntry._ID + "INTEGER PRIMARY KEY," +
                    FeedEntry.COLUMN_NAME_ENTRY_ID + TEXT_TYPE + COMMA_SEP +
                    FeedEntry.COLUMN_NAME_ITEM_TYPE + TEXT_TYPE + COMMA_SEP +
                    FeedEntry.COLUMN_NAME_DATA + TEXT_TYPE + ")";
    static final String SQL_CREATE_FAV =
            "CREATE TABLE IF NOT EXISTS " + DbContract.FeedEntry.TABLE_NAME_FAV + " (" +
                    FeedEntry._ID + "INTEGER PRIMARY KEY," +
                    FeedEntry.COLUMN_NAME_ENTRY_ID + TEXT_TYPE + COMMA_SEP +
                    FeedEntry.COLUMN_NAME_DATA + TEXT_TYPE + ")";
    /**
     * DbHandler.deleteTable runs this and SQL_DELETE_FAV to remove both tables together with their
     * rows.
     */
    static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + FeedEntry.TABLE_NAME;
    static final String SQL_DELETE_FAV = "DROP TABLE IF EXISTS " + FeedEntry.TABLE_NAME_FAV;

    public DbContract() {
    }

    /**
     * Implements BaseColumns to inherit the _ID constant used in the create statements above.
     */
    public static abstract class FeedEntry implements BaseColumns {

        public static final String TABLE_NAME = "entry";
        public static final String TABLE_NAME_FAV = "favorites";
        static final String COLUMN_NAME_DATA = "data";
        static final String COLUMN_NAME_ENTRY_ID = "id";
        static final String COLUMN_NAME_ITEM_TYPE = "type";

    }

}
