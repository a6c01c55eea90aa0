/*
 * Builds lazily and caches, once per process, the services that components use: HTTP, mapi,
 * config, statistics, image, the cache stores, and the scheme and mapping managers. init creates
 * the single instance and builds the image cache at once. After that, getService turns a string
 * name into a service. It first asks the ServiceBridge for a shared one, and otherwise creates the
 * local one on first request and keeps it in a field. The typed accessors wrap getService and
 * cast, so both paths fill the same fields. Some services are built from others (mapi pulls
 * statistics first, compconfig pulls mapi first), and stop trims or resets only what has already
 * been created.
 */
package com.baidu.hybrid.service;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.hybrid.HybridAPI;
import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.common.EnvType;
import com.baidu.hybrid.compmanager.CompManager;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.config.CompConfigService;
import com.baidu.hybrid.config.CompConfigServiceImpl;
import com.baidu.hybrid.context.loader.MappingManager;
import com.baidu.hybrid.scheme.SchemeManager;
import com.baidu.hybrid.service.resources.imagecache.ImageCacheLruService;
import com.baidu.hybrid.service.resources.publics.PublicResourceService;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.tuan.core.dataservice.HttpServiceConfig;
import com.baidu.tuan.core.dataservice.http.HttpService;
import com.baidu.tuan.core.dataservice.http.NetworkInfoHelper;
import com.baidu.tuan.core.dataservice.http.impl.DefaultHttpService;
import com.baidu.tuan.core.dataservice.http.impl.okhttp.OkHttpService;
import com.baidu.tuan.core.dataservice.image.ImageService;
import com.baidu.tuan.core.dataservice.image.impl.DefaultImageService;
import com.baidu.tuan.core.dataservice.mapi.BasicParamsCreator;
import com.baidu.tuan.core.dataservice.mapi.MApiService;
import com.baidu.tuan.core.dataservice.mapi.impl.DefaultMApiService;
import com.baidu.tuan.core.statisticsservice.MalformedType;
import com.baidu.tuan.core.statisticsservice.bean.StatDataSuite;
import com.baidu.tuan.core.statisticsservice.impl.DefaultStatisticsService;
import com.baidu.tuan.core.statisticsservice.impl.StatisticsCacheHelper;
import com.baidu.tuan.core.util.Log;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 组件所支持的全部system service
 */
public class ServiceManager {

    private CompManager compManager;
    private DefaultMApiService mapi;
    private HttpService http;
    private CompConfigService compConfig;
    private CompStatisticsService statistics;
    private ImageService  imageService;
    /**
     * Concrete image service filled by the "image" branch; imageService() stores the same returned
     * object in imageService, so both fields can point to one instance.
     */
    private DefaultImageService image;
    private ImageCacheLruService imageCache;
    private PublicResourceService commonResource;
    private JSHttpService jshttp;
    private MappingManager mappingManager;
    private SchemeManager schemeManager;
    private CompCacheService cache;

    public final Context context;
    /**
     * Set once by init; instance() returns null until then.
     */
    private static ServiceManager instance;

    /**
     * One creator shared by the mapi and statistics services, built on first use by
     * createBasicParamsCreator.
     */
    private BasicParamsCreator paramsCreator;

