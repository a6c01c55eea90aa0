/*
 * Maps DownloadModel objects to rows of the DOWNLOAD_MODEL table for greenDAO. It binds an
 * entity's fields into insert and update statements, and builds or fills entities from cursor
 * columns. The Properties ordinals, the column order in createTable, the bind indexes (ordinal +
 * 1) and the cursor offsets (offset + ordinal) must all agree, so adding or reordering a column
 * means changing every one of them together.
 */
package com.baidu.newbridge.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.baidu.newbridge.utils.download.model.DownloadModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_MODEL".
 */
public class DownloadModelDao extends AbstractDao<DownloadModel, Long> {

    /**
     * The table name, which is the same as the literal used in the SQL of createTable and
     * dropTable.
     */
    public static final String TABLENAME = "DOWNLOAD_MODEL";

    /**
     * Properties of entity DownloadModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used for cursor reads and bind indexes, and
         * true marks the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UrlMd5 = new Property(1, String.class, "urlMd5", false, "URL_MD5");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property State = new Property(4, int.class, "state", false, "STATE");
        public final static Property Size = new Property(5, long.class, "size", false, "SIZE");
    }


    public DownloadModelDao(DaoConfig config) {
        super(config);
    }

    public DownloadModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the same prefix goes on both the table and the index, so calling
        // this on an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A unique index on URL_MD5 means a second row with the same non-null value breaks the
        // constraint. SQLite still allows several NULLs under a unique index.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL_MD5\" TEXT," + // 1: urlMd5
                "\"URL\" TEXT," + // 2: url
                "\"FILE_PATH\" TEXT," + // 3: filePath
                "\"STATE\" INTEGER NOT NULL ," + // 4: state
                "\"SIZE\" INTEGER NOT NULL );"); // 5: size
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOWNLOAD_MODEL_URL_MD5 ON \"DOWNLOAD_MODEL\"" +
                " (\"URL_MD5\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadModel entity) {
        // A null string field is skipped rather than bound. Clearing first leaves that parameter
        // NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();

        // A null id leaves "_id" NULL, and the AUTOINCREMENT key then gives the row a new id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String urlMd5 = entity.getUrlMd5();
        if (urlMd5 != null) {
            stmt.bindString(2, urlMd5);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        // state and size are primitives, so they are always bound, which matches their NOT NULL
        // columns.
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getSize());
    }

    /**
     * Same binding as the DatabaseStatement version above, for the platform SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String urlMd5 = entity.getUrlMd5();
        if (urlMd5 != null) {
            stmt.bindString(2, urlMd5);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column. offset is where this entity's columns start in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadModel readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal. For example, with offset 3 the url is read from
        // cursor column 5. Nullable columns become null, and state and size are read as they are.
        DownloadModel entity = new DownloadModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // urlMd5
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
            cursor.getInt(offset + 4), // state
            cursor.getLong(offset + 5) // size
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadModel entity, int offset) {
        // Overwrites every field of an existing entity from the row, including nulls, instead of
        // creating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrlMd5(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
        entity.setSize(cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(DownloadModel entity, long rowId) {
        // Stores the rowid SQLite assigned into the entity, so later updates and deletes of the
        // same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadModel entity) {
        // An entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Stored rows can be changed in place through update.
        return true;
    }

}
