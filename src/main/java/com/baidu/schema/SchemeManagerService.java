/*
 * Owns the scheme-mapping SQLite database and converts schemes with it. startSyncThread launches a
 * SyncSchemeDataBase thread running one of two tasks. SchemeDefaultDataBaseRun opens a local or
 * bundled default database. SchemeDataBaseRun uses determineDownloadFlag to choose no update, a
 * full download or a patch, then opens the result. Both tasks publish a SchemeDao through
 * storeSchemeDao before setting dbReady. convertScheme reads that DAO from other threads and
 * returns its input unchanged until both are in place. Sync threads serialise on a shared lock, so
 * a later sync waits for an earlier one to finish.
 */
package com.baidu.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.schema.bridge.TemplateBridge;
import com.baidu.schema.internal.database.SQLiteSchemeHelper;
import com.baidu.schema.internal.database.sync.SchemeConfig;
import com.baidu.schema.internal.database.sync.SchemeDbDownload;
import com.baidu.schema.internal.database.sync.SchemeDefaultConfig;
import com.baidu.schema.internal.database.sync.UnzipSchemeDb;
import com.baidu.schema.statistics.SchemaOpenModel;
import com.baidu.schema.statistics.SchemaStat;
import com.baidu.schema.statistics.SchemaStatPreference;
import com.baidu.tuan.core.configservice.ConfigService;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.MD5Tool;

import java.io.File;

/**
 * scheme management 管理
 */

public class SchemeManagerService {

    /**
     * Result of determineDownloadFlag: NONE keeps the current database, FULL fetches a whole
     * package and PATCH fetches a patch package.
     */
    public enum DownloadFlag {
        NONE, FULL, PATCH
    }

    public Context context;

    /**
     * 是否可用
     */
    public volatile boolean enabled;

    /**
     * Created lazily by getInstance with SchemaAPI's context, which is null if SchemaAPI.init has
     * not run yet.
     */
    public static SchemeManagerService instance;

    /**
     * Refers to the most recently started thread; each startSyncThread call replaces it with a new
     * one.
     */
    public SyncSchemeDataBase syncThread;

    public SQLiteDatabase database;

    /**
     * Volatile so that convertScheme on other threads sees what the sync thread writes. It is set
     * to true only after a DAO is stored, and cleared before the database is closed.
     */
    public volatile boolean dbReady = false;

    /**
     * Each SyncSchemeDataBase holds this for its whole task, so only one sync task works on
     * database at a time.
     */
    public final Object lock = new Object();

    public SchemeManagerService(Context context) {
        this.context = context;
        this.enabled = true;
    }

    public static SchemeManagerService getInstance() {
        if (instance == null) {
            instance = new SchemeManagerService(SchemaAPI.getContext());
        }
        return instance;
    }

    /**
     * Each call creates and starts a new thread; true selects the default-database task and false
     * the download-check task.
     */
    public void startSyncThread(Boolean defConfig) {
        syncThread = new SyncSchemeDataBase();
        if (defConfig) {
            syncThread.setTask(new SchemeDefaultDataBaseRun());
        } else {
            syncThread.setTask(new SchemeDataBaseRun());
        }
        syncThread.start();
    }

    /**
     * Returns a one-element String[] when the mapped object carries the bridge flag, and a String
     * otherwise. SchemaAPI.convertScheme relies on that difference to decide whether to request
     * the server.
     */
    public Object convertScheme(String src) {
        try {
            // Until a sync task has stored a DAO and set dbReady, or when conversion throws, the
            // method returns src. By then src may already have passed through the template bridge.
            if (dbReady && getDao() != null) {
                TemplateBridge tb = SchemaAPI.getTemplateBridge();
                if (tb != null) {
                    // Template conversion runs on the input here and again on the built URL below.
                    src = tb.convertTemplate(src);
                }
                SchemeObject object = new SchemeObject(src);
                ConfigService configService = SchemaAPI.getConfigService();
                String sidList = "";
                // The sid list is read from the "comps" preferences only when a ConfigService is
                // registered; otherwise an empty list is passed to addFeatures.
                if (configService != null) {
                    sidList = SchemaAPI.getContext().getSharedPreferences("comps", Context.MODE_PRIVATE).getString("sidList", "");
                }
                object = object.addFeatures(sidList);

                object = getDao().applyHostMapping(object);

                // applyHostMapping returns its argument, so a null here comes from addFeatures.
                // The upload info records "1" for a mapped object and "0" otherwise.
                if (object != null) {
                    SchemaStatPreference.getInstance().setOriginUploadInfo("1");
                    String result = object.buildUrl();
                    if (tb != null) {
                        result = tb.convertTemplate(result);
                    }
                    if (object.getBridgeFlag()){
                        SchemaOpenModel.getInstance().openResult = 1;
                        return new String[]{result};
                    }else {
                        SchemaOpenModel.getInstance().openResult = 0;
                        return result;
                    }
                }else {
                    SchemaStatPreference.getInstance().setOriginUploadInfo("0");
                }
            } else {
                Log.d("srcomp_schema_operate", "scheme service is not ready!");
            }
        } catch (Exception e) {
            Log.d("srcomp_schema_operate", "scheme convert failed :" + e);
        }
        return src;
    }

