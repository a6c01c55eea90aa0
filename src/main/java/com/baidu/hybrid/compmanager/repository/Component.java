/*
 * Holds the metadata for one downloadable component package (id, download url, md5, version, full
 * or delta type and update flags), built from JSON, from explicit values or from a Parcel. The
 * component's per-version config is loaded only when needed, by installConfig and readConfig. It
 * comes either from a supplied config string or from config.json under the install directory set
 * by initInstallPath, and setConfig copies the parsed CompConfig's pages, https list, resources,
 * tpl, domain list and extTpl into fields. Getters, the webp and public-resource decisions and the
 * stoken cookie logic then read those fields. initInstallPath has to run first: until it does,
 * every install path getter returns null and config can come only from a supplied string.
 */
package com.baidu.hybrid.compmanager.repository;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.hybrid.HybridAPI;
import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.provider.account.StokenCallBack;
import com.baidu.hybrid.service.resources.publics.PublicResourceRequest;
import com.baidu.hybrid.utils.JsonUtil;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.hybrid.utils.StreamUtils;
import com.baidu.tuan.core.util.BNCookieManager;
import com.baidu.tuan.core.util.DNSProxyManager;
import com.baidu.tuan.core.util.Log;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述一个component导出数据
 */
public class Component implements Parcelable {

    private static final String TAG = "comp_component";

    /**
     * Download policy values kept in down; the JSON constructors fall back to DOWN_ALWAYS when the
     * record has no "down" key.
     */
    public static final int DOWN_ALWAYS = 0;
    public static final int DOWN_WIFI = 1;
    public static final int DOWN_3G = 2;
    public static final int DOWN_NONE = 3;

    /**
     * Static install roots shared by every instance; they stay null until initInstallPath is
     * called, and while the internal root is empty each path getter below returns null.
     */
    private static String EXTERNAL_INSTALL_DIR = null;
    private static String INTERNAL_INSTALL_DIR = null;

    /**
     * Counters shared by the ext-tpl stoken callbacks of a single updateStoken2Cookie call:
     * maxSize is the number of extTpl entries, emptySize the entries with no domains, callSize the
     * requests sent and callbackSize the results received. execed keeps the completion callback
     * from running twice.
     */
    public class CallBackNum {
        public int callbackSize = 0;
        public int callSize = 0;
        public int maxSize = 0;
        public int emptySize = 0;
        public boolean execed = false;

        private CallBackNum() {}
    }

    /**
     * 定义组件名称（这里为组件名，不带版本号）
     */
    private String id;

    /**
     * 组件包下载url
     */
    private String url;

    /**
     * 组件包md5值
     */
    private String md5;

    /**
     * 组件包下载类型
     */
    private int down;

    /**
     * 组件版本号（带版本号）
     */
    private String version;

    /**
     * 组件配置
     */
    private CompConfig config;

    /**
     * 包依赖的框架基础版本，为全量包的版本号，适用于增量包中
     */
    private String depversion;

    /**
     * 包类型，0全量包，1增量包
     */
    private int packagetype;


    /**
     * 是否强制更新
     */
    private int isforce;

    /**
     * 是否是卡片
     */
    private int isCard;
    /*
    * 是否是需要预加载
    * */
    private int canPreload;

    /**
     * Copied from the config: 1 means use the proxy, 0 means not set (see isUseNopProxySet), and
     * any other non-zero value counts as set but not used.
     */
    private int useNopProxy;

    private String[] domainList;
    private CompPage[] pages;
    private String[] https;
    private String[] resources;
    private String tpl;
    private ExtTpl extTpl;
    private String stoken;
    private ArrayList<Pattern> whitePatternList;//webp使用，代理白名单
    private ArrayList<Pattern> blackPatternList;//webp使用，代理黑名单
    /**
     * Text of the JSON record this component was built from, returned by getRawObjectJson and
     * carried through the Parcel.
     */
    private String rawObjectJson;
    /**
     * Config text; when non-empty, readConfig returns it without touching disk, and it is filled
     * from config.json after the first successful file parse.
     */
    private String rawConfigJson;

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        if (o == this)
            return true;

