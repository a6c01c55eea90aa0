/*
 * Resolves rules for a parsed scheme from two levels of SQLite tables and caches both levels in
 * memory. queryFirstLevel reads the rows for a scheme and host in priority order and skips rows
 * whose feature list the object lacks. Each remaining row either returns its common rule or has
 * querySecondLevel match a rule on the object's property values. A successful lookup also sets the
 * object's bridge flag and the shared RequestData.serviceRequestId through applySingleRule or
 * applyTwoRules. Subclasses supply only the first-level table name.
 */
package com.baidu.schema.internal;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.baidu.schema.SchemeObject;
import com.baidu.schema.bridge.RequestData;
import com.baidu.schema.internal.identitycache.IdentityCache;
import com.baidu.schema.internal.identitycache.IdentitycacheObject;
import com.baidu.schema.statistics.SchemaOpenModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseSchemeDao {

    public static String TAG = "srcomp_schema";
    public final SQLiteDatabase database;

    /**
     * Second-level results keyed by table name plus each key and value. An empty array records a
     * lookup that found nothing, so it is not queried again.
     */
    public IdentityCache<String, String[]> ruleCache;
    /**
     * First-level rows keyed by schema:host, stored as four-column MatrixCursor snapshots; a miss
     * is stored as an empty snapshot.
     */
    public IdentityCache<String, Cursor> cursorCache;

    public BaseSchemeDao(SQLiteDatabase database) {
        this.database = database;
        ruleCache = new IdentitycacheObject<String,String[]>();
        cursorCache = new IdentitycacheObject<String, Cursor>();
    }

    public abstract String getTableName();
    
    /**
     * Entries are dropped only here, so call this after the tables change, or lookups keep
     * returning the earlier results.
     */
    public void clearCaches() {
        this.ruleCache.clear();
        this.cursorCache.clear();
    }

    /**
     * Continues from the cursor's current row, so the row already copied is not added twice; every
     * value is copied as a string.
     */
    private void copyRemainingRows(Cursor cursor, MatrixCursor newCursor, String[] columns) {
        while (cursor.moveToNext()) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = cursor.getString(cursor.getColumnIndex(columns[i]));
            }
            newCursor.addRow(row);
        }
    }

    public String[] queryFirstLevel(String host, String schema, SchemeObject schemeObject) {

        if (TextUtils.isEmpty(schema) || TextUtils.isEmpty(host)) {
            return null;
        }

        String[] firstLevel = new String[] {"ruleprimarykeys", "ruletablename", "commonrule", "matchsid"};
        Cursor cursor = null;
        MatrixCursor newCursor = null;
        String cursorKey = schema + ":" + host;

        boolean isHitCahche = false;
        
        try {
            isHitCahche = false;
            cursor = cursorCache.get(cursorKey);
            if (cursor != null) {
                Log.d(BaseSchemeDao.TAG, "hit host cache key: "+cursorKey+" size: "+cursor.getCount());
                isHitCahche = true;
            }else {
                StringBuilder sql = new StringBuilder();
                sql.append("select * from ").append(getTableName()).append(" where ").append("schema = ?").append(" and ")
                        .append("host = ?").append(" order by priority");
                com.baidu.tuan.core.util.Log.d(BaseSchemeDao.TAG, "one level table: " + sql.toString());
                // Rows come ordered by priority, so the first row that resolves wins.
                cursor = database.rawQuery(sql.toString(), new String[] {schema, host});
            }
            
            // No rows: an empty snapshot is cached so this schema and host is not queried again.
            if(!cursor.moveToFirst()) {
                
                if (!isHitCahche) {
                    newCursor = new MatrixCursor(firstLevel, 1);
                    cursor.close();
                    cursorCache.put(cursorKey, newCursor);
                }
                return null;
            }
            if (!isHitCahche) {
                newCursor = new MatrixCursor(firstLevel, cursor.getCount());
            }
            do {
                int index_ruleprimarykeys = cursor.getColumnIndex(firstLevel[0]);
                int index_ruletablename = cursor.getColumnIndex(firstLevel[1]);
                int index_commonrule = cursor.getColumnIndex(firstLevel[2]);
                int index_matchsid = cursor.getColumnIndex(firstLevel[3]);

                String matchsid = cursor.getString(index_matchsid);
                String ruleprimarykeys = cursor.getString(index_ruleprimarykeys);
                String ruletablename = cursor.getString(index_ruletablename);
                String commonrule = cursor.getString(index_commonrule);
                // Each visited row is copied into the snapshot before the feature check, so the
                // cache keeps rows for every feature set.
                if (!isHitCahche && newCursor != null) {
                    newCursor.addRow(new Object[] {ruleprimarykeys, ruletablename, commonrule, matchsid});                    
                }

                // continue in a do-while goes to moveToNext, so the row is skipped.
                if (!schemeObject.hasFeatures(matchsid)) {
                    continue;
                }
                // A row with keys and table name goes to the second level, and an empty or null
                // result there moves on to the next row. A row with only a common rule resolves at
                // once, and a row with neither is skipped.
                if (!TextUtils.isEmpty(ruleprimarykeys) && !TextUtils.isEmpty(ruletablename)) {
                    String[] secondLevelData = querySecondLevel(ruleprimarykeys, ruletablename, commonrule, schemeObject);
                    if (secondLevelData != null && secondLevelData.length > 0) {
                        // Before an early return the remaining rows are copied, so the cached
                        // snapshot is complete.
                        if (!isHitCahche && newCursor != null) copyRemainingRows(cursor, newCursor, firstLevel);
                        return secondLevelData;
                    }
                } else if (!TextUtils.isEmpty(commonrule)) {
                    applySingleRule(schemeObject, commonrule);
                    Log.d(BaseSchemeDao.TAG, "no need query second table, because of ruleprimarykeys or ruletablename is empty.");
                    if (!isHitCahche && newCursor != null) copyRemainingRows(cursor, newCursor, firstLevel);
                    return new String[] {commonrule};
                }
            } while (cursor.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(BaseSchemeDao.TAG, "first sql select error : " + e);
            // On any error the open statistics get these values and the method returns null.
            SchemaOpenModel.getInstance().openCount = 1;
            SchemaOpenModel.getInstance().openSource = 2;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The snapshot is cached on every exit that built one, including early returns and
            // errors after it was created.
            if (!isHitCahche && newCursor != null) {
                cursorCache.put(cursorKey, newCursor);
            }
        }
        
        return null;
    }
    
    /**
     * 为每个主键名查找属性值，以!开头的主键名按去掉!后的名称匹配
     */
    public List<Pair<String,String>> matchProps(String[] propNames ,SchemeObject schemeObject){
        if(propNames == null || propNames.length == 0 || schemeObject == null){
            return null;
        }
        List<BaseSchemeObject.SchemeObjectProp> props = schemeObject.getProps();
        List<Pair<String,String>> childList = new ArrayList<Pair<String,String>>();
        // One pair per name, in input order, keeping the name with its leading ! and null when no
        // property matches. Names [city, !type] with only city=bj give (city, bj) and (!type,
        // null).
        for (String propName : propNames) {
            String propValue = null;            
            String value = propName;
            for (BaseSchemeObject.SchemeObjectProp prop : props) {
                if(value.startsWith("!")){
                    value = value.substring(1);
                }
                if (value.equals(prop.getKey())) {
                    propValue = prop.getValue();
                    break;
                }
            }
            Pair<String,String> pair = new Pair<String, String>(propName,propValue);
            childList.add(pair);
        }
        return childList;
    }
    
    

    /**
     * 按主键属性查询二级规则表，结果按表名和属性值缓存
     */
    public final String[] querySecondLevel(String primaryKeys, String tableName, String commonRule, SchemeObject schemeObject) {

        // Keys "city,!type" against table t with city=bj and no type give key t:city:bj!type:null
        // and the clause city = ? and (type is not NULL and type != '') with argument bj.
        String[] keys = primaryKeys.split(",");
        List<Pair<String,String>> childList = matchProps(keys, schemeObject);
        if(childList == null){
            Log.d(BaseSchemeDao.TAG,"no need query second table, because of childList is empty.");
            return null;
        }
        StringBuilder processSQL = new StringBuilder();
        StringBuilder key = new StringBuilder();
        List<String> selectionArgs = new ArrayList<String>();
        processSQL.append("select * from ");
        processSQL.append(tableName);
        processSQL.append(" where ");
        key.append(tableName).append(":");
        
        boolean first = true;
        for (Pair<String, String> pair : childList) {
            if(pair == null || pair.first ==null){
                continue;
            }
            
            boolean negation = false;
            String checkKey = pair.first;
            if(checkKey.startsWith("!")){
                checkKey = pair.first.substring(1);
                negation = true;
            }
            
            if (!first) {
                processSQL.append(" and ");
            }
            
            key.append(pair.first).append(":");
            key.append(pair.second);
            
            // A leading ! negates the test. A null value is tested against NULL or '' without
            // binding, so selectionArgs holds only non-null values.
            if(negation){
                if (pair.second == null) {
                    processSQL.append("(").append(checkKey).append(" is not NULL ").append(" and ").append(checkKey).append(" != ").append("'')");
                }else {
                    processSQL.append("(").append(checkKey).append(" != ?").append(" or ").append(checkKey).append(" is NULL)");
                    selectionArgs.add(pair.second);
                }
            }else {
                if (pair.second == null) {
                    processSQL.append("(").append(checkKey).append(" is NULL ").append(" or ").append(checkKey).append(" = ").append("'')");
                }else {
                    processSQL.append(checkKey).append(" = ?");
                    selectionArgs.add(pair.second);
                }
            }
            first = false;
        }
        processSQL.append(" order by priority");
        
        if(ruleCache != null) {
            String[] ruleCacheTmp = ruleCache.get(key.toString());
            // A cached entry is replayed onto the object and returned. An empty cached array
            // applies nothing and is returned as is, which queryFirstLevel treats as no match.
            if(ruleCacheTmp != null ) {
                Log.d(BaseSchemeDao.TAG,"hit second table cache! key: " + key.toString());
                if(ruleCacheTmp.length == 1) {
                    applyTwoRules(schemeObject, commonRule, ruleCacheTmp[0]);
                }else if(ruleCacheTmp.length == 2) {
                    applyTwoRules(schemeObject, ruleCacheTmp[0], ruleCacheTmp[1]);
                }
               return ruleCacheTmp;
            }
        }
        
        Cursor cursor = null;
        try {
            com.baidu.tuan.core.util.Log.d(BaseSchemeDao.TAG, "second level table: " + processSQL.toString());
            cursor = database.rawQuery(processSQL.toString(), selectionArgs.toArray(new String[0]));
            // Only the first row, the one with the lowest priority value, is used.
            if(!cursor.moveToFirst()) {
                ruleCache.put(key.toString(), new String[]{});
                return null;
            }
            int index_useCommonRule = cursor.getColumnIndex("usecommonrule");
            int index_rule = cursor.getColumnIndex("rule");
            String useCommonRule = cursor.getString(index_useCommonRule);
            String rule = cursor.getString(index_rule);
            // A missing rule becomes {} so that applyTwoRules takes t and sri from the common
            // rule.
            if(TextUtils.isEmpty(rule)){
                rule = "{}";
            } 
            // Applied with the caller's common rule whatever usecommonrule says; that column only
            // decides whether the common rule is returned and cached.
            applyTwoRules(schemeObject, commonRule, rule);
            String[] returnRs;
            // A later cache hit calls applyTwoRules: with the cached common rule for two entries,
            // with the caller's common rule for one.
            if ("1".equals(useCommonRule) && !TextUtils.isEmpty(commonRule)) {
                returnRs = new String[]{commonRule,rule};
                ruleCache.put(key.toString(), returnRs);
                return returnRs ;
            } else {
                returnRs = new String[]{rule};
                ruleCache.put(key.toString(), returnRs);
                return returnRs;
            }
        } catch (Exception e) {
            Log.e(BaseSchemeDao.TAG, "search second table fail: " + e);
            // A failed query is cached below as an empty result, so it is not retried until
            // clearCaches.
            SchemaOpenModel.getInstance().openCount = 1;
            SchemaOpenModel.getInstance().openSource = 2;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        ruleCache.put(key.toString(), new String[]{});
        return null;
    }

    /**
     * 二级规则中有t、sri时取二级规则中的值，否则取通用规则中的值
     */
    public final void applyTwoRules(SchemeObject schemeObject, String commonRule, String rule) {

        // Each of t and sri comes from the second-level rule when it has the key, else from the
        // common rule. Rule {"t":0} with common {"t":1,"sri":"s"} sets the flag false and the id
        // to s.
        try {
            JSONObject obtainedRuleJson = new JSONObject(rule);
            JSONObject commonRuleJson = new JSONObject(TextUtils.isEmpty(commonRule) ? "{}" : commonRule);
            int service_bridge_by_interact_id = 0;
            if (obtainedRuleJson.has("t")) {
                service_bridge_by_interact_id = obtainedRuleJson.optInt("t", 0);
            } else {
                service_bridge_by_interact_id = commonRuleJson.optInt("t", 0);
            }
            // The flag is true only when t equals 1; a missing t counts as 0.
            schemeObject.setBridgeFlag((1 == service_bridge_by_interact_id));

            RequestData.serviceRequestId = obtainedRuleJson.optString("sri", "");

            if (obtainedRuleJson.has("sri")) {
                RequestData.serviceRequestId = obtainedRuleJson.optString("sri", "");
            } else {
                RequestData.serviceRequestId = commonRuleJson.optString("sri", "");
            }
             
            com.baidu.tuan.core.util.Log.d(BaseSchemeDao.TAG, "=====t: [" + service_bridge_by_interact_id + "], sir: ["
                    + RequestData.serviceRequestId + "]");
        } catch (Exception e) {
            // If either rule fails to parse, the flag and the shared id keep their previous
            // values.
            com.baidu.tuan.core.util.Log.d(BaseSchemeDao.TAG, "【error】read service bridge flag in two rule error.", e);
        }
    }

    public final void applySingleRule(SchemeObject schemeObject, String rule) {

        // Reads t and sri from this rule alone. A missing sri sets the shared id to the empty
        // string, and a parse failure leaves the flag and id unchanged.
        try {
            JSONObject json = new JSONObject(rule);
            int service_bridge_by_interact_id = json.optInt("t", 0);
            schemeObject.setBridgeFlag((1 == service_bridge_by_interact_id));

            RequestData.serviceRequestId = json.optString("sri", "");
            com.baidu.tuan.core.util.Log.d(BaseSchemeDao.TAG, "++++t: [" + service_bridge_by_interact_id + "], sir: ["
                    + RequestData.serviceRequestId + "]");
        } catch (Exception e) {
            com.baidu.tuan.core.util.Log.d(BaseSchemeDao.TAG, "【error】read service bridge flag in one rule error.", e);
        }
    }
}