    /**
     * getDao and storeSchemeDao synchronize on this instance, so a reader sees the DAO reference
     * most recently stored.
     */
    public final synchronized SchemeDao getDao() {
        return schemeDao;
    }

    public SchemeDao schemeDao;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Passing null withdraws the DAO, so convertScheme stops using a database that is about to
     * close.
     */
    public final synchronized void storeSchemeDao(SchemeDao schemeDao) {
        this.schemeDao = null;
        this.schemeDao = schemeDao;
    }

    /**
     * Download-check task. It decides the update mode, fetches and unpacks a package when needed,
     * then reopens the database and republishes the DAO.
     */
    public class SchemeDataBaseRun implements Runnable {

        private SchemeDataBaseRun() {}

        @Override
        public void run() {
            try {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
                SchemeConfig schemeConfig = new SchemeConfig(context);

                // 此处判断是增量还是全量，或者无需更新
                DownloadFlag updateMode = determineDownloadFlag(schemeConfig);
                // NONE returns early only when a ready, open database already exists. Otherwise it
                // falls through and opens whatever database the helper finds locally.
                if (updateMode == DownloadFlag.NONE) {
                    if (database != null
                            && dbReady
                            && database.isOpen()) {
                        Log.d("srcomp_schema", "db not changed");
                        return;
                    }
                } else {
                    SchemeDbDownload dbDownload;
                    UnzipSchemeDb unzipSchemeDb;
                    boolean result = true;
                    // Caches are cleared only when a DAO is stored.
                    SchemeDao currentDao = getDao();
                    if (currentDao != null) {
                        currentDao.clearCaches();
                    }
                    dbDownload = new SchemeDbDownload(schemeConfig);
                    unzipSchemeDb = new UnzipSchemeDb(context, schemeConfig);
                    if (updateMode == DownloadFlag.FULL) {
                        Log.d("srcomp_schema", "schema go to full downloading mode...");
                        //Request download start flag
                        SchemaStatPreference.getInstance().setRunloopStartTime(System.currentTimeMillis());
                        // The second unzip argument is false for a full package and true for a
                        // patch.
                        result = unzipSchemeDb.unzip(dbDownload.downloadFullDb(), false);
                    } else if (updateMode == DownloadFlag.PATCH) {
                        Log.d("srcomp_schema", "schema go to patch downloading mode+++");
                        //Request download start flag
                        SchemaStatPreference.getInstance().setRunloopStartTime(System.currentTimeMillis());
                        result = unzipSchemeDb.unzip(dbDownload.downloadPatch(), true);
                    }
                    // A failed download or unzip returns before the swap, so the previous database
                    // and DAO stay in service, though their caches were already cleared above.
                    if (!result) {
                        //download failed
                        Log.w("srcomp_schema", "unzip download fail!! rollback default db fail!! interrupt sceheme thread!");
                        return;
                    }
                }

                //download db is ready
                SQLiteSchemeHelper helpler = new SQLiteSchemeHelper(schemeConfig);
                // During this swap dbReady is cleared and the old DAO is dropped before the old
                // database closes.
                if (database != null && database.isOpen()) {
                    // Clearing dbReady first makes convertScheme return its input instead of
                    // querying the DAO while it is being withdrawn.
                    dbReady = false;
                    storeSchemeDao(null);
                    database.close();
                    database = null;
                }

                // If the helper returns null or a closed database, no new DAO is published.
                database = helpler.openDatabase();
                if (database != null && database.isOpen()) {
                    // An interrupted thread stops after opening the database, without storing a
                    // DAO or setting dbReady.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    // The DAO is stored before dbReady is set, so any reader that sees dbReady as
                    // true also finds a DAO.
                    storeSchemeDao(new SchemeDao(database));
                    dbReady = true;
                }
            } catch (Exception e) {
                Log.d("srcomp_schema", "SyncSchemeDataBase thread hit error: " + e);
            }
        }
    }