        if (!(o instanceof Component))
            return false;

        Component other = (Component) o;
        // Equal only when md5, version and id all match; md5 and version of this instance must be
        // non-null for the comparison to complete.
        return (md5.equals(other.md5) && version.equals(other.version) && id.equals(other.getID()));

    }

    @Override
    public int hashCode() {
        // Uses only id, which stays consistent with equals because components that are equal
        // always share an id.
        return id.hashCode();
    }

    public static void initInstallPath(String externalPath, String internalPath) {
        EXTERNAL_INSTALL_DIR = externalPath;
        INTERNAL_INSTALL_DIR = internalPath;
    }

    /*
    * 构造函数
    * */
    public Component(String id, String url, String md5, int down, String version, String depversion, int packagetype, int isforce, int canPreload) {
        // Delegates with isCard set to 0; no config is loaded, so it is read lazily on first use.
        this(id, url, md5, down, version, depversion, packagetype, isforce, canPreload, 0);
    }

    public Component(String id, String url, String md5, int down, String version, String depversion, int packagetype, int isforce, int canPreload, String configJson) {
        // After the plain fields are set, a non-empty config string is parsed at once so that
        // pages, tpl and the domains are ready without reading disk.
        this(id, url, md5, down, version, depversion, packagetype, isforce, canPreload, 0);
        rawConfigJson = configJson;
        if (!TextUtils.isEmpty(rawConfigJson)) {
            installConfig();
        }

    }


    /**
     * Gson variant of the JSONObject constructor below, with the same keys and defaults;
     * canPreload defaults to 1 here, while the explicit-value constructors take it as given.
     */
    public Component(JsonObject root, String configJson) throws JsonParseException {
        id = JsonUtil.getString(root, "id");
        url = JsonUtil.getString(root, "url");
        md5 = JsonUtil.optString(root, "md5");
        down = JsonUtil.optInt(root, "down", DOWN_ALWAYS);
        version = JsonUtil.optString(root, "version");
        depversion = JsonUtil.optString(root, "depversion");
        packagetype = JsonUtil.optInt(root, "packagetype", 0);
        isforce = JsonUtil.optInt(root, "isforce", 0);
        isCard = JsonUtil.optInt(root, "isCard", 0);
        rawObjectJson = root.toString();
        rawConfigJson = configJson;
        canPreload = JsonUtil.optInt(root, "canPreload", 1);
        if (!TextUtils.isEmpty(rawConfigJson)) {
            installConfig();
        }
    }


    public Component(JSONObject root, String configJson) throws JSONException {
        // getString throws JSONException when "id" or "url" is missing, so both are required. The
        // optional keys fall back to "" or to the stated numeric defaults.
        id = root.getString("id");
        url = root.getString("url");
        md5 = root.optString("md5");
        down = root.optInt("down", DOWN_ALWAYS);
        version = root.optString("version");
        depversion = root.optString("depversion");
        packagetype = root.optInt("packagetype", 0);
        isforce = root.optInt("isforce", 0);
        isCard = root.optInt("isCard", 0);
        rawObjectJson = root.toString();
        rawConfigJson = configJson;
        canPreload = root.optInt("canPreload", 1);
        if (!TextUtils.isEmpty(rawConfigJson)) {
            installConfig();
        }
    }

    public Component(String id, String url, String md5, int down, String version, String depversion, int packagetype, int isforce, int canPreload, int isCard) {
        this.id = id;
        this.url = url;
        this.md5 = md5;
        this.down = down;
        this.version = version;
        this.depversion = depversion;
        this.packagetype = packagetype;
        this.isforce = isforce;
        this.canPreload = canPreload;
        this.isCard = isCard;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so both must change together.
     * Derived fields are restored from the config, but resources is not, so getResources returns
     * null until setConfig runs again.
     */
    public Component(Parcel in) {
        id = in.readString();
        url = in.readString();
        md5 = in.readString();
        down = in.readInt();
        version = in.readString();
        config = in.readParcelable(CompConfig.class.getClassLoader());
        depversion = in.readString();
        packagetype = in.readInt();
        isforce = in.readInt();
        isCard = in.readInt();
        canPreload = in.readInt();
        rawObjectJson = in.readString();
        rawConfigJson = in.readString();
        stoken = in.readString();
        if (config != null) {
            pages = config.getPages();
            https = config.getHttps();
            useNopProxy = config.getUseNopProxy();
            domainList = config.getDomainList();
            tpl = config.getTpl();
            extTpl = config.getExtTpl();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the read order of the Parcel constructor; stoken and the raw JSON travel
        // with the object, so a rebuilt copy does not need to read disk.
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(md5);
        dest.writeInt(down);
        dest.writeString(version);
        dest.writeParcelable(config, flags);
        dest.writeString(depversion);
        dest.writeInt(packagetype);
        dest.writeInt(isforce);
        dest.writeInt(isCard);
        dest.writeInt(canPreload);
        dest.writeString(rawObjectJson);
        dest.writeString(rawConfigJson);
        dest.writeString(stoken);
    }

    public static final Creator<Component> CREATOR = new Creator<Component>() {
        @Override
        public Component createFromParcel(Parcel source) {
            return new Component(source);
        }

        @Override
        public Component[] newArray(int size) {
            return new Component[size];
        }
    };

    /**
     * 组件包名称
     */
    public String getID() {
        return this.id;
    }

    /**
     * 组件对应的DependVersion
     *
     * @return
     */
    public String getDepversion() {
        return this.depversion;
    }

    /**
     * 组件包更新类型，DOWN_ALWAYS等
     */
    public int getDown() {
        return this.down;
    }

    /**
     * 组件包下载url
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * 包类型,0表示全量,1表示增量
     */
    public int getPackagetype() {
        return packagetype;
    }

    /**
     * 是否是卡片
     */
    public int isCard() {
        return isCard;
    }

    /**
     * 是否强制更新,1表示强制更新
     */
    public boolean isforce() {
        return isforce == 1;
    }

    /**
     * 返回组件是否可以预加载的标识
     *
     * @return
     */
    public boolean isCanPreload() {
        return canPreload == 1;
    }

    /**
     * 按名称查找组件页面，页面未加载时先读取配置
     */
    public CompPage getPage(String name) {
        // Returns null for an empty name. When pages are not loaded yet it first tries
        // installConfig, then scans for an exact name match; it also returns null if the config
        // cannot be loaded.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (pages == null) {
            installConfig();
        }
        if (pages != null) {
            for (CompPage page : pages) {
                if (page.getName().equals(name)) {
                    return page;
                }
            }
        }
        return null;
    }

    /**
     * 组件包md5值
     *
     * @return
     */
    public String getMD5() {
        return this.md5;
    }

    /**
     * 组件包上次更新版本号，及已下载的包版本号
     *
     * @return
     */
    public String getVersion() {
        return version;
    }

    public String[] getHttps() {
        // Does not trigger a config load, so it returns null until installConfig or setConfig has
        // run.
        return https;
    }

    public String[] getResources() {
        return resources;
    }

    /**
     * 获取组件包的config{@link CompConfig}
     *
     * @return组件的配置
     */
    public CompConfig getConfig(boolean waitInstall) {
        // waitInstall forces a reload. Because readConfig returns cached rawConfigJson when
        // present, the reload re-parses that text rather than re-reading config.json.
        if (this.config == null || waitInstall) {
            installConfig();
        }

        return this.config;
    }

    /**
     * Synchronized on the instance, the same lock installConfig holds. Passing null clears the
     * derived fields but leaves canPreload unchanged.
     */
    public synchronized void setConfig(CompConfig config) {
        this.config = config;
        if (config != null) {
            pages = config.getPages();
            canPreload = config.getCanPreload();
            https = config.getHttps();
            useNopProxy = config.getUseNopProxy();
            resources = config.getResources();
            tpl = config.getTpl();
            domainList = config.getDomainList();
            extTpl = config.getExtTpl();

        } else {
            pages = null;
            https = null;
            useNopProxy = 0;
            resources = null;
            tpl = null;
            domainList = null;
            extTpl = null;
        }
    }

    /**
     * Swaps the url's host for an IP from DNSProxyManager. Every occurrence of the host text in
     * the url is replaced, not only the authority part, and with no IP or a malformed url the
     * original url is returned.
     */
    public String getDNSProxyUrl() {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            URL url = new URL(this.url);
            String host = url.getHost();

            String ip = null;
            try {
                ip = DNSProxyManager.getInstance().getIP(host);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage(), e);
            }

            if (!TextUtils.isEmpty(ip)) {
                String newUrl = url.toString().replace(host, ip);
                Log.d(TAG, "dns proxy:" + newUrl);
                return newUrl;
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        // 如果获取解析后的url失败则返回原url
        return this.url;
    }

    public boolean useNopProxy() {
        // True only for the value 1; see the useNopProxy field for the meaning of 0 and other
        // values.
        return 1 == this.useNopProxy;
    }

    public boolean isUseNopProxySet() {
        return 0 != this.useNopProxy;
    }

    /**
     * 验证组件config正确性，用于获取失败后重复读取
     *
     * @return
     */
    public boolean validate() {
        // Returns true when config is already loaded or loads now; each call on a component
        // without config retries the read.
        if (config != null) {
            return true;
        }
        installConfig();
        if (config == null)
            return false;
        return true;
    }

    /*
    * enable the public resource
    * */
    public boolean enablePublicResource(PublicResourceRequest request) {
        // No loadable config gives false, a config without a public-resource section allows
        // everything (true), and otherwise the decision is left to PublicResource.enable.
        if (getConfig(false) != null) {
            PublicResource pr = getConfig(false).getPublicResource();
            if (pr != null) {
                return pr.enable(request);
            }
            return true;
        }

        return false;
    }

    /*
    * 白名单命中返回2，黑名单命中或不满足条件返回0，其余返回1
    * */
    public int enableWebp(String url) {
        // Needs API 17 or later, a non-empty url and the global webp proxy switch. The whitelist
        // is checked before the blacklist, so a url matching both returns 2, and patterns must
        // match the whole url. Without config or with webp disabled in config the result is 1.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && !TextUtils.isEmpty(url) && DcpsEnv.isEnableWebpProxy()) {

            if (getConfig(false) != null) {
                WebpProxy wps = getConfig(false).getWebpProxy();
                if (wps != null && wps.isEnableWebp()) {
                    ArrayList<Pattern> whites = wps.getWhitePatternList();
                    if (whites != null) {
                        for (Pattern pattern : whites) {
                            if (pattern.matcher(url).matches()) {
                                return 2;
                            }
                        }
                    }
                    ArrayList<Pattern> blacks = wps.getBlackPatternList();
                    if (blacks != null) {
                        for (Pattern pattern : blacks) {
                            if (pattern.matcher(url).matches()) {
                                return 0;
                            }
                        }
                    }

                }
            }

            return 1;
        }
        return 0;
    }

    public WebpProxy getWebpProxy() {
        // getConfig(false) loads the config if needed, and the field is read only after that load.
        if (getConfig(false) != null) {
            return config.getWebpProxy();
        }
        return null;
    }


    /*
    * 判断当前组件版本号是否比传入组件的版本号新
    * */
    public boolean isNewerThan(Component component) {
        // Throws when the other component is null or has a different id. An empty other version
        // counts as older, while an empty own version never upgrades. When numeric parsing fails
        // it falls back to String.compareTo, which orders "1.10" before "1.9", whereas
        // compareVersion ranks "1.10" higher (10 - 9 > 0).
        if (component == null) {
            throw new IllegalArgumentException("component is null, why are you comparing..");
        }
        if (!id.equals(component.getID())) {
            throw new IllegalArgumentException("component id not match, why are you comparing..");
        }
        if (TextUtils.isEmpty(component.getVersion())) {
            return true;
        }
        if (TextUtils.isEmpty(version)) {
            //如果当前版本是空，不升级
            return false;
        }

        //判断是否比已装包新
        try {
            if (compareVersion(version, component.getVersion()) <= 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (version.compareTo(component.getVersion()) <= 0) {
                return false;
            }
        }
        return true;

    }

    /**
     * Compares dot-separated numeric segments left to right, and the first non-zero difference
     * decides. When the common prefix is equal, trailing segments decide: "1.2.0" vs "1.2" gives
     * 0, while "1.2.1" vs "1.2" gives 1. A non-numeric segment throws NumberFormatException to the
     * caller.
     */
    private int compareVersion(String liteVer, String remoteVer) throws Exception {
        if (liteVer.equals(remoteVer)) {
            return 0;
        }
        String[] litesub = liteVer.split("\\.");
        String[] remotesub = remoteVer.split("\\.");
        int count = Math.min(litesub.length, remotesub.length);
        int limit = 0;
        for (int i = 0; i < count; i++) {
            limit = Integer.parseInt(litesub[i]) - Integer.parseInt(remotesub[i]);
            if (limit != 0) {
                break;
            }
        }
        if (limit == 0) {
            for (int i = count; i < litesub.length; i++) {
                if (Integer.parseInt(litesub[i]) > 0)
                    return 1;
            }
            for (int i = count; i < remotesub.length; i++) {
                if (Integer.parseInt(remotesub[i]) > 0)
                    return -1;
            }
            return 0;
        }

        return limit > 0 ? 1 : -1;
    }


    public boolean isDeltaUpdate() {
        // packagetype 1 marks a delta package, which applies on top of the full package named by
        // depversion.
        return packagetype == 1;
    }

    /**
     * 获取组件根目录路径
     *
     * @return
     */
    public String getInstallRootDir() {
        // Example: with internal root D and id "a" this gives D/a, and getInstallDir below adds
        // the version, e.g. D/a/1.2.
        if (TextUtils.isEmpty(INTERNAL_INSTALL_DIR))
            return null;
        return INTERNAL_INSTALL_DIR + File.separator + id;
    }

    /**
     * 获取组件安装路径
     *
     * @return
     */
    public String getInstallDir() {
        if (TextUtils.isEmpty(INTERNAL_INSTALL_DIR))
            return null;
        return INTERNAL_INSTALL_DIR + File.separator + id + File.separator + version;
    }

    public String getRNJSModulesDir() {
        if (TextUtils.isEmpty(INTERNAL_INSTALL_DIR))
            return null;
        // Result ends with a separator, so callers can append a file name directly.
        return getInstallDir() + File.separator + "rn" + File.separator + "android" + File.separator;
    }

    private File getConfigFile() {
        // config.json lives inside the version directory, so each installed version has its own
        // config.
        if (TextUtils.isEmpty(INTERNAL_INSTALL_DIR))
            return null;
        String installPath = getInstallDir();
        return new File(installPath, "config.json");
    }

    /**
     * Parses whatever readConfig returns and replaces the current CompConfig. When the text came
     * from the file, readConfig has already set one config and this call sets a fresh one built
     * from the same text.
     */
    private synchronized boolean installConfig() {
        String temp = readConfig();
        if (TextUtils.isEmpty(temp)) {
            return false;
        }
        try {
            JSONObject rootObj = new JSONObject(temp);
            setConfig(new CompConfig(rootObj, getInstallDir()));
            return true;
        } catch (JSONException e) {
            Log.w("comp", "fail to read conig from json " + rawConfigJson, e);
        }
        return false;
    }


    /**
     * 读取组件安装后的config文件的组件配置
     */
    private String readConfig() {
        // Cached text wins over disk. A missing or empty file gives null, and rawConfigJson is
        // stored only after the file text parses, so an unparsable file is read again on the next
        // call.
        if (!TextUtils.isEmpty(rawConfigJson)) {
            return rawConfigJson;
        }
        File file = getConfigFile();
        if (file == null || file.length() <= 0)
            return null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            String comp = StreamUtils.copyStreamToString(in);
            if (DcpsEnv.isDebug()) {
                Log.d("comp", "read (" + file + ") ");
            }
            JSONObject rootObj = new JSONObject(comp);
            setConfig(new CompConfig(rootObj, getInstallDir()));
            rawConfigJson = comp;
            return comp;
        } catch (Exception e) {
            Log.w("comp", "fail to read config from file " + file, e);
        } finally {
            // Runs on both success and failure, so the stream is closed on every path once it has
            // been opened.
            StreamUtils.closeQuietly(in);
        }
        return null;
    }

    public String getRawConfigJson() {
        // Triggers a file read only when no text is cached. It stays null when there is no install
        // dir or config file.
        if (TextUtils.isEmpty(rawConfigJson)) {
            readConfig();
        }
        return rawConfigJson;
    }

    public String getRawObjectJson() {
        return rawObjectJson;
    }

    /**
     * 更新stoken到cookie
     *
     * @param useStoken 是否使用stoken
     */
    public void updateStoken2Cookie(boolean useStoken) {
        updateStoken2Cookie(useStoken, null);
    }

    /**
     * Called when a stoken update has finished; the NoProguard marker keeps the interface from
     * being renamed by code shrinking.
     */
    public interface UpdateStokenCallback extends NoProguard {
        void exec();
    }

    /**
     * Fires when received results plus empty entries reach the entry count. Example: 3 entries,
     * one empty, gives emptySize 1 and callSize 2. The check after the loop sees 0+1≠3, and the
     * second result makes 2+1=3 and runs exec. If every entry is empty, the check after the loop
     * fires at once.
     */
    private void callbackInvokeCheck(CallBackNum callBackNum, UpdateStokenCallback updateStokenCallback) {
        if (callBackNum.callbackSize + callBackNum.emptySize == callBackNum.maxSize && updateStokenCallback != null && !callBackNum.execed) {
            callBackNum.execed = true;
            updateStokenCallback.exec();
        }
    }

    /**
     * 更新stoken到cookie，这个过程是异步过程，所以设置了一个回调
     *
     * @param useStoken             是否使用stoken
     * @param updateStokenCallback
     */
    public void updateStoken2Cookie(boolean useStoken, final UpdateStokenCallback updateStokenCallback) {
        // Without a tpl there is nothing to fetch, so the callback runs immediately and
        // synchronously.
        if (TextUtils.isEmpty(tpl)) {
            if (updateStokenCallback != null) {
                updateStokenCallback.exec();
            }
            return;
        }
        if (useStoken) {
            // Without a stoken provider the callback also completes immediately.
            if (HybridAPI.getStoken() == null) {
                if (updateStokenCallback != null) {
                    updateStokenCallback.exec();
                }
                return;
            }
            StokenCallBack stokenCallBack = new StokenCallBack() {

                @Override
                public void getStokenResult(String errCode, String msg, String stoken, int implType) {
                    if (implType == 0) {
                        setStoken(stoken);
                        if (!TextUtils.isEmpty(stoken) && domainList != null && domainList.length >= 0) {
                            for (String domain : domainList) {
                                synCookies(domain, "STOKEN=" + stoken + ";path=/;HTTPOnly");
                            }
                            syncPersistentStorage();
                        }
                    }
                    if (updateStokenCallback != null && (extTpl == null || extTpl.getExtTpl() == null || extTpl.getExtTpl().size() == 0)) {
                        updateStokenCallback.exec();
                    }
                }
            };

            Log.i("domain", "组件调用端上接口获得stoken");
            HybridAPI.getStoken().callback(tpl, stokenCallBack);

            if (null != extTpl) {
                Map<String, List<String>> map = extTpl.getExtTpl();
                if (null != map && map.size() > 0) {

                    final CallBackNum callBackNum = new CallBackNum();
                    callBackNum.maxSize = map.size();
                    for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                        String url = entry.getKey();
                        final List<String> extDomainList = entry.getValue();
                        if (extDomainList == null || extDomainList.size() == 0) {
                            callBackNum.emptySize++;
                            continue;
                        }
                        callBackNum.callSize++;
                        StokenCallBack extStokenCallback = new StokenCallBack() {
                            @Override
                            public void getStokenResult(String s, String s1, String s2, int i) {
                                // Counted before the implType check, so failed requests still
                                // advance the completion count.
                                callBackNum.callbackSize++;
                                if (i == 0 && extDomainList.size() > 0) {
                                    for (String extDomain : extDomainList) {
                                        synCookies(extDomain, "STOKEN=" + s2 + ";path=/;HTTPOnly");
                                    }
                                    syncPersistentStorage();
                                }
                                callbackInvokeCheck(callBackNum, updateStokenCallback);
                            }
                        };
                        HybridAPI.getStoken().callback(url, extStokenCallback);
                    }
                    callbackInvokeCheck(callBackNum, updateStokenCallback);
                }
            }

        } else {
            // Clearing writes an empty STOKEN cookie to every main domain and to each ext-tpl
            // domain list, then completes synchronously.
            setStoken("");
            if (domainList != null && domainList.length > 0) {
                for (String domain : domainList) {
                    synCookies(domain, "STOKEN=;path=/;HTTPOnly");
                }
                syncPersistentStorage();
            }
            if (null != extTpl) {
                Map<String, List<String>> map = extTpl.getExtTpl();
                if (null != map && map.size() > 0) {
                    for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                        List<String> temList = entry.getValue();
                        if (temList == null || temList.size() == 0) {
                            continue;
                        }
                        for (String temUrl : temList) {
                            synCookies(temUrl, "STOKEN=;path=/;HTTPOnly");
                        }
                    }

                    syncPersistentStorage();
                }
            }

            if (updateStokenCallback != null) {
                updateStokenCallback.exec();
            }
        }
    }

    private void setStoken(String stoken) {
        this.stoken = stoken;
    }


    /**
     * Enables cookie acceptance before each write, so setCookie takes effect even if acceptance
     * was turned off elsewhere.
     */
    private void synCookies(String url, String cookieString) {

        BNCookieManager cookieManager = BNCookieManager.getInstance(HybridAPI.getApplication());
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookieString);
        Log.i("set-domain", "Set cookie for " + url);
    }

    //handlerThread保留引用，下次使用
    private static volatile HandlerThread handlerThread;

    private static void syncPersistentStorage() {
        final BNCookieManager cookieManager = BNCookieManager.getInstance(HybridAPI.getApplication());
        // On Lollipop and later the sync is posted to the background thread, so this method
        // returns before it finishes; older versions sync on the caller's thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (handlerThread == null) {
                handlerThread = new HandlerThread("setCookieThread");
                handlerThread.start();
            }
            Handler handler = new Handler(handlerThread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cookieManager.sync();
                }
            });
            return;
        }
        cookieManager.sync();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{id:");
        sb.append(id);
        sb.append(", url:");
        sb.append(url);
        sb.append(", md5:");
        sb.append(md5);
        sb.append(", down:");
        sb.append(down);
        sb.append(", version:");
        sb.append(version);
        sb.append(", config:");
        sb.append(config);
        return sb.toString();
    }

    public boolean useDefaultUserAgent() {
        // Does not load the config, so it returns false until installConfig or setConfig has run.
        return config != null && config.getDefaultUserAgent() == 1;
    }
}
