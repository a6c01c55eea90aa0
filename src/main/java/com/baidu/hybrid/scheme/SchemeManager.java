/*
 * Turns an incoming Intent into one aimed at a concrete screen. It rewrites the URI scheme and
 * host, lets optional interceptors change or replace the Intent, then looks the host up in the
 * mapping spec to choose the target class. Every Intent that reaches urlMap is also recorded in a
 * short in-memory history of visited pages. Host remaps and the scheme are set beforehand through
 * remap, setScheme and the setSchemeHandler overloads.
 */
package com.baidu.hybrid.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.context.loader.MappingManager;
import com.baidu.hybrid.context.loader.model.MappingSpec;
import com.baidu.hybrid.context.loader.model.PageSpec;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.tuan.core.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 管理类，加载地址映射关系，保存历史，协议host转换
 */
public class SchemeManager {
    private String scheme;
    private HashMap<String, String> hostMap;
    @Deprecated
    private SchemeInterceptor schemeInterceptor;
    private NewSchemeInterceptor newSchemeInterceptor;
    /**
     * Newest entry first, capped at five entries by saveToHistory.
     */
    private ArrayList<String> pageHistory = new ArrayList<String>(5);

    public SchemeManager(String scheme) {
        this.scheme = scheme;
    }

    private void saveToHistory(Intent intent) {
        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        String time = sdf.format(date);
        String url = intent.getDataString();
        // An Intent without a data URI falls back to its component name, then to a fixed
        // placeholder.
        if (url == null && intent.getComponent() != null) {
            url = intent.getComponent().toShortString();
        }
        if (url == null) {
            url = "Unknown Page";
        }
        // With five entries the oldest one, at the end, is dropped before the new one goes in at
        // index 0, so the size stays at five.
        if (pageHistory.size() > 4) {
            pageHistory.remove(pageHistory.size() - 1);
        }
        pageHistory.add(0, "(" + time + ") -> " + url);
    }

    public ArrayList<String> pageHistory() {
        return pageHistory;
    }

    public Intent parseIntent(Context ctx, Intent intent) {
        if (null == intent) {
            return null;
        }

        Uri data = intent.getData();
        if (null != data) {
            String url = data.toString();

            // When this manager uses a different scheme, component links written with the
            // hard-coded scheme are moved onto this manager's scheme; only the first occurrence in
            // the URL is replaced.
            if (!"bainuo".equals(scheme) && "component".equals(data.getHost()) && "bainuo".equals(data.getScheme())) {
                url = url.replaceFirst("bainuo", scheme);
            }

            // remap hybrid://host1/abc?param1=value1 to hybrid://host2/abc?param1=value1
            if (null != hostMap && hostMap.containsKey(data.getHost())) {
                url = url.replaceFirst(data.getHost(), hostMap.get(data.getHost()));
            }

            intent.setData(Uri.parse(url));
        }

        // The legacy interceptor runs first, then the newer one. Either may return null, which
        // skips url mapping and makes parseIntent return null.
        if (null != schemeInterceptor) {
            intent = schemeInterceptor.intentInterceptor(intent);
        }

        if (newSchemeInterceptor != null) {
            intent = newSchemeInterceptor.intentInterceptor(ctx, intent);
        }

        if (null != intent) {
            intent = urlMap(intent);
        }

        return intent;
    }

    public void remap(String from, String to) {
        if (null == from || null == to) {
            return;
        }

        if (null == hostMap) {
            hostMap = new HashMap<String, String>();
        }

        // A later call with the same from host overwrites the earlier target.
        hostMap.put(from, to);
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    @Deprecated
    public void setSchemeHandler(SchemeInterceptor interceptor) {
        if (null != interceptor) {
            this.schemeInterceptor = interceptor;
        }
    }

    public void setSchemeHandler(NewSchemeInterceptor interceptor) {
        if (null != interceptor) {
            this.newSchemeInterceptor = interceptor;
        }
    }

    public Intent urlMap(Intent intent) {
        // History is saved before the scheme check, so Intents with another scheme are recorded
        // too.
        saveToHistory(intent);
        Uri data = intent.getData();
        if (data == null || data.getScheme() == null || !scheme.equals(data.getScheme())) {
            return intent;
        }

        MappingManager mappingManager = ServiceManager.instance().mappingManager();
        if (null != mappingManager) {
            MappingSpec mappingSpec = mappingManager.mappingSpec();
            if (null != mappingSpec) {
                String host = data.getHost();
                if (!TextUtils.isEmpty(host)) {
                    // The mapping is queried with the lowercased host; an empty host leaves the
                    // Intent unchanged.
                    host = host.toLowerCase();
                } else {
                    return intent;
                }
                PageSpec pageSpec = mappingSpec.getPage(host);
                // 当前host未匹配
                if (pageSpec == null) {
                    Log.w("loader", "host (" + host + ") Can't find the page in mapping.");
                    return intent;
                }
                Class fragment = pageSpec.fragment;
                if (!(null == fragment)) {
                    intent.putExtra("_fragment", fragment.getName());
                }
                Class cls = mappingSpec.loader;
                // A page's own activity takes precedence over the spec's shared loader class. The
                // fragment, if any, is passed by class name in the _fragment extra.
                if (pageSpec.activity != null) {
                    cls = pageSpec.activity;
                }

                intent.setClass(DcpsEnv.getContext(), cls);
            }
        }

        return intent;
    }

}
