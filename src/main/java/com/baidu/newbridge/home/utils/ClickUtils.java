package com.baidu.newbridge.home.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.hybrid.Pages;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.home.model.OpenPathModel;
import com.baidu.newbridge.mine.namecard.model.NameCardModel;
import com.baidu.newbridge.mine.set.api.NameCardInfoRequest;
import com.baidu.newbridge.mine.set.model.ConfigModel;
import com.baidu.newbridge.shop.api.ShopInfoApi;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.shop.view.ShopInfoEditActivity;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.router.NaModuleRouter;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.Map;

public class ClickUtils {

    /**
     * Returns null when either argument is null. Otherwise it copies each config field into a
     * router param for the "h5" route.
     */
    public static BARouterModel buildH5Model(String link, ClickConfig clickConfig) {
        if (link == null || clickConfig == null) {
            return null;
        }
        BARouterModel routerModel = new BARouterModel("h5");
        routerModel.addParams("INTENT_TITLE", clickConfig.getTitle());
        routerModel.addParams("INTENT_URL", link);
        // Always true, whatever the config holds.
        routerModel.addParams("INTENT_HEAD", true);
        routerModel.addParams("INTENT_FEED_BACK", clickConfig.isFeedBack());
        routerModel.addParams("INTENT_SHOW_CLOSE_BTN", clickConfig.isShowCloseBtn());
        routerModel.addParams("INTENT_SHOW_SHARE_TOAST", clickConfig.isShowShareToast());
        // Inverted flag: the default showTitleBar of true yields false here.
        routerModel.addParams("INTENT_HIND_TITLEBAR", !clickConfig.isShowTitleBar());
        // Page id and event prefix are added only when non-empty, so the page never receives an
        // empty value for them.
        if (!TextUtils.isEmpty(clickConfig.getPageId())) {
            routerModel.addParams("INTENT_TRACE_SENSOR_PAGEID", clickConfig.getPageId());
        }
        routerModel.addParams("INTENT_FROM_PUSH", clickConfig.isFromPush());
        if (!TextUtils.isEmpty(clickConfig.getEventStartId())) {
            routerModel.addParams("INTENT_TRACE_SENSOR_EVENT_START", clickConfig.getEventStartId());
        }
        // Help is offered only when the locally cached ConfigModel holds a non-empty diaryhelp
        // URL. Otherwise the showHelp flag adds nothing.
        if (clickConfig.isShowHelp()) {
            ConfigModel configModel = (ConfigModel) DataManger.getInstance().load(ConfigModel.class);
            if (configModel != null && configModel.diaryhelp != null &&
                    !TextUtils.isEmpty(configModel.diaryhelp.url)) {
                routerModel.addParams("INTENT_HELP_URL", configModel.diaryhelp.url);
                routerModel.addParams("INTENT_RIGHT_TITLE", "帮助");
            }
        }
        return routerModel;
    }

    /**
     * Uses the caller's config as given, including its callback, unlike the openPath* helpers,
     * which build a fresh one.
     */
    public static boolean openPathWithConfig(Context context, OpenPathModel model, ClickConfig clickConfig) {
        return openByModel(context, model, clickConfig);
    }

    public static boolean openPath(Context context, OpenPathModel model, String title) {
        // All flags off. For example, openPath(ctx, m, "T") equals openPathFull(ctx, m, "T",
        // false, false, false).
        return openPathFull(context, model, title, false, false, false);
    }

    public static boolean openPathWithShareToast(Context context, OpenPathModel model, String title,
                                                 boolean showShareToast) {
        return openPathFull(context, model, title, showShareToast, false, false);
    }

    public static boolean openPathWithCloseBtn(Context context, OpenPathModel model, String title,
                                               boolean showShareToast, boolean showCloseBtn) {
        return openPathFull(context, model, title, showShareToast, showCloseBtn, false);
    }

    /**
     * A null config returns false without routing. An empty URL also returns false, inside openH5.
     */
    public static boolean openUrl(Context context, String url, ClickConfig config) {
        if (config == null) {
            return false;
        }
        return openH5(context, url, config);
    }

    public static boolean openUrlWithTitle(Context context, String url, String title) {
        ClickConfig clickConfig = new ClickConfig();
        clickConfig.setTitle(title);
        return openH5(context, url, clickConfig);
    }

