/*
 * Keeps one shared greenDAO session over the SQLite file "cache_ue.db" and stores string values
 * per user and key. The first getInstance call opens a writable database, wraps it in a DaoMaster
 * and creates the session; later calls return the same helper. add and query both reject an empty
 * userId or key before touching the database, and add runs query first to choose between insert
 * and update.
 */
package com.baidu.newbridge.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import org.greenrobot.greendao.database.StandardDatabase;

public class GreenDaoHelper {
    private static final String DB_NAME = "cache_ue.db";
    /**
     * Created lazily by getInstance and held for the life of the process.
     */
    private static GreenDaoHelper INSTANCE;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase db;

    private GreenDaoHelper(Context context) {
        setupDatabase(context);
    }

    /**
     * The context is used only on the first call; later contexts are ignored.
     */
    public static GreenDaoHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new GreenDaoHelper(context);
        }
        return INSTANCE;
    }

    private void insert(ValueCacheModel data) {
        daoSession.insert(data);
    }

    /**
     * 配置数据库
     */
    private void setupDatabase(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // Opens the file, creating it if needed, so the session below can read and write.
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(new StandardDatabase(db));
        daoSession = daoMaster.newSession();
    }

    /**
     * 更新数据
     */
    private void update(ValueCacheModel model) {
        daoSession.update(model);
    }

    /**
     * Upsert keyed by userId and key. An
     * empty userId or key throws before any query. When rows match, the model takes the first
     * row's id and overwrites that row, and any other duplicates stay.
     */
    public void add(ValueCacheModel model) {
        validatorParams(model.getUserId(), model.getKey());
        List<ValueCacheModel> result = query(model.getUserId(), model.getKey());
        if (result.isEmpty()) {
            insert(model);
        } else if (result.size() > 0) {
            // update matches rows by primary key, so copying the stored id makes the model
            // overwrite that row instead of adding one.
            model.setId(result.get(0).getId());
            update(model);
        }
    }

    public void delete(ValueCacheModel data) {
        daoSession.delete(data);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 查询数据
     */
    public List<ValueCacheModel> query(String userId, String key) {
        validatorParams(userId, key);
        // Both conditions must hold; no match gives an empty list, which add treats as "insert".
        List<ValueCacheModel> list = daoSession.queryBuilder(ValueCacheModel.class)
                .where(ValueCacheModelDao.Properties.UserId.eq(userId),
                        ValueCacheModelDao.Properties.Key.eq(key))
                .list();
        return list;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so both throw; key is checked before userId.
     */
    public void validatorParams(String userId, String key) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("key is null");
        }
        if (TextUtils.isEmpty(userId)) {
            throw new NullPointerException("key is null");
        }
    }
}
