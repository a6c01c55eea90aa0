/*
 * Describes a task rule as a type, a path and a count, and matches page identifiers against that
 * path. comparePath derives pagePath from path on first use and then compares against it.
 * startTime is stored for callers and not read here.
 */
package com.baidu.newbridge.sail.model;

import android.net.Uri;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.router.model.NaModuleModel;

public class TaskItemRuleModel implements KeepAttr {
    private String type;
    private String path;
    private int count;
    //防止多次解析
    private transient String pagePath;
    private transient boolean isHttp;

    private transient long startTime;

    /**
     * A path starting with "http" yields its URI path and sets isHttp. One starting with
     * "aipurchase" yields the naModule from the JSON in its params query when the host is
     * "open.app", and otherwise its comppage query value. Other paths, and any exception, which is
     * printed and swallowed, leave pagePath null.
     */
    private void parserPath() {
        try {
            if (path != null) {
                if (path.startsWith("http")) {
                    Uri uri = Uri.parse(path);
                    pagePath = uri.getPath();
                    isHttp = true;
                } else if (path.startsWith("aipurchase")) {
                    Uri uri = Uri.parse(path);
                    if ("open.app".equals(uri.getHost())) {
                        NaModuleModel module = GsonHelper.fromJson(uri.getQueryParameter("params"), NaModuleModel.class);
                        if (module != null) {
                            pagePath = module.getNaModule();
                        }
                    } else {
                        pagePath = uri.getQueryParameter("comppage");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null input gives false. Parsing runs whenever pagePath is null, so a path that yields
     * nothing is parsed again on every call. Web paths match by prefix, so a cached "/a/b" accepts
     * "/a/b/c"; all other paths need exact equality.
     */
    public boolean comparePath(String pagDot) {
        if (pagDot == null) {
            return false;
        }
        if (pagePath == null) {
            parserPath();
        }
        if (isHttp) {
            return pagDot.startsWith(pagePath);
        } else {
            return pagDot.equals(pagePath);
        }
    }

    public int getCount() {
        return count;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getPath() {
        return path;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A value set here makes comparePath skip parsing, and isHttp keeps whatever it held.
     */
    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
