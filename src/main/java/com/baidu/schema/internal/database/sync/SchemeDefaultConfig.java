/*
 * Holds the bundled defaults and fixed file locations for the schema database. The constructor
 * reads default zip and file checksums from the "scheme/schemeconfig" asset. It then always sets
 * the temp path, raw resource id and database path, even if reading the asset fails. Download URLs
 * and their checksums are left null here; SchemeConfig fills them in.
 */
package com.baidu.schema.internal.database.sync;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.schema.SchemaAPI;
import com.baidu.schema.utils.Res;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.StreamUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 默认的内置配置
 */
public class SchemeDefaultConfig {
    public int rawResId;
    public String dbPath;
    public String tempPath;
    public String dbFileName;
    public String dbDir;
    public String fullUrl;
    public String fullMd5;
    public String fileMd5;
    public String patchUrl;
    public String patchMd5;
    public String sourceMd5;
    /**
     * These checksums come from the bundled asset, unlike fullMd5 and fileMd5, which SchemeConfig
     * takes from the config service.
     */
    public String defaultZipMd5;
    public String defaultFileMd5;

    public SchemeDefaultConfig(Context context) {
        try {
            String schemaConfigJsonString = StreamUtils
                    .copyStreamToString(context.getAssets().open(
                            "scheme/schemeconfig"));
            // An empty or missing asset leaves both default checksums null; optString returns an
            // empty string for keys absent from the JSON.
            if (!TextUtils.isEmpty(schemaConfigJsonString)) {
                JSONObject jsonObject = new JSONObject(schemaConfigJsonString);
                defaultZipMd5 = jsonObject.optString("defaultZipMd5");
                defaultFileMd5 = jsonObject.optString("defaultFileMd5");
            }
        } catch (Exception e) {
            Log.d("srcomp_schema", "init defaultConfig failed!");
        }
        // getFileStreamPath resolves "schemetemp" inside the app's private files directory;
        // nothing is created here, and SchemeDbDownload makes the directory before writing.
        tempPath = context.getFileStreamPath("schemetemp").getAbsolutePath();
        rawResId = Res.getResId(SchemaAPI.getAppId(), "raw");
        if (rawResId == 0) {
            // 资源未找到时保留 0
            Log.d("srcomp_schema", "default raw resource not found!");
        }
        dbDir = context.getApplicationInfo().dataDir + "/databases/schema";
        dbFileName = "sqlitefulldbfile.db";
        // Gives <dataDir>/databases/schema/sqlitefulldbfile.db, the file SQLiteSchemeHelper opens
        // read-only.
        dbPath = dbDir + File.separator + dbFileName;
    }

    public String getDbPath() {
        return dbPath;
    }

    public String getDbFileName() {
        return dbFileName;
    }

    public String getDefaultFileMd5() {
        return defaultFileMd5;
    }

    public int getRawResId() {
        return rawResId;
    }

    public String getDefaultZipMd5() {
        return defaultZipMd5;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFullMd5() {
        return fullMd5;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public String getDbDir() {
        return dbDir;
    }

    public String getPatchMd5() {
        return patchMd5;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public String getSourceMd5() {
        return sourceMd5;
    }

    public String getTempPath() {
        return tempPath;
    }

}
