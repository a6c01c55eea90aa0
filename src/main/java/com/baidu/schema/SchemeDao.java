/*
 * Applies host-mapping rules from HostMappingTable to a SchemeObject, using the query helpers it
 * inherits from BaseSchemeDao.
 */
package com.baidu.schema;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.schema.internal.BaseSchemeDao;

/**
 * dao
 *
 */
public class SchemeDao extends BaseSchemeDao {

    public SchemeDao(SQLiteDatabase db) {
        super(db);
    }

    public SchemeObject applyHostMapping(SchemeObject object) {
        if (object != null && object.isValid()) {
            // Rules are looked up by the object's target and scheme. A null or empty result keeps
            // the object's existing rules, and a null or invalid object is returned as is.
            String rules[] = queryFirstLevel(object.getTarget(), object.getScheme(), object);
            if (rules != null && rules.length != 0) {
                object.setRules(rules);
            }
        }
        return object;
    }

    @Override
    public String getTableName() {
        return "HostMappingTable";
    }
}
