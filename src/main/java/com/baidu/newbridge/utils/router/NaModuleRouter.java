/*
 * Turns a router URL into in-app navigation. routeUrl is the entry point: schemes beginning with
 * http go to routeH5, and the app's custom scheme goes to routeByPath when the URI has a path or
 * to routeByParams when it does not. routeByPath parses the URI into an NaModuleModel with
 * parseToModel and dispatches on the path to a swan, h5, bnjs or generic module/page target, each
 * built as a BARouterModel. routeByParams decodes a JSON params query value and hands it to
 * WebOpenAppModelRouter or LegacyNaModuleRouter. The checkDomain field must be set before routing,
 * because routeH5 reads it to decide whether to restrict hosts.
 */
package com.baidu.newbridge.utils.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.router.model.NaModuleModel;
import com.baidu.newbridge.utils.router.model.WebOpenAppModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 新版路由
 *
 */
public class NaModuleRouter {
    /**
     * Defaults to false, so routeH5 skips the host check unless setCheckDomain(true) is called
     * first.
     */
    public boolean checkDomain = false;//是否要判断域名

    public final NaModuleModel parseToModel(Uri uri) {
        if (uri == null) {
            return null;
        }
        //一级路由
        String path = uri.getPath();
        NaModuleModel model = new NaModuleModel();
        model.setNewRouterPath(uri.toString());
        model.setNaModule(path);
        //参数
        Set<String> nameSet = uri.getQueryParameterNames();
        // A URI without a query still returns a usable model, but no params are added to it.
        if (nameSet == null || nameSet.isEmpty()) {
            return model;
        }
        HashMap<String, String> map = new HashMap<>();
        for (String key : nameSet) {
            String value = uri.getQueryParameter(key);
            map.put(key, value);
        }
        model.addParam(map);
        return model;
    }


    /**
     * Only the exact value "1" turns login checking on, and any other value or a missing key sets
     * it off. When the model has no param map, the flag is left as it was.
     */
    public final void applyCheckLogin(NaModuleModel model) {
        Map<String, String> map = model.getParamsMap();
        if (map != null) {
            String checkLoginStr = map.get("checkLogin");
            model.setCheckLogin(StringUtil.isEqual(checkLoginStr, "1"));
        }
    }


    /**
     * 应用h5相关参数
     *
     * @param model
     */
    public final void applyH5Params(NaModuleModel model) {
        // showTitleBar and title are only overwritten when their keys are present. A title already
        // set from reportActionId in routeByPath therefore survives unless the URL supplies its
        // own. checkLogin is reset on every call, with "1" as the only true value.
        Map<String, String> map = model.getParamsMap();
        if (map == null) {
            return;
        }
        String h5Url = map.get("h5Url");
        model.setH5Url(h5Url);
        String checkLoginStr = map.get("checkLogin");
        model.setCheckLogin(StringUtil.isEqual(checkLoginStr, "1"));
        if (map.containsKey("showTitleBar")) {
            String showTitleBarStr = map.get("showTitleBar");
            model.setShowTitleBar(StringUtil.isEqual(showTitleBarStr, "1"));
        }
        if (map.containsKey("title")) {
            String title = map.get("title");
            model.setTitle(title);
        }
    }

    /**
     * Accepts a URL only when its parsed host equals the fixed domain or ends with a dot plus that
     * domain. The leading dot keeps a host such as xcorp.example from matching. An empty URL, a
     * missing host or a parse exception all return false.
     */
    public final boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String domain = uri.getHost();
            if (TextUtils.isEmpty(domain)) {
                return false;
            }
            if (StringUtil.isEqual(domain, "corp.example")
                    || domain.endsWith(".corp.example")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }


    /**
     * Tags the route with the push flag only when both models exist, then returns whatever
     * BARouter.route reports.
     */
    public final boolean startRouter(Context context, BARouterModel model, NaModuleModel moduleModel) {
        if (model != null && moduleModel != null) {
            model.addParams("INTENT_FROM_PUSH", moduleModel.isPush());
        }
        return BARouter.route(context, model);
    }


