/*
 * Stores RealmItem objects as Gson JSON strings in the SQLite tables named by DbContract. The
 * caller passes the table name as dbType, so one set of methods serves both the entry table and
 * favorites. Only the entry table has a type column, so the queries that filter by item type apply
 * to it alone. insertItem updates the row when checkExist finds the id and inserts a new one
 * otherwise, and reads turn the data column back into RealmItem objects.
 */
package com.galtevo.android.datalayer.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtevo.android.businesslayer.model.wall.RealmItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DbHandler {

    /**
     * These fields are static, so each new DbHandler replaces the database and Gson shared by
     * every instance.
     */
    private static Gson gson;
    private static SQLiteDatabase db;

    public DbHandler(Context context) {
        DbHelper helper = new DbHelper(context);
        db = helper.getWritableDatabase();
        gson = new Gson();
    }

    public void insertItem(RealmItem item, String dbType) {
        String data = gson.toJson(item);
        ContentValues values = new ContentValues();
        values.put(DbContract.FeedEntry.COLUMN_NAME_ENTRY_ID, item.getId());
        // The favorites table has no type column, so the type is left out there; any other dbType
        // value gets it.
        if (!dbType.equals("favorites")) {
            values.put(DbContract.FeedEntry.COLUMN_NAME_ITEM_TYPE, item.getItemType());
        }
        values.put(DbContract.FeedEntry.COLUMN_NAME_DATA, data);
        // The id column has no unique constraint, so this check is what keeps one row per id. The
        // update rewrites every column placed in values.
        if (!checkExist(item.getId(), dbType)) {
            db.insert(dbType, null, values);
        } else {
            db.update(dbType, values, DbContract.FeedEntry.COLUMN_NAME_ENTRY_ID + "=?", new String[]{String.valueOf(item.getId())});
        }
    }

    /**
     * Returns null when no row matches, because Gson's fromJson returns null for a null string.
     */
    public RealmItem getItem(int id, String dbType) {
        String[] columnsItem = {DbContract.FeedEntry.COLUMN_NAME_DATA};
        // Only the data column is fetched, and the first matching row is used if more than one
        // exists.
        Cursor cursor = db.query(dbType, columnsItem, DbContract.FeedEntry.COLUMN_NAME_ENTRY_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        String json = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                json = cursor.getString(0);
            }
            cursor.close();
        }
        Type realmItemType = new TypeToken<RealmItem>() {
        }.getType();
        return gson.fromJson(json, realmItemType);
    }

    public List<RealmItem> getAllItems(String dbType, int itemType) {
        List<RealmItem> itemsList = new ArrayList<>();
        // dbType must name a table that has a type column. The favorites table lacks one, so it
        // does not fit this overload.
        String selectQuery = "SELECT  * FROM " + dbType + " WHERE " + DbContract.FeedEntry.COLUMN_NAME_ITEM_TYPE + " = " + String.valueOf(itemType);
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String json = cursor.getString(cursor.getColumnIndex(DbContract.FeedEntry.COLUMN_NAME_DATA));
                Type realmItemType = new TypeToken<RealmItem>() {
                }.getType();
                RealmItem item = gson.fromJson(json, realmItemType);
                itemsList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return itemsList;
    }

    public List<RealmItem> getAllItems(String dbType) {
        List<RealmItem> itemsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + dbType;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String json = cursor.getString(cursor.getColumnIndex(DbContract.FeedEntry.COLUMN_NAME_DATA));
                Type realmItemType = new TypeToken<RealmItem>() {
                }.getType();
                RealmItem item = gson.fromJson(json, realmItemType);
                itemsList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return itemsList;
    }

    /**
     * Counts by loading every matching row into a cursor and taking getCount. It returns 0 for an
     * empty table or when nothing matches.
     */
    public int getItemsCount(String dbType, int itemType) {
        String countQuery = "SELECT  * FROM " + dbType + " WHERE " + DbContract.FeedEntry.COLUMN_NAME_ITEM_TYPE + " = " + String.valueOf(itemType);
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getItemsCount(String dbType) {
        String countQuery = "SELECT  * FROM " + dbType;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void deleteItem(int id, String dbType) {
        db.delete(dbType, DbContract.FeedEntry.COLUMN_NAME_ENTRY_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Only the number of matching rows matters; the data column is requested just so the query has
     * a column to return.
     */
    public boolean checkExist(int id, String dbType) {
        String[] columnsItem = {DbContract.FeedEntry.COLUMN_NAME_DATA};
        Cursor cursor = db.query(dbType, columnsItem, DbContract.FeedEntry.COLUMN_NAME_ENTRY_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Removes the rows of one type from the entry table only, keeping the table itself.
     */
    public void deleteTable(int itemType) {
        db.execSQL("DELETE FROM " + DbContract.FeedEntry.TABLE_NAME + " WHERE " + DbContract.FeedEntry.COLUMN_NAME_ITEM_TYPE + " = " + String.valueOf(itemType));
    }

    /**
     * Drops both tables. createTable must rebuild them before any insert or query, or those calls
     * fail on the missing table.
     */
    public void deleteTable() {
        db.execSQL(DbContract.SQL_DELETE_ENTRIES);
        db.execSQL(DbContract.SQL_DELETE_FAV);
    }

    /**
     * 1 creates the entry table; any other value creates favorites.
     */
    public void createTable(int dbType) {
        if (dbType == 1) {
            db.execSQL(DbContract.SQL_CREATE_ENTRIES);
        } else {
            db.execSQL(DbContract.SQL_CREATE_FAV);
        }
    }
}
