/*
 * Answers whether a component may call a given bridge action, using rules loaded from the security
 * entry of the component config. The constructor loads the current rules on a pool thread and
 * parses them again whenever that entry changes. auth blocks until the first load attempt has
 * finished. Rules are a map from action name to ActionSecurity; an action with no rule, or an
 * empty rule set, falls back to authURLDefault.
 */
package com.baidu.hybrid.security;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.config.CompConfigService;
import com.baidu.hybrid.utils.ThreadPool;
import com.baidu.tuan.core.configservice.ConfigChangeListener;
import com.google.gson.JsonElement;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 安全协议类，能够控制jsbridge权限、客户端method接口权限
 */
public class HybridSecurity {
    public static final String PREFIX = "__";
    /**
     * 禁止url访问getAccount
     */
    public static final String ACTION_FORBIDDEN_ACCOUNT = "getAccount";
    /**
     * 禁止url访问getMobile
     */
    public static final String ACTION_FORBIDDEN_MOBILE = "getMobile";
    public static final String DEFAULT_URL = PREFIX + "url" + ".default";
    /**
     * Set once a load attempt ends, whether it succeeded or not, and never reset, so only the
     * earliest auth calls can block.
     */
    private volatile boolean securityReady;
    private HashMap<String, ActionSecurity> securityMap = null;

    public HybridSecurity(final CompConfigService configService) {
        configService.addListener("security", new ConfigChangeListener() {
            @Override
            public void onConfigChange(String key, JsonElement oldElement, final JsonElement newElement) {
                ThreadPool.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            parseSecurity(newElement.toString());
                        } finally {
                            // notifySecurityReady sits in finally blocks so waiting callers wake
                            // even when parsing throws.
                            notifySecurityReady();
                        }
                    }
                });
            }
        });
        ThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    JsonElement security = configService.getJsonArray("security");
                    String params = null;
                    if (security != null) {
                        params = security.toString();
                    }
                    // An absent or empty security array skips parsing and leaves securityMap null,
                    // so every action uses authURLDefault.
                    if (!TextUtils.isEmpty(params)) {
                        parseSecurity(params);
                    }
                } finally {
                    notifySecurityReady();
                }
            }
        });
    }

    /**
     * 该逻辑定义：包名前加__的默认不授权
     */
    private boolean authURLDefault(Component component, String action) {
        boolean ret = true;
        // Example: a component with id __url.x asking for getMobile gets false. The same id asking
        // for any other action gets true, and so does a null component.
        if (component != null && component.getID().startsWith(HybridSecurity.PREFIX)) {
            if (action.equals(HybridSecurity.ACTION_FORBIDDEN_ACCOUNT)
                    || action.equals(HybridSecurity.ACTION_FORBIDDEN_MOBILE)) {
                ret = false;
            }
        }
        return ret;
    }

    private synchronized void notifySecurityReady() {
        securityReady = true;
        notifyAll();
    }

    private void waitForSecurityReady() {
        while (!securityReady) {
            try {
                // Called only from the synchronized auth, so the monitor is held here. wait
                // releases it, which lets notifySecurityReady run. An interrupt is logged and the
                // wait resumes.
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized boolean auth(Component component, String classpath, String action)
            throws VersionNotFoundException {
        waitForSecurityReady();
        if (securityMap == null || securityMap.size() == 0) {
            return authURLDefault(component, action);
        }
        ActionSecurity actionSecurity = securityMap.get(action);
        if (component == null || actionSecurity == null) {
            return authURLDefault(component, action);
        }
        return actionSecurity.auth(component);
    }


    public synchronized void parseSecurity(String params) {
        if (params != null) {
            try {
                // Each array element is a single-key object whose key becomes the action name. The
                // map is cleared before parsing; if an exception stops the loop, the entries
                // parsed so far are kept.
                if (securityMap == null) {
                    securityMap = new HashMap<String, ActionSecurity>();
                } else {
                    securityMap.clear();
                }
                JSONArray jsonArray = new JSONArray(params);
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    ActionSecurity security = Security.parse(jsonArray.getJSONObject(i), ActionSecurity.class);
                    securityMap.put(security.name, security);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null argument drops all rules.
            securityMap = null;
        }
    }
}