    /**
     * Stores the push flag, and stores reportActionId as the title, before dispatch, so every
     * branch sees them.
     */
    public final boolean routeByPath(Context context, Uri uri,
                                boolean isPush, String reportActionId) {
        NaModuleModel model = parseToModel(uri);
        if (model == null) {
            return false;
        }
        model.setPush(isPush);
        model.setTitle(reportActionId);
        String naModule = model.getNaModule();
        if (TextUtils.isEmpty(naModule)) {
            return false;
        }
        // Any path starting with /swan matches here, while /h5 and /bnjs must match exactly.
        // Everything else is treated as /module/page.
        if (naModule.startsWith("/swan")) {
            return routeSwan(context, model);
        } else if ("/h5".equals(naModule)) {
            applyH5Params(model);
            return routeH5(context, model);
        } else if ("/bnjs".equals(naModule)) {
            applyCheckLogin(model);
            return routeBnjs(context, model);
        }
        return routeToPage(context, model, model.getNaModule());
    }

    /**
     * Strips one leading slash and splits the rest on slashes. "/a/b" gives ["a","b"], "a" gives
     * ["a"], and "/" alone gives null, which routeToPage treats as failure.
     */
    public final String[] splitPath(String path) {
        if (path.startsWith("/")) {
            if (path.length() <= 1) {
                return null;
            }
            path = path.substring(1);
        }
        return path.split("/");
    }

    /**
     * path 形如 /module/page
     *
     * @param context
     * @param model
     * @return
     */
    public final boolean routeToPage(Context context, NaModuleModel model, String path) {
        // The first segment is the module and the second is the page, and any further segments are
        // ignored. The subTab param becomes the router tab instead of a plain param, and every
        // other param is copied through.
        String[] paths = splitPath(path);
        if (paths == null) {
            return false;
        }
        String module = paths[0];
        BARouterModel barRouterModel = new BARouterModel(module);
        if (paths.length > 1) {
            barRouterModel.setPage(paths[1]);
        }
        if (!ListUtil.isMapEmpty(model.getParamsMap())) {
            for (Map.Entry<String, String> item : model.getParamsMap().entrySet()) {
                if ("subTab".equals(item.getKey())) {
                    barRouterModel.setTab(item.getValue());
                } else {
                    barRouterModel.addParams(item.getKey(), item.getValue());
                }
            }
        }
        return startRouter(context, barRouterModel, model);
    }

    /**
     * A BNJSUrl query value is used only when params is empty; in that case showUserType is
     * forwarded with it. Otherwise params is parsed as a WebOpenAppModel, and a nonzero jumpType
     * selects WebOpenAppModelRouter. With no jumpType, the same JSON is parsed again as an
     * NaModuleModel and sent to the legacy router.
     */
    public final boolean routeByParams(Uri uri, Context context, String routerRequest,
                                  boolean isPush, String reportActionId) {
        String params = uri.getQueryParameter("params");
        String bnjsUrl = uri.getQueryParameter("BNJSUrl");
        if (TextUtils.isEmpty(params) && !TextUtils.isEmpty(bnjsUrl)) {
            String showUserType = uri.getQueryParameter("showUserType");
            WebOpenAppModel webOpenAppModel = new WebOpenAppModel();
            webOpenAppModel.bnjsUrl = bnjsUrl;
            webOpenAppModel.showUserType = showUserType;
            WebOpenAppModelRouter webOpenAppModelRouter = new WebOpenAppModelRouter();
            return webOpenAppModelRouter.open(context, webOpenAppModel);
        }
        if (TextUtils.isEmpty(params)) {
            return false;
        }
        WebOpenAppModel model = GsonHelper.fromJson(params, WebOpenAppModel.class);
        if (model != null && model.jumpType != 0) {
            WebOpenAppModelRouter webOpenAppModelRouter = new WebOpenAppModelRouter();
            return webOpenAppModelRouter.open(context, model);
        } else {
            NaModuleModel naModuleModel = GsonHelper.fromJson(params, NaModuleModel.class);
            if (naModuleModel != null) {
                // reportActionId becomes the title only when the JSON did not supply one. The
                // original request string is stored as the path.
                if (!TextUtils.isEmpty(reportActionId)
                        && TextUtils.isEmpty(naModuleModel.getTitle())) {
                    naModuleModel.setTitle(reportActionId);
                }
                naModuleModel.setPath(routerRequest);
                //使用已有代码
                LegacyNaModuleRouter legacyRouter = new LegacyNaModuleRouter();
                naModuleModel.setPush(isPush);
                return legacyRouter.openLegacy(context, naModuleModel);
            }
        }
        return false;
    }