    private ServiceManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call takes effect, so a later call with another context is ignored. The eager
     * imageCacheService call opens this process's image database at startup rather than on first
     * request.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ServiceManager(context);
            instance.imageCacheService();
        }
    }

    public static ServiceManager instance() {
        return instance;
    }

    /**
     * Synchronized so two threads cannot each build the same service; the nested getService calls
     * below re-enter the same monitor, which Java allows. A bridge hit is returned without
     * touching the local fields, an unknown name is logged and gives null, and each known name is
     * created at most once while its field stays non-null.
     */
    public synchronized Object getService(String name) {
        ServiceBridge bridge = ServiceBridge.getInstance();
        if (bridge != null) {
            //统计服务特殊处理
            String p = null;
            // Only statistics is looked up on the bridge under a prefixed key: "statistics"
            // becomes "comp.statistics", while e.g. "http" is queried as "http".
            if("statistics".equals(name)){
                p = "comp." + name;
            }
            String key = TextUtils.isEmpty(p)? name: p;
            Object o = ServiceBridge.getInstance().queryService(key);
            if(o != null){
                Log.d("ServiceManager","name "+ name +" service "+ o);
                return o;
            }
        }

        if ("compconfig".equals(name)) {
            // mApiService() runs first because createCompConfigService passes the mapi field as it
            // stands.
            if (compConfig == null) {
                mApiService();
                compConfig = createCompConfigService();
            }
            return compConfig;
        }
        if("scheme".equals(name)){
            if (schemeManager == null) {
                // Built from the locally stored "scheme" config string, which creates the config
                // service first if it is absent.
                schemeManager = new SchemeManager(configService().getLocalString("scheme"));
            }
            return schemeManager;
        }
        if ("compmanager".equals(name)) {
            if (compManager == null) {
                // Takes the config and statistics services, creating either one that does not
                // exist yet.
                compManager = new CompManager(this.context, configService(), statisticsService());
            }
            return compManager;
        }
        if ("http".equals(name)) {
            if (http == null) {
                // HttpServiceConfig decides between the OkHttp client and the thread-pool client.
                if (HttpServiceConfig.getInstance().useOkHttp()) {
                    http = new OkHttpService(context);
                } else {
                    // Two core threads, up to six, idle threads kept 60 seconds; the
                    // LinkedBlockingQueue has no capacity bound, so extra requests wait in the
                    // queue instead of being rejected.
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 6, 60L, java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.LinkedBlockingQueue());
                    http = new DefaultHttpService(context, pool);
                }
            }
            return http;
        }
        if ("image".equals(name)) {
            if (image == null) {
                // Called for its side effect: it makes sure the statistics field is set before the
                // field itself is passed below.
                statisticsService();
                image = new DefaultImageService(this.context, DcpsEnv.userAgent(), 2, statistics);
            }
            return image;
        }

        // Returns the cache held by the image service and builds that service through the "image"
        // branch if needed; this name differs from "imagecache", which yields the LRU database
        // store.
        if ("image_cahce".equals(name)) {
            if (image == null) {
                image = (DefaultImageService) getService("image");
            }
            return image.cache();
        }

        if ("mapi".equals(name)) {
            if (mapi == null) {
                // Statistics is created before mapi; createMApiService asks for it again through
                // statisticsService().
                getService("statistics");
                mapi = createMApiService();
            }
            return mapi;
        }

        if ("jshttp".equals(name)) {
            if (jshttp == null) {
                // Same ordering as for image: the statistics field must be set before it is handed
                // to JSHttpService.
                statisticsService();
                jshttp = new JSHttpService(this.context, DcpsEnv.userAgent(), statistics);
            }
            return jshttp;
        }
        if ("statistics".equals(name)) {
            if (statistics == null) {
                // The result is ignored; no local branch in this method matches "account", so the
                // call returns something only if the bridge answers it.
                getService("account");
                statistics = createStatisticsService();
            }
            return statistics;
        }
        if("mappingmanager".equals(name)){
            if(mappingManager == null){
                // createMappingManager also assigns the field itself.
                mappingManager = createMappingManager();
            }
            return mappingManager;
        }
        if("cache".equals(name)){
            if(cache == null){
                // createCacheService returns null when the database cannot be opened, so a later
                // call tries again.
                cache = createCacheService();
            }
            return cache;
        }
        if("imagecache".equals(name)){
            if(imageCache == null){
                // Without a bridge an empty name is passed, and the create method then falls back
                // to the app's own process name.
                imageCache = createImageCacheService(ServiceBridge.getInstance() != null ? ServiceBridge.getInstance().getProcessName() : "");
            }
            return imageCache;
        }
        if("commonResource".equals(name)){
            if(commonResource == null){
                commonResource = createCommonResourceService(ServiceBridge.getInstance() != null ? ServiceBridge.getInstance().getProcessName() : "");
            }
            return commonResource;
        }
        Log.e("unknown service \"" + name + "\"");
        return null;
    }

    /**
     * Each typed accessor goes through getService once and keeps the result; the assignment here
     * mostly matters for objects supplied by the bridge, and a bridge object of another type fails
     * at the cast.
     */
    public HttpService httpService() {
        if(http == null){
            http = (HttpService) getService("http");
        }
        return http;
    }

    public MApiService mApiService() {
        if(mapi == null){
            // Cast to DefaultMApiService, so a mapi service supplied by the bridge must be of that
            // class.
            mapi = (DefaultMApiService) getService("mapi");
        }
        return mapi;
    }

    public CompConfigService configService() {
        if(compConfig == null){
            compConfig = (CompConfigService) getService("compconfig");
        }
        return compConfig;
    }

    public CompStatisticsService statisticsService() {
        if(statistics == null){
            statistics = (CompStatisticsService) getService("statistics");
        }
        return statistics;
    }

    public CompManager compManager() {
        if(compManager == null){
            compManager = (CompManager) getService("compmanager");
        }
        return compManager;
    }

    public ImageService imageService() {
        if(imageService == null){
            imageService = (ImageService) getService("image");
        }
        return imageService;
    }

    public ImageCacheLruService imageCacheService() {
        if(imageCache == null){
            imageCache = (ImageCacheLruService) getService("imagecache");
        }
        return imageCache;
    }

    public PublicResourceService commonResourceService() {
        if(commonResource == null){
            commonResource = (PublicResourceService) getService("commonResource");
        }
        return commonResource;
    }
    public JSHttpService jshttpService() {
        if(jshttp == null){
            jshttp = (JSHttpService) getService("jshttp");
        }
        return jshttp;
    }
    public SchemeManager schemeManager() {
        if(schemeManager == null){
            schemeManager = (SchemeManager) getService("scheme");
        }
        return schemeManager;
    }
    public MappingManager mappingManager() {
        if(mappingManager == null){
            mappingManager = (MappingManager) getService("mappingmanager");
        }
        return mappingManager;
    }
    public CompCacheService cacheService() {
        if(cache == null){
            cache = (CompCacheService) getService("cache");
        }
        return cache;
    }

    /**
     * Returns the same CompParamsCreator on every call, so mapi and statistics share one instance.
     */
    public BasicParamsCreator createBasicParamsCreator() {
        if (paramsCreator == null) {
            paramsCreator = new CompParamsCreator();
        }
        return paramsCreator;
    }

    /**
     * Only touches services that already exist and never creates any. In the component process
     * only the component manager is reset; otherwise caches are trimmed, components are reset and
     * cleared, and both LRU stores are emptied.
     */
    public synchronized void stop() {
        //组件进程中只重置组件管理器
        if (ServiceBridge.getInstance() != null && ServiceBridge.getInstance().isRunningOnCompProcess()) {
            if (compManager != null) {
                compManager.reset();
            }
            return;
        }
        if (image != null) {
            // Asynchronous trims to 250 and 40 entries for the two caches chosen by the first
            // argument.
            image.asyncTrimToCount(1, 250);
            image.asyncTrimToCount(2, 40);
        }

        if (mapi != null) {
            // Trims the mapi cache asynchronously to 160 entries.
            mapi.asyncTrimToCount(160);
        }

        if (compManager != null) {
            // reset runs before clearComponent; keep that order when adding steps.
            compManager.reset();
            compManager.clearComponent();
        }

        if(imageCache != null){
            imageCache.clear();
        }
        if(commonResource != null){
            commonResource.clear();
        }
    }


    /**
     * Reads the mapi field directly rather than through mApiService(), so it passes null unless
     * mapi was created first, as the "compconfig" branch ensures.
     */
    public CompConfigService createCompConfigService() {
        return new CompConfigServiceImpl(context, mapi, configDomain());
    }

    public DefaultMApiService createMApiService() {
        // statisticsService() may create the statistics service as part of building mapi.
        return new CompMApiService(context, DcpsEnv.userAgent(), createBasicParamsCreator(), statisticsService());
    }

    public MyStatisticsService createStatisticsService() {
        // The URL is passed to the constructor and also recomputed in uploadUrl on every call, so
        // an environment change after creation shows up in later uploads.
        return new MyStatisticsService(context, statisticsDomain() + "/lbslogger/nuo/log", createBasicParamsCreator()) {
            @Override
            public String uploadUrl() {
                return statisticsDomain() + "/lbslogger/nuo/log";
            }
        };
    }

    /**
     * Returns the existing manager if there is one, so repeated calls share an instance.
     */
    public MappingManager createMappingManager(){
        if(mappingManager == null){
            mappingManager = new MappingManager();
        }
        return mappingManager;
    }

    public CompCacheService createCacheService(){
        try{
            // The file lives in the cache directory of the DcpsEnv context, not this.context; on
            // failure the error is logged and the current field, possibly null, is returned.
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(new File(DcpsEnv.getContext().getCacheDir(), "comp_cache.db"), null);
            cache = new CompCacheService(database , "comp_cache");
        }catch(Exception e){
            Log.e("CacheProvider init failed,cannot open database!");
        }
        return cache;
    }

    /**
     * Opens a per-process SQLite store for component images, sized from the device memory class.
     */
    public ImageCacheLruService createImageCacheService(String processName) {
        try{
            // An empty name falls back to the application's process name, or to the package name
            // if there is no application info.
            if(TextUtils.isEmpty(processName)){
                if (context.getApplicationInfo() != null) {
                    processName = context.getApplicationInfo().processName;
                } else {
                    processName = context.getPackageName();
                }
            }
            processName = processName != null? processName: "";
            // Dots become underscores for the file and table names; for example "a.b:c" becomes
            // "a_b:c".
            processName = processName.replace('.','_');
            ActivityManager am = (ActivityManager) DcpsEnv.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // The memory class is in MB; the limit is an eighth of it, or 4 MB when it is unknown.
            // For example 256 gives 32, i.e. 33554432 bytes, while 0 gives 4, i.e. 4194304 bytes.
            int memory = am != null? am.getMemoryClass(): 0;
            memory = memory == 0? 4: memory/8;
            //MB
            int limit = memory * 1024 * 1024;

            // Per-process file names keep processes from sharing one image database.
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(new File(DcpsEnv.getContext().getCacheDir(), processName+"_comp_images.db"), null);
            imageCache = new ImageCacheLruService(context, database, processName+"_comps", limit);
        }catch(Exception e){
            Log.e("CacheProvider init failed,cannot open database!");
            e.printStackTrace();
        }
        return imageCache;
    }
    /**
     * Same name and size rules as the image store, but with its own database file and table, so
     * the two limits are separate.
     */
    public PublicResourceService createCommonResourceService(String processName) {
        try{
            if(TextUtils.isEmpty(processName)){
                if (context.getApplicationInfo() != null) {
                    processName = context.getApplicationInfo().processName;
                } else {
                    processName = context.getPackageName();
                }
            }
            processName = processName != null? processName: "";
            processName = processName.replace('.','_');
            ActivityManager am = (ActivityManager) DcpsEnv.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            int memory = am != null? am.getMemoryClass(): 0;
            memory = memory == 0? 4: memory/8;
            //MB
            int limit = memory * 1024 * 1024;

            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(new File(DcpsEnv.getContext().getCacheDir(), processName+"_comp_resources.db"), null);
            commonResource = new PublicResourceService(context, database, processName+"_comps_resources", limit);
        }catch(Exception e){
            Log.e("CacheProvider init failed,cannot open database!");
            e.printStackTrace();
        }
        return commonResource;
    }

    public EnvType configDomain(){
        return DcpsEnv.getEnvType();
    }
    /**
     * The QA environment uses its own log host; every other environment picks https or http by the
     * HybridAPI flag. createStatisticsService appends the upload path.
     */
    public String statisticsDomain() {
        String domain="";
        EnvType env = DcpsEnv.getEnvType();
        if (EnvType.QA == env) {
            domain = "http://qa-log.example:8371";
        } else {
            domain =  HybridAPI.isHttpsEnabled() ? "https://log.example" : "http://log.example";
        }
        return domain;
    }



    /**
     * Clears config and components, creating either service if it is absent. Everything sits in
     * one try, so if clearing config throws, components are not cleared, and the Throwable is
     * printed rather than passed on.
     */
    public synchronized void clearCompsData(){
        try {
            if(compConfig != null){
                // An existing config service is cleared only when it is a CompConfigServiceImpl;
                // when none exists yet, the result of configService() is cast directly.
                if(compConfig instanceof CompConfigServiceImpl){
                    ((CompConfigServiceImpl)compConfig).clearConfig();
                }
            }else{
                ((CompConfigServiceImpl)configService()).clearConfig();
            }

            if(compManager != null){
                compManager.clearAllComponents();
            }else{
                compManager().clearAllComponents();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }


    /**
     * Statistics service whose event and page callbacks have empty bodies, so calls through
     * CompStatisticsService are dropped here; besides the upload URL given to it, its own
     * behaviour is only where cached data is stored, through its cache helper.
     */
    public static class MyStatisticsService extends DefaultStatisticsService implements CompStatisticsService {

        public final Context context;
        public NetworkInfoHelper networkInfo ;
        public PageStateMonitor pageStateMonitor;

        public MyStatisticsService(Context context, String url, BasicParamsCreator basicParamsCreator) {
            super(context, url, basicParamsCreator);
            this.context = context;
            networkInfo = new NetworkInfoHelper(context);
        }

        @Override
        public void onEvent(String targetId, String handler, String eventId, Map<String, Object> params) {
        }

        @Override
        public void onEventSync(String targetId, String handler, String eventId, Map<String, Object> params) {
        }

        @Override
        public void onEventNALog(String targetId, String handler, String eventId, Map<String, Object> params) {
        }

        @Override
        public void onEventNALogSync(String targetId, String handler, String eventId, Map<String, Object> params) {
        }

        @Override
        public void onEventElapse(String targetId, String handler, long timeInterval, Map<String, Object> params) {
        }

        @Override
        public void onEventElapseNALog(String targetId, String handler, long timeInterval, Map<String, Object> params) {
        }

        @Override
        public void onPageStart(Context context, Component component, String scheme, String pageName, String data) {
        }

        @Override
        public void onPageStart(Context context, String pageName) {
        }

        @Override
        public void onPageStop(Context context, Component component, String pageName,String scheme, String data) {
        }

        @Override
        public void onPageStop(Context context, String pageName) {
        }

        @Override
        public void onPageDrop(Context context, Component component, String scheme, String pageName, Map<String, Object> params, long elapsedTime, String category, String mark) {
        }

        @Override
        public void onPageDrop(Context context, String pageName, long elapsedTime) {
        }

        @Override
        public void onMalformedLog(MalformedType type, String category, String logid, Throwable e, Map<String, Object> params) {
        }

        @Override
        public StatisticsCacheHelper createCacheHelper(Context context, int cpacity){
            StatisticsCacheHelper helper = new MyStatisticsCacheHelper(context, cpacity);
            return helper;
        }

        public void setPageStateMonitor(PageStateMonitor monitor){
        }

        private void addNetworkStatus2Note(Map<String, Object> params){
        }



        /**
         * Cache helper that changes only the directory; packing is inherited unchanged.
         */
        public class MyStatisticsCacheHelper extends StatisticsCacheHelper{

            public MyStatisticsCacheHelper(Context context , int cpacity){
                super(context, cpacity);
            }

            @Override
            public File getCacheDir() {
                // Uses the files directory of the DcpsEnv context, not the context given to the
                // helper.
                File dir = new File(DcpsEnv.getContext().getFilesDir(), "compstatistics");
                // A plain file with the same name is deleted so that mkdirs can create the
                // directory in its place.
                if (!dir.isDirectory()) {
                    dir.delete();
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                return dir;
            }

            @Override
            public StatDataSuite pack() {
                // Delegates to the inherited pack and returns its result as is.
                StatDataSuite suite = super.pack();
                return suite;
            }
        }

    }
}