    /**
     * Default-database task: opens an existing local database file if one is present, and
     * otherwise unpacks the bundled default first.
     */
    public class SchemeDefaultDataBaseRun implements Runnable {

        private SchemeDefaultDataBaseRun() {}

        @Override
        public void run() {
            try {
                // -2 is the value of Process.THREAD_PRIORITY_FOREGROUND, the priority
                // SchemeDataBaseRun sets by name.
                android.os.Process.setThreadPriority(-2);
                SchemeDefaultConfig defConfig = new SchemeDefaultConfig(context);
                // checkLocalFile is evaluated first, so unzipDefault runs only when no regular
                // file exists at the configured path.
                if (checkLocalFile(defConfig) || new UnzipSchemeDb(context, defConfig).unzipDefault()) {
                    SQLiteSchemeHelper helpler = new SQLiteSchemeHelper(defConfig);
                    database = helpler.openDatabase();
                    if (database != null && database.isOpen()) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        storeSchemeDao(new SchemeDao(database));
                        dbReady = true;
                    }
                } else {
                    //unzip  failed
                    Log.w("srcomp_schema", "unzip default fail!");
                }
            } catch (Exception e) {
                Log.d("srcomp_schema", "SyncSchemeDataBase thread hit error: " + e);
            }
        }
    }

    /**
     * 解析云端下载配置，以及本地已有版本，判断是否需要下载更新：
     * <p/>
     * 　local.md5 == file.md5
     * 　local.dbPath.exist == true
     * 　需要保证上述2个条件均为true时，才阻止后续步骤，认为本地db与下载db相同，不需要更新。
     * <p/>
     * 　上报字段：0表示放弃更新，2表示本地db判定相同无需更新.
     *
     * @param schemeConfig 下载配置
     */
    public final DownloadFlag determineDownloadFlag(SchemeDefaultConfig schemeConfig) {
        // The checks run in order. An empty server file md5 gives NONE. With a preset md5, a local
        // db file matching the file md5 gives NONE. Otherwise, a preset md5 equal to the source
        // md5 with patch url and md5 set gives PATCH, and full url and md5 set give FULL; anything
        // else gives NONE. Without a preset md5, only FULL or NONE is possible. Every NONE reports
        // success "0", except the matching-file case, which reports "2".
        DownloadFlag updateMode;
        if (TextUtils.isEmpty(schemeConfig.getFileMd5())) {
            //服务器的filemd5为空，不知道服务器版本，本次放弃更新。
            updateMode = DownloadFlag.NONE;
            new SchemaStat.SchemeUpdateBuild().setSuccess("0")
                    .setErrorInfo("[Android]filemd5 is empty, abandon update")
                    .setOriginUpdateInfo(SchemaStatPreference.getInstance().getIsRedirect()).build().reportUpdate();
        } else {
            String presetMd5 = schemeConfig.getDefaultZipMd5();
            // For example, take a non-empty file md5, preset md5 P, no db path and source md5 also
            // P. With both patch fields set, the branch below returns PATCH. If the source md5
            // differs but full url and md5 are set, it returns FULL.
            if (!TextUtils.isEmpty(presetMd5)) {//读取客户端预置文件的md5
                if (TextUtils.isEmpty(schemeConfig.getDbPath())) {//检查客户端数据文件路径是否为空
                    if (presetMd5.equals(schemeConfig.getSourceMd5()) &&
                            !TextUtils.isEmpty(schemeConfig.getPatchUrl()) &&
                            !TextUtils.isEmpty(schemeConfig.getPatchMd5())) {
                        //下载更新包
                        updateMode = DownloadFlag.PATCH;
                    } else if (!TextUtils.isEmpty(schemeConfig.getFullUrl()) &&
                            !TextUtils.isEmpty(schemeConfig.getFullMd5())) {
                        //下载全包
                        updateMode = DownloadFlag.FULL;
                    } else {
                        //不更新
                        updateMode = DownloadFlag.NONE;
                        new SchemaStat.SchemeUpdateBuild().setSuccess("0")
                                .setErrorInfo("[Android]server fullmd5 is empty, and presetMd5 not equals to sourceMd5，abandon update")
                                .setOriginUpdateInfo(SchemaStatPreference.getInstance().getIsRedirect()).build().reportUpdate();
                    }
                } else {
                    //客户端数据文件路径存在，检查该文件是否存在
                    File dbFile = new File(schemeConfig.getDbPath());
                    //该路径下的文件不存在
                    if (!dbFile.exists() || !dbFile.isFile()) {
                        if (presetMd5.equals(schemeConfig.getSourceMd5()) &&
                                !TextUtils.isEmpty(schemeConfig.getPatchUrl()) &&
                                !TextUtils.isEmpty(schemeConfig.getPatchMd5())) {
                            updateMode = DownloadFlag.PATCH;
                        } else if (!TextUtils.isEmpty(schemeConfig.getFullUrl()) &&
                                !TextUtils.isEmpty(schemeConfig.getFullMd5())) {
                            updateMode = DownloadFlag.FULL;
                        } else {
                            //不更新
                            updateMode = DownloadFlag.NONE;
                            new SchemaStat.SchemeUpdateBuild().setSuccess("0")
                                    .setErrorInfo("[Android]server fullmd5 is empty, and presetMd5 not equals to sourceMd5，abandon update")
                                    .setOriginUpdateInfo(SchemaStatPreference.getInstance().getIsRedirect()).build().reportUpdate();
                        }
                    } else {
                        //该路径下的文件存在，检查其md5与服务器返回的filemd5
                        String localFileMd5 = MD5Tool.md5(dbFile);
                        if (schemeConfig.getFileMd5().equals(localFileMd5)) {
                            Log.d("srcomp_schema", "local db is equals to server db, no need update");
                            updateMode = DownloadFlag.NONE;
                            new SchemaStat.SchemeUpdateBuild().setSuccess("2")
                                    .setErrorInfo("[Android]local is the newest, not update")
                                    .setOriginUpdateInfo(SchemaStatPreference.getInstance().getIsRedirect()).build().reportUpdate();
                        } else if (presetMd5.equals(schemeConfig.getSourceMd5()) &&
                                !TextUtils.isEmpty(schemeConfig.getPatchUrl()) &&
                                !TextUtils.isEmpty(schemeConfig.getPatchMd5())) {
                            updateMode = DownloadFlag.PATCH;
                        } else if (!TextUtils.isEmpty(schemeConfig.getFullUrl()) &&
                                !TextUtils.isEmpty(schemeConfig.getFullMd5())) {
                            updateMode = DownloadFlag.FULL;
                        } else {
                            //不更新
                            updateMode = DownloadFlag.NONE;
                            new SchemaStat.SchemeUpdateBuild().setSuccess("0")
                                    .setErrorInfo("[Android]other exceptional situation，abandon update")
                                    .setOriginUpdateInfo(SchemaStatPreference.getInstance().getIsRedirect()).build().reportUpdate();
                        }
                    }
                }
            } else {
                //预置文件md5为空，只能下载全包
                if (!TextUtils.isEmpty(schemeConfig.getFullUrl()) &&
                        !TextUtils.isEmpty(schemeConfig.getFullMd5())) {
                    updateMode = DownloadFlag.FULL;
                } else {
                    //不更新
                    updateMode = DownloadFlag.NONE;
                    new SchemaStat.SchemeUpdateBuild().setSuccess("0")
                            .setErrorInfo("[Android]Not found presetMd5, and server fullmd5 is empty, abandon update")
                            .setOriginUpdateInfo(SchemaStatPreference.getInstance().getIsRedirect()).build().reportUpdate();
                }
            }
        }
        return updateMode;
    }

    /**
     * True only for a non-empty path that names an existing regular file.
     */
    public final boolean checkLocalFile(SchemeDefaultConfig schemeConfig) {
        if (!TextUtils.isEmpty(schemeConfig.getDbPath())) {
            File dbFile = new File(schemeConfig.getDbPath());
            if (dbFile.exists() && dbFile.isFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs its task while holding lock, so two sync threads started one after another run their
     * tasks in turn rather than together.
     */
    public class SyncSchemeDataBase extends Thread {

        public Runnable task;

        private SyncSchemeDataBase() {}

        public SyncSchemeDataBase setTask(Runnable task) {
            this.task = task;
            return this;
        }

        @Override
        public void run() {
            synchronized (lock) {
                // A thread started without setTask does nothing.
                if (task != null) {
                    task.run();
                }
            }
        }
    }
}
