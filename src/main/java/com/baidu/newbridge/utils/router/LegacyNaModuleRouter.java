/*
 * Maps a legacy native-module name carried by an NaModuleModel to an app screen. openLegacy is the
 * entry point: it switches on getNaModule and calls one open method, falling back to openH5Page
 * when the name is empty or unknown. Most open methods build a BARouterModel of module, page and
 * params and pass it through openRoute, which adds the from-push flag before BARouter.route.
 * openMainTab goes straight to BARouter, openOrderTab may open a web page through ClickUtils, and
 * openLiveMedia hands off to the live plugin manager. Each method returns false when a required
 * value is missing, and otherwise what its last step returns.
 */
package com.baidu.newbridge.utils.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.newbridge.bnjs.action.GetDataAction;
import com.baidu.newbridge.bnjs.action.SaveDataAction;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.order.list.constants.Order;
import com.baidu.newbridge.utils.function.ShareWXUtil;
import com.baidu.newbridge.utils.router.model.NaModuleModel;
import com.baidu.searchbox.live.nps.LiveNPSPluginManager;

/**
 * Holds no fields, so one instance can serve any number of calls; every open method is final, and
 * only openLegacy can be overridden.
 */
public class LegacyNaModuleRouter {

    /**
     * 打开询盘详情
     */
    public final boolean openEnquiryDetail(Context context, NaModuleModel model) {

        // dispId is required; without it nothing opens and the caller gets false.
        String infoId = model.getParams("dispId");
        if (TextUtils.isEmpty(infoId)) {
            return false;
        }
        BARouterModel barRouterModel = new BARouterModel();
        barRouterModel.setModuleName("enquiry");
        barRouterModel.setPage("detail");
        // Routes to enquiry/detail, carrying the id under the same key.
        barRouterModel.addParams("dispId", infoId);

        return openRoute(context, barRouterModel, model);
    }

