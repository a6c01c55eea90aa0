/*
 * Keeps component metadata in SQLite: a table named after the helper stores each component's id
 * with its object and config JSON, and a record table keeps each id's down and isCard values plus
 * a last-open time in milliseconds. convert rebuilds a Component from a component-table row, and
 * updateOpenTime writes or replaces that component's record row. The clear methods read ids from
 * the record table, delete the matching rows from both tables and return the removed ids. The
 * query methods catch and print database errors, so callers get partial or default results instead
 * of exceptions.
 */
package com.baidu.hybrid.compmanager.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.utils.CompUtils;
import com.baidu.hybrid.context.FakeComponent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CompDBHelp extends SQLiteOpenHelper {
    private String dbName;
    private String compTableName;
    private String recordTableName;

    /**
     * The database file is name plus ".db" and the component table reuses name, so different names
     * give separate files and tables; the record table is always comps_records.
     */
    public CompDBHelp(String name, Context context, int version) {
        super(context, name + ".db", null, version);
        this.dbName = name;
        this.compTableName = name;
        this.recordTableName = "comps_records";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + compTableName
                + " (id TEXT PRIMARY KEY NOT NULL, objectJson TEXT NOT NULL, configJson TEXT NOT NULL)");
        createRecordTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade from version 1 straight to 2 does any work; every other version pair
        // leaves the schema unchanged.
        switch (oldVersion) {
        case 1:
            if (newVersion == 2) {
                // Version 1 databases lack the record table, so it is created and then seeded with
                // one row per stored component, stamped with the current time.
                createRecordTable(db);

                Cursor cursor = null;
                try {
                    cursor = db.rawQuery("SELECT * FROM " + compTableName, null);
                    while (cursor.moveToNext()) {
                        Component component = convert(cursor);
                        updateOpenTime(db, component);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    private void createRecordTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + recordTableName
                + " (id TEXT PRIMARY KEY NOT NULL, down INT(3) NOT NULL, isCard INT(3) NOT NULL, time INT(10) NOT NULL)");
    }

    public ArrayList<String> clearComponent(SQLiteDatabase db, long limitTime) {
        long nowTime = System.currentTimeMillis();
        ArrayList<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Matches records whose down is 3 and whose last open is at least limitTime ms old,
            // e.g. limitTime 86400000 with now 1000000000 matches time <= 913600000.
            cursor = db.query(recordTableName, new String[] { "id" }, "down = ? and time <= ?", new String[] {
                    String.valueOf(3), String.valueOf(nowTime - limitTime) }, null, null, null);
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                // Each id is removed from both tables together; deletions made before an exception
                // stay in place and their ids are still returned.
                db.delete(recordTableName, "id=?", new String[] { id });
                db.delete(compTableName, "id=?", new String[] { id });
                list.add(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ArrayList<String> clearAllComponents(SQLiteDatabase db) {
        long nowTime = System.currentTimeMillis();
        ArrayList<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // No filter, so every id in the record table is removed from both tables; component
            // rows without a record row are left.
            cursor = db.query(recordTableName, new String[] { "id" }, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                db.delete(recordTableName, "id=?", new String[] { id });
                db.delete(compTableName, "id=?", new String[] { id });
                list.add(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ContentValues getContentValues(Component component) {
        // Returns null for a missing component or empty object JSON, so callers must check before
        // inserting.
        if (component == null || TextUtils.isEmpty(component.getRawObjectJson())) {
            return null;
        }

        ContentValues cv = new ContentValues();
        cv.put("id", component.getID());
        cv.put("objectJson", component.getRawObjectJson());
        cv.put("configJson", component.getRawConfigJson());
        return cv;
    }

    /**
     * Reads the cursor's current row, taking columns 1 and 2 as objectJson and configJson in
     * onCreate's order; gives null for an empty cursor or unparsable object JSON.
     */
    public Component convert(Cursor c) {
        if (c == null) {
            return null;
        }

        Component component = null;
        int columnCount = c.getColumnCount();
        int count = c.getCount();
        if (columnCount > 0 && count > 0) {
            String objectJson = c.getString(1);
            String configJson = c.getString(2);
            JSONObject json;
            try {
                json = new JSONObject(objectJson);
                component = CompUtils.parseToComponent(json, configJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return component;
    }

    public void updateOpenTime(SQLiteDatabase db, Component component) {
        if (component == null || component instanceof FakeComponent) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("id", component.getID());
        values.put("down", component.getDown());
        values.put("isCard", component.isCard());
        values.put("time", System.currentTimeMillis());
        // id is the primary key, so an existing record is replaced, not duplicated; unlike the
        // query methods, a failure here throws to the caller.
        db.replaceOrThrow(recordTableName, null, values);
    }

    public boolean isRecordExist(SQLiteDatabase db, Component component) {
        if (component == null) {
            return false;
        }

        boolean result = false;
        Cursor c = null;
        try {
            // count(id) yields one row; only its first value is checked, and any error leaves the
            // result false.
            c = db.query(recordTableName, new String[] { "count(id)" }, "id=?", new String[] { component.getID() },
                    null, null, null);
            while (c.moveToNext()) {
                if (c.getInt(0) > 0) {
                    result = true;
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
}
