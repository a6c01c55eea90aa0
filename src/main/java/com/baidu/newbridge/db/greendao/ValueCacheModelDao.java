/*
 * Maps ValueCacheModel objects to the VALUE_CACHE_MODEL table for greenDAO: the table's DDL, the
 * column descriptors used in queries, binding entity fields to statement parameters and building
 * entities from cursor rows. One column order (_id, KEY, USER_ID, VALUE) is shared by Properties,
 * createTable, the 1-based bind indexes and the 0-based cursor offsets, so changing a column means
 * changing all four. The id is the entity key; after an insert the framework hands the new row id
 * back through updateKeyAfterInsert, which writes it into the model.
 */
package com.baidu.newbridge.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VALUE_CACHE_MODEL".
 */
public class ValueCacheModelDao extends AbstractDao<ValueCacheModel, Long> {

    public static final String TABLENAME = "VALUE_CACHE_MODEL";

    /**
     * Properties of entity ValueCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position and must match the cursor offsets below; true
         * marks "_id" as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    }


    public ValueCacheModelDao(DaoConfig config) {
        super(config);
    }

    public ValueCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run on
        // an existing database without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VALUE_CACHE_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"USER_ID\" TEXT," + // 2: userId
                "\"VALUE\" TEXT);"); // 3: value
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VALUE_CACHE_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ValueCacheModel entity) {
        // Clearing first matters when a statement is reused: a null field is skipped below, and
        // without the clear it would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based: id 1, key 2, userId 3, value 4.
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ValueCacheModel entity) {
        // Same binding as the DatabaseStatement overload, for Android's own statement type; both
        // must keep the same order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; offset 4 reads the id from
        // column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ValueCacheModel readEntity(Cursor cursor, int offset) {
        // Each column maps to null when SQL NULL; with offset 4, the value comes from column 7.
        ValueCacheModel entity = new ValueCacheModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ValueCacheModel entity, int offset) {
        // Fills an existing instance in place rather than allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(ValueCacheModel entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, SQLite's row id is the _id value, so the model now
        // carries its stored key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ValueCacheModel entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ValueCacheModel entity) {
        // A model without an id counts as not yet stored.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the session run update calls for this entity, which
        // GreenDaoHelper.add depends on.
        return true;
    }

}