    /**
     * 带title的询盘列表
     */
    public final boolean openEnquiryWithTitle(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("enquiry");
        if (model != null) {
            // The model's title becomes the list page's title param.
            barRouterModel.addParams("title", model.getTitle());
        }
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 带上是否来自推送的标记后路由
     */
    public final boolean openRoute(Context context, BARouterModel barRouterModel, NaModuleModel model) {
        // With either argument null only the flag is skipped; the route is still attempted.
        if (barRouterModel != null && model != null) {
            // The flag comes from the model, so every screen opened through here can tell a push
            // tap from other opens.
            barRouterModel.addParams("INTENT_FROM_PUSH", model.isPush());
        }
        return BARouter.route(context, barRouterModel);
    }

    /**
     * 分享到微信
     */
    public final boolean shareWeChat(Context context, NaModuleModel model) {
        if (model == null) {
            return false;
        }
        // Any failure while sharing is printed and swallowed, so this method returns true whenever
        // a model is given.
        try {
            String name = model.getParams("userName");
            String path = model.getParams("path");
            String type = model.getParams("type");
            ShareWXUtil.shareToWeChat(name, path, NumberUtils.toInt(type));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 打开直播详情
     */
    public final boolean openLiveDetail(Context context, NaModuleModel model) {
        // roomId is required; without it nothing opens.
        String roomId = model.getParams("roomId");
        if (TextUtils.isEmpty(roomId)) {
            return false;
        }
        BARouterModel barRouterModel = new BARouterModel("live");
        barRouterModel.setPage("detail");
        barRouterModel.addParams("roomId", roomId);
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 带title的直播列表
     */
    public final boolean openLiveWithTitle(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("live");
        if (model != null) {
            barRouterModel.addParams("title", model.getTitle());
        }
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 打开直播间
     */
    public final boolean openLiveMedia(Context context, NaModuleModel model) {
        String liveId = model.getParams("roomId");
        if (TextUtils.isEmpty(liveId)) {
            return false;
        }
        // The full path is parsed because its query carries the params string passed on to the
        // live room.
        Uri uri = Uri.parse(model.getPath());
        if (TextUtils.isEmpty(liveId) || uri == null) {
            return false;
        }
        // Keeps the largest room id seen under SCMaxLiveId, compared as numbers; with 120 stored,
        // opening 150 stores "150", while opening 90 leaves 120.
        long maxLiveId = NumberUtils.toLong(GetDataAction.getStoredValue("SCMaxLiveId"));
        if (NumberUtils.toLong(liveId) > maxLiveId) {
            SaveDataAction.saveStoredValue("SCMaxLiveId", liveId);
        }
        String params = uri.getQueryParameter("params");
        // Opens the room with the fixed source tag; the method returns true once the request is
        // handed to the plugin.
        LiveNPSPluginManager.getInstance().startLiveMediaActivity(context, liveId, "tab_news_rec", params, uri);
        return true;
    }

    /**
     * 打开主营商品
     */
    public final boolean openShopMainGoods(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("shopInfo");
        barRouterModel.setPage("mainGoods");
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 打开电话详情
     */
    public final boolean openCallDetail(Context context, NaModuleModel model) {
        if (model == null) {
            return false;
        }
        String billId = model.getParams("billId");
        if (TextUtils.isEmpty(billId)) {
            return false;
        }
        BARouterModel barRouterModel = new BARouterModel("call");
        barRouterModel.setPage("detail");
        // The link carries billId, but the call page reads callId, so the value is passed on under
        // that key.
        barRouterModel.addParams("callId", billId);
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 电话助手
     */
    public final boolean openCallHome(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("call");
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 电话设置
     */
    public final boolean openCallSettings(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("call");
        barRouterModel.setPage("set");
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 问答
     */
    public final boolean openGoodsQa(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("goodsqa");
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 打开H5页面
     */
    public final boolean openH5Page(Context context, NaModuleModel model) {
        // Without an H5 URL there is nothing to open, so the fallback path also ends in false.
        if (TextUtils.isEmpty(model.getH5Url())) {
            return false;
        }
        // Case-insensitive prefix check: a URL starting with file, FILE or File is refused, so
        // only non-file addresses reach the web page.
        if (model.getH5Url().regionMatches(true, 0, "file", 0, 4)) {
            return false;
        }
        BARouterModel barRouterModel = ModuleHandler.buildH5Model(model.getH5Url(),
                model.getTitle(), model.isShowTitleBar(), model.isPush(), model.isHeader());
        // With checkLogin the module handler takes over, sign-in included, and this method reports
        // true at once; this path skips openRoute. Otherwise the route's result is returned.
        if (model.isCheckLogin()) {
            ModuleHandler.openModuleAfterLogin(context, barRouterModel);
        } else {
            return openRoute(context, barRouterModel, model);
        }
        return true;
    }

    /**
     * 打开主Tab页
     */
    public final boolean openMainTab(Context context, String tab) {
        // Goes straight to BARouter, so no from-push flag is added for tab opens.
        BARouterModel barRouterModel = new BARouterModel("main");
        barRouterModel.setTab(tab);
        return BARouter.route(context, barRouterModel);
    }

    /**
     * 打开Im聊天页
     */
    public final boolean openChatDetail(Context context, NaModuleModel model) {
        if (model == null) {
            return false;
        }
        String token = model.getParams("token");
        // A chat needs its token; with none, nothing opens.
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        BARouterModel barRouterModel = new BARouterModel("chat");
        barRouterModel.addParams("token", token);
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 主页热门商品
     */
    public final boolean openHotGoods(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("hotgoods");
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 新 im 会话列表
     */
    public final boolean openNewImList(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("chat");
        barRouterModel.setPage("newImList");
        barRouterModel.addParams("INTENT_FROM_PUSH", model.isPush());
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 打开询盘列表
     */
    public final boolean openEnquiryListByType(Context context, int type, NaModuleModel model) {
        if (model == null) {
            return false;
        }
        // Opens the enquiry module with no page set; the type argument is not put on the route.
        BARouterModel barRouterModel = new BARouterModel("enquiry");
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 打开订单详情
     */
    public final boolean openOrderDetail(Context context, NaModuleModel model) {
        if (model == null) {
            return false;
        }
        BARouterModel barRouterModel = new BARouterModel("order");
        barRouterModel.setPage("detail");
        barRouterModel.addParams("INTENT_FROM_PUSH", model.isPush());
        // orderId is forwarded as the string the model holds, unchecked.
        barRouterModel.addParams("orderId", model.getParams("orderId"));
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 打开订单列表，没有tab时打开交易页
     */
    public final boolean openOrderTab(Context context, NaModuleModel model) {
        // No model, or no tab param, opens the trade web page under the current gateway base URL
        // instead of the order list.
        if (model == null) {
            return ClickUtils.openUrlWithTitle(context, BridgeGatewayApi.getBaseUrl() + "/affview/trade", "0元开交易");
        }
        if (TextUtils.isEmpty(model.getParams("tab"))) {
            return ClickUtils.openUrlWithTitle(context, BridgeGatewayApi.getBaseUrl() + "/affview/trade", "0元开交易");
        }
        String tabName = model.getParams("tab");
        BARouterModel barRouterModel = new BARouterModel("order");
        if (!TextUtils.isEmpty(tabName)) {
            // Order maps the tag to a page name; a tag it doesn't know leaves the page unset, and
            // the route goes to the module alone.
            Order orderModel = Order.getOrderByTag(tabName);
            if (orderModel != null) {
                barRouterModel.setPage(orderModel.getName());
            }
        }
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 打开订单质检页
     */
    public final boolean openInspect(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("inspect");
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 打开订单退款详情
     */
    public final boolean openRefundDetail(Context context, NaModuleModel model) {
        if (model == null) {
            return false;
        }
        String orderId = model.getParams("orderId");
        String refundId = model.getParams("refundId");
        String passportId = model.getParams("passportId");
        // All three ids are forwarded as read; none is checked for empty here.
        BARouterModel barRouterModel = new BARouterModel("order");
        barRouterModel.setPage("refund");
        barRouterModel.addParams("INTENT_FROM_PUSH", model.isPush());
        barRouterModel.addParams("orderId", orderId);
        barRouterModel.addParams("refundId", refundId);
        barRouterModel.addParams("passportId", passportId);
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 打开推送设置页面
     */
    public final boolean openPushSettings(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("pushSet");
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 打开店铺信息
     */
    public final boolean openShopInfo(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("shopInfo");
        return openRoute(context, barRouterModel, model);
    }

    /**
     * 打开销售任务
     */
    public final boolean openSail(Context context, NaModuleModel model) {
        BARouterModel barRouterModel = new BARouterModel("sail");
        return openRoute(context, barRouterModel, model);
    }

    public boolean openLegacy(Context context, NaModuleModel model) {
        if (model == null) {
            return false;
        }
        if (TextUtils.isEmpty(model.getNaModule())) {
            return openH5Page(context, model);
        }
        // A switch on a null string would throw; the isEmpty check above also catches null.
        switch (model.getNaModule()) {
            case "home":
                // home, im, mine and learnCenter only choose a main tab; none of the model's
                // params are used.
                return openMainTab(context, "home");
            case "im":
                return openMainTab(context, "message");
            case "mine":
                return openMainTab(context, "mine");
            case "mainProduct":
                return openHotGoods(context, model);
            case "live":
                return openLiveMedia(context, model);
            case "enquiryList":
                // enquiryList and intelligenceList differ only in the message type id passed
                // along.
                return openEnquiryListByType(context, MsgType.BLKMessageType_DirectEnquiry.getId(), model);
            case "liveList":
                return openLiveWithTitle(context, model);
            case "phoneAssistant":
                return openCallHome(context, model);
            case "appEnquiry":
                return openEnquiryWithTitle(context, model);
            case "intelligenceList":
                return openEnquiryListByType(context, MsgType.BLKMessageType_IntelligenceMatch.getId(), model);
            case "appEnquiryDetail":
                return openEnquiryDetail(context, model);
            case "liveDetail":
                return openLiveDetail(context, model);
            case "goodsQA":
                return openGoodsQa(context, model);
            case "phoneSet":
                return openCallSettings(context, model);
            case "phoneDetail":
                return openCallDetail(context, model);
            case "majorProduct":
                return openShopMainGoods(context, model);
            case "learnCenter":
                return openMainTab(context, "learn");
            case "imDetail":
                return openChatDetail(context, model);
            case "orderDetail":
                return openOrderDetail(context, model);
            case "orderList":
                return openOrderTab(context, model);
            case "goodsPractice":
                return openInspect(context, model);
            case "sailTask":
                return openSail(context, model);
            case "refundDetail":
                return openRefundDetail(context, model);
            case "launchMiniProgram":
                // launchMiniProgram is handled by shareWeChat, which reads the userName, path and
                // type params.
                return shareWeChat(context, model);
            case "newImList":
                return openNewImList(context, model);
            case "notiSetting":
                return openPushSettings(context, model);
            case "storeDetail":
                return openShopInfo(context, model);
            default:
                // Unknown names fall back to the H5 URL, so an unrecognized module still opens its
                // web page when the model carries one.
                return openH5Page(context, model);
        }
    }
}
