/*
 * Parses a scheme URL into its scheme, host, query properties and redirect target. The object is
 * valid only when a target was found and noredirect is not set. Each property is a key and value
 * pair with an enabled flag, so rule processing can switch it off without removing it. Rule
 * strings and the bridge flag are stored here for subclasses and the DAO to set and read.
 */
package com.baidu.schema.internal;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.tuan.core.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseSchemeObject {

    public static class SchemeObjectProp {
        public String key;
        public String value;
        /**
         * Starts true; a disabled property stays in the list, but SchemeObject.buildUrl leaves it
         * out.
         */
        public boolean enabled;

        public SchemeObjectProp(String key, String value) {
            this.key = key;
            this.value = value;
            this.enabled = true;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public String[] rules;

    public String url;
    public String target;
    public String host;
    public String scheme;
    public boolean valid;
    public boolean bridgeFlag;
    public List<SchemeObjectProp> props;

    public BaseSchemeObject(String url) {
        this.url = url;
        this.valid = false;
        this.props = new ArrayList<SchemeObjectProp>();

        try {
            Uri uri = Uri.parse(url);
            boolean disableRedirect = false;
            if (uri != null) {
                host = uri.getHost();
                scheme = uri.getScheme();

                String compId = uri.getQueryParameter("compid");
                String compPage = uri.getQueryParameter("comppage");

                // Below API 11 the framework method is unavailable, so parseBooleanParam reads the
                // parameter the same way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    disableRedirect = uri.getBooleanQueryParameter("noredirect", false);
                } else {
                    disableRedirect = parseBooleanParam(uri, "noredirect", false);
                }

                // Properties and target are collected only for a non-empty host without
                // noredirect.
                if (!TextUtils.isEmpty(host) && !disableRedirect) {
                    // 拼装Uri
                    String query = uri.getEncodedQuery();
                    if (query != null) {
                        String[] params = query.split("&");
                        // 获取带的参数
                        for (String param : params) {
                            // Only pieces with exactly one = become properties, and only the value
                            // is URL-decoded: a=1&b&c=x=y&d= keeps just a=1.
                            String[] p = param.split("=");
                            if (p != null && p.length == 2) {
                                try {
                                    props.add(new SchemeObjectProp(p[0], URLDecoder.decode(p[1], "UTF-8")));
                                } catch (UnsupportedEncodingException e) {
                                    Log.d("srcomp_schema", "BaseSchemeObject init error : " + e);
                                }
                            }
                        }
                    }
                    // For host component the target needs both compid and comppage; without them
                    // it stays null and the object is invalid.
                    if (host.equals("component")) {
                        // host是component但是没有compid或者comppage，则认为不合法，无法拼接详情页
                        if (!TextUtils.isEmpty(compId) && !TextUtils.isEmpty(compPage)) {
                            target = host + "?compid=" + compId + "&comppage=" + compPage;
                        }
                    } else {
                        target = host;
                    }
                }

            }

            if (!TextUtils.isEmpty(target) && !disableRedirect) {
                valid = true;
            } else {
                valid = false;
            }
        } catch (Exception e) {
            // Any parse exception also leaves the object invalid.
            valid = false;
            Log.d("srcomp_schema", "BaseSchemeObject init error " + e);
        }
    }

    /**
     * An absent parameter gives the default, "false" or "0" in any letter case gives false, and
     * any other value, even an empty one, gives true.
     */
    public boolean parseBooleanParam(Uri uri, String key, boolean defaultValue) {
        String value = uri.getQueryParameter(key);
        if (value == null) {
            return defaultValue;
        }
        value = value.toLowerCase();
        return !"false".equals(value) && !"0".equals(value);
    }

    /**
     * 获取components的目标地址
     */
    public String getTarget() {
        return target;
    }

    /**
     * 获取scheme
     */
    public String getScheme() {
        return scheme;
    }

    /**
     * 获取属性列表
     */
    public List<SchemeObjectProp> getProps() {
        return props;
    }

    /**
     * 标示是否合法的组件Scheme
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * 服务桥标识
     */
    public boolean getBridgeFlag() {
        return bridgeFlag;
    }

    public void setBridgeFlag(boolean flag) {
        bridgeFlag = flag;
    }

    /**
     * 设置规则
     */
    public void setRules(String[] rules) {
        this.rules = rules;
    }

    /**
     * 设置属性列表
     */
    public void setProps(List<SchemeObjectProp> props) {
        // A null list is ignored, so props stays non-null after construction.
        if (props == null) {
            return;
        }
        this.props = props;
    }
}