    /**
     * An empty URL returns false before any routing. Otherwise the result is whatever
     * BARouter.routeForResult reports, given the built model and the config's callback.
     */
    public static boolean openH5(Context context, String url, ClickConfig clickConfig) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return BARouter.routeForResult(context, buildH5Model(url, clickConfig), clickConfig.getCallback());
    }

    /**
     * Maps a fixed path name to a router module or to a request-backed page. Every recognised name
     * returns true, even when navigation happens later or is refused. Any other name returns
     * false.
     */
    public static boolean openNative(Context context, String path, String title, Map<String, String> data) {
        BARouterModel model = new BARouterModel();
        // The path must be non-null, because switching on a null String throws
        // NullPointerException. openByModel checks this before calling.
        switch (path) {
            case "im":
                model.setModuleName("main");
                model.setTab("message");
                BARouter.route(context, model);
                return true;
            case "shopManage":
                model.setModuleName("shop");
                BARouter.route(context, model);
                return true;
            case "appEnquiry":
                // Unlike the module-name cases, this route carries the title as a param.
                BARouterModel enquiryModel = new BARouterModel("enquiry");
                enquiryModel.addParams("title", title);
                BARouter.route(context, enquiryModel);
                return true;
            // Both names open the same enquiry module.
            case "intelligenceMatch":
            case "directEnquiry":
                model.setModuleName("enquiry");
                BARouter.route(context, model);
                return true;
            case "subAcctMgt":
                model.setModuleName("subAccount");
                BARouter.route(context, model);
                return true;
            case "goodsMaterial":
                model.setModuleName("material");
                BARouter.route(context, model);
                return true;
            case "hotSales":
                model.setModuleName("hotgoods");
                BARouter.route(context, model);
                return true;
            case "goodsQA":
                model.setModuleName("goodsqa");
                BARouter.route(context, model);
                return true;
            case "newGoodsCheck":
                model.setModuleName("inspect");
                BARouter.route(context, model);
                return true;
            case "phoneAssistant":
                model.setModuleName("call");
                BARouter.route(context, model);
                return true;
            case "order":
                BARouter.route(context, new BARouterModel("order"));
                return true;
            case "editNameCard":
                // Requires the context to be a BaseFragActivity so a loading dialog can be shown;
                // any other Context fails this cast.
                final BaseFragActivity activity = (BaseFragActivity) context;
                activity.showDialog("");
                // The card is fetched first so the nameCard page opens with its data. True is
                // returned at once, before the request completes.
                new NameCardInfoRequest(context).requestCardInfo(new NetworkRequestCallBack<NameCardModel>() {
                    @Override
                    public void onSuccess(NameCardModel nameCardModel) {
                        BARouterModel model = new BARouterModel("nameCard");
                        model.addParams("INTENT_FLUSH_MINE", true);
                        model.addParams("data", nameCardModel);
                        BARouter.route(context, model);
                        activity.dismissDialog();
                    }

                    @Override
                    public void onFail(String error) {
                        activity.dismissDialog();
                        // On failure the dialog closes and the request's error text is shown.
                        ToastUtil.showToast(error);
                    }
                });
                return true;
            case "notiSetting":
                model.setModuleName("pushSet");
                BARouter.route(context, model);
                return true;
            case "editShopManger":
                // Sub-accounts get a toast, yet the method still reports true, so openByModel
                // shows no not-supported tip.
                if (AccountUtils.getInstance().isSubAccount()) {
                    ToastUtil.showToast("请使用主账号查看");
                    return true;
                }
                final ShopInfoApi shopInfoApi = new ShopInfoApi(context);
                final BaseFragActivity shopActivity = (BaseFragActivity) context;
                shopActivity.showDialog("");
                // On failure the dialog just closes, with no toast, unlike the editNameCard
                // branch.
                shopInfoApi.getShopInfo(new NetworkRequestCallBack<ShopMainInfoModel>() {

                    @Override
                    public void onSuccess(ShopMainInfoModel shopMainInfoModel) {
                        ShopInfoEditActivity.open(context, shopMainInfoModel, null);
                        shopActivity.dismissDialog();
                    }

                    @Override
                    public void onFail(String error) {
                        shopActivity.dismissDialog();
                    }
                });
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns false for a null model or config. By type: h5 needs a non-empty path; native routes
     * as described below; toast and bnjs always return true; an empty or unrecognised type returns
     * true without doing anything.
     */
    public static boolean openByModel(final Context context, final OpenPathModel model, final ClickConfig config) {
        if (model == null || config == null) {
            return false;
        }
        // 类型为空或未知时视为已处理
        boolean success = true;
        if (!TextUtils.isEmpty(model.getType())) {
            switch (model.getType()) {
                case "h5":
                    if (TextUtils.isEmpty(model.getPath())) {
                        return false;
                    }
                    return openH5(context, model.getPath(), config);
                case "native":
                    if (model.getPath() != null && model.getPath().startsWith("aipurchase://")) {
                        NaModuleRouter naRouter = new NaModuleRouter();
                        success = naRouter.routeUrl(context, model.getPath(), config.isFromPush(), config.getTitle());
                    } else {
                        success = model.getPath() != null
                                && openNative(context, model.getPath(), config.getTitle(), model.getMap());
                    }
                    break;
                case "toast":
                    return showToast(model.getPath());
                case "bnjs":
                    Pages.open(context, model.getPath());
                    return true;
                default:
            }
        }

        // Only the native branch can arrive here with success false. For example, the path
        // "unknown" makes openNative return false, and the not-supported tip appears.
        if (!success) {
            ToastUtil.showToast(context.getResources().getString(R.string.not_support_tip));
        }
        return success;
    }

    /**
     * Builds a fresh config, so pageId, event prefix, callback, feedback and fromPush keep their
     * defaults, and showTitleBar stays true.
     */
    public static boolean openPathFull(final Context context, final OpenPathModel model, final String title,
                                       final boolean showShareToast, final boolean showCloseBtn,
                                       boolean showHelp) {
        ClickConfig clickConfig = new ClickConfig();
        clickConfig.setShowCloseBtn(showCloseBtn);
        clickConfig.setTitle(title);
        clickConfig.setShowShareToast(showShareToast);
        clickConfig.setShowHelp(showHelp);
        return openByModel(context, model, clickConfig);
    }

    /**
     * An empty link gives a null model, so openByModel returns false. A link with no recognised
     * prefix gets no type, so it returns true without navigating.
     */
    public static boolean openLink(Context context, String link) {
        return openPath(context, parseOpenPath(link), "");
    }

    /**
     * Always reports handled, so a toast target never triggers the not-supported tip.
     */
    public static boolean showToast(String message) {
        ToastUtil.showToast(message);
        return true;
    }

    public static OpenPathModel parseOpenPath(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        OpenPathModel model = new OpenPathModel();
        if (link.startsWith("http")) {
            model.setType("h5");
        } else if (link.startsWith("aipurchase://open.app")) {
            model.setType("native");
        } else if (link.startsWith("aipurchase://component")) {
            model.setType("bnjs");
        }
        // The path is the whole link, prefix included.
        model.setPath(link);
        return model;
    }
}