    /**
     * Only the "path" param is forwarded. On the login-gated branch the method returns true
     * without any result from the open.
     */
    public final boolean routeBnjs(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("bnjs");
        barRouterModel.addParams("path", model.getParams("path"));
        barRouterModel.addParams("INTENT_FROM_PUSH", model.isPush());
        if (model.isCheckLogin()) {
            ModuleHandler.openModuleAfterLogin(context, barRouterModel);
        } else {
            return startRouter(context, barRouterModel, model);
        }
        return true;
    }

    public final boolean routeH5(Context context, NaModuleModel model) {
        String h5Url = model.getH5Url();
        if (TextUtils.isEmpty(h5Url)) {
            return false;
        }
        if (h5Url.regionMatches(true, 0, "file", 0, 4)) {
            return false;
        }
        if (checkDomain && !isTrustedUrl(h5Url)) {
            return false;
        }
        BARouterModel barRouterModel = ModuleHandler.buildH5Model(model.getH5Url(), model.getTitle(),
                model.isShowTitleBar(), model.isPush(), model.isHeader());
        if (model.isCheckLogin()) {
            ModuleHandler.openModuleAfterLogin(context, barRouterModel);
        } else {
            return startRouter(context, barRouterModel, model);
        }
        return true;
    }


    /**
     * Passes the whole original URI plus every query param. It calls BARouter.route directly
     * rather than startRouter, which is why the push flag is added here by hand. It returns true
     * whether or not routing succeeds.
     */
    public final boolean routeSwan(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("swan");
        barRouterModel.addParams("INTENT_SWAN_URL", model.getNewRouterPath());
        barRouterModel.addParams("INTENT_FROM_PUSH", model.isPush());
        if (!ListUtil.isMapEmpty(model.getParamsMap())) {
            for (Map.Entry<String, String> item : model.getParamsMap().entrySet()) {
                barRouterModel.addParams(item.getKey(), item.getValue());
            }
        }
        if (model.isCheckLogin()) {
            ModuleHandler.openModuleAfterLogin(context, barRouterModel);
        } else {
            BARouter.route(context, barRouterModel);
        }
        return true;
    }


    public void setCheckDomain(boolean checkDomain) {
        this.checkDomain = checkDomain;
    }

    /**
     * A model carrying newRouterPath is replayed through routeUrl with its own push flag and
     * title; any other model goes to the legacy router.
     */
    public boolean route(Context context, NaModuleModel model) {
        if (model == null) {
            return false;
        }
        if (!TextUtils.isEmpty(model.getNewRouterPath())) {
            return routeUrl(context, model.getNewRouterPath(), model.isPush(), model.getTitle());
        }
        LegacyNaModuleRouter legacyRouter = new LegacyNaModuleRouter();
        return legacyRouter.openLegacy(context, model);
    }

    /**
     * A parse or routing exception ends in the catch and returns false. This includes a URL
     * without a scheme, where getScheme gives null.
     */
    public boolean routeUrl(Context context, String routerRequest,
                            boolean isPush, String reportActionId) {
        try {
            Uri uri = Uri.parse(routerRequest);
            if (uri == null) {
                return false;
            }
            String schema = uri.getScheme();
            // Any scheme starting with "http", https included, sends the whole URL to routeH5 as
            // h5Url. Login checking stays off on this path.
            if (schema.startsWith("http")) {
                NaModuleModel model = new NaModuleModel();
                model.setH5Url(routerRequest);
                model.setPush(isPush);
                model.setTitle(reportActionId);
                return routeH5(context, model);
            } else if ("aipurchase".equals(schema)) {
                if (TextUtils.isEmpty(uri.getPath())) {
                    return routeByParams(uri, context, routerRequest, isPush, reportActionId);
                } else {
                    return routeByPath(context, uri, isPush, reportActionId);
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
