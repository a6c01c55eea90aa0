package com.baidu.newbridge.hybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.android.pushservice.PushManager;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.hybrid.config.CompConfigServiceImpl;
import com.baidu.hybrid.context.CompWebActivity;
import com.baidu.hybrid.context.CompWebFragment;
import com.baidu.hybrid.service.CompCacheService;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.activity.WebOpenMiddleActivity;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.bnjs.ui.BNJSActivity;
import com.baidu.newbridge.bnjs.prefech.BNJSPrefetchManger;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.live.acg.activity.LiveListActivity;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.mine.feedback.ui.FeedbackActivity;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.tuan.core.util.DynamicPriorityBlockingQueue;
import com.baidu.newbridge.view.guide.SailTaskGuideManger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.IntSupplier;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Hybrid jobs, each started where the seller starts them (the home tab's services, the mine tab's
 * shop and 查看特权, the learn tab, a push, the service chat, a link; a page's calls through the
 * bridge script) against the server stand-in with src/test/resources/stubserver/hybrid.json
 * (the component fe-chatmanger 1.0.2: studyCenter, memberCenter, the member page's image; the home,
 * mine and chat data).
 */
@RunWith(RobolectricTestRunner.class)
public class HybridJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/hybrid.json"), true);
        // The engine's first config request, sent as the SDKs started, has ended.
        CompConfigServiceImpl config = (CompConfigServiceImpl) ServiceManager.instance().configService();
        assertTrue(AppJob.waitFor(() -> config.request == null));
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    // A home service's web page opens under its name, loads with the app's request header
    // (the seller's User-Info) and offers only the back word; a tap on it is tracked under the
    // page id and event start the home tab passes. A service without a path opens nothing.
    @Test
    public void homeServiceOpensItsWebPageWithTheAppHeaderAndTracking() throws Exception {
        MainFastActivity main = homeTab();
        WebViewActivity page = AppJob.page(AppJob.open(main, "店铺装修"));
        assertTrue(AppJob.shows(page, "店铺装修"));
        assertEquals(server.baseUrl() + "/m/shop/decor", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(shadowOf(page.webView).getLastAdditionalHttpHeaders().get("User-Info").contains("acc_token=token-seller"));
        for (String word : new String[]{"关闭", "分享", "反馈", "帮助"}) {
            assertNull(word, AppJob.find(page.getWindow().getDecorView(), word));
        }
        LogUtil.logLevel = "debug";
        try {
            AppJob.tap(AppJob.find(page.getWindow().getDecorView(), "返回"));
        } finally {
            LogUtil.logLevel = "release";
        }
        assertTrue(page.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Bridge").stream().anyMatch(log -> log.msg.equals("神策统计 pageId=home_tab  event=应用-店铺装修-返回")));

        AppJob.tap(AppJob.find(main.getWindow().getDecorView(), "数据中心"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // The shop's page from the mine tab offers the close word its caller asks for, and it
    // closes the page.
    @Test
    public void mineShopPageClosesByItsCloseWord() throws Exception {
        MainFastActivity main = mineTab();
        assertTrue(AppJob.shows(main, "示例五金店"));
        WebViewActivity page = AppJob.page(AppJob.open(main, "示例五金店"));
        assertTrue(AppJob.shows(page, "店铺首页"));
        assertEquals(server.baseUrl() + "/m/shop/1001", shadowOf(page.webView).getLastLoadedUrl());
        assertNull(AppJob.find(page.getWindow().getDecorView(), "分享"));
        AppJob.tap(AppJob.find(page.getWindow().getDecorView(), "关闭"));
        assertTrue(page.isFinishing());
    }

    // The daily-report push opens its page with the help word the stored config gives;
    // the word opens the help page.
    @Test
    public void dailyReportPushOpensItsPageWithHelp() throws Exception {
        homeTab();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        PushManager.clickNotification(app, "日报", "text", "{\"msgType\":12,\"msgId\":95,\"extData\":{\"url\":\"/m/daily/report\"}}");
        AppJob.idle();
        WebViewActivity page = AppJob.page(shadowOf(app).getNextStartedActivity());
        assertTrue(AppJob.shows(page, "爱采购数据日报"));
        Intent help = AppJob.open(page, "帮助");
        assertEquals(server.baseUrl() + "/affview/diaryhelp", AppJob.params(help).get("INTENT_URL"));
        assertEquals("帮助", AppJob.params(help).get("INTENT_TITLE"));
    }

    // The operation list's item that shares the seller's card opens its page with the
    // share word, which opens the share panel (the list opens by its route: OperationView, the
    // home's entry to it, is placed by nothing).
    @Test
    public void operationShareItemOffersTheSharePanel() throws Exception {
        Activity list = AppJob.route(from, new BARouterModel("OPERATION_LIST"));
        assertTrue(AppJob.shows(list, "商品主图待优化"));
        WebViewActivity page = AppJob.page(AppJob.open(list, "分享名片"));
        assertEquals(server.baseUrl() + "/m/card/share", shadowOf(page.webView).getLastLoadedUrl());
        assertNull(AppJob.find(page.getWindow().getDecorView(), "关闭"));
        AppJob.tap(AppJob.find(page.getWindow().getDecorView(), "分享"));
        AppJob.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // The customer-service page that the service chat opens offers the feedback word,
    // which opens the app's feedback module.
    @Test
    public void serviceChatPageOffersFeedback() throws Exception {
        MainFastActivity main = homeTab();
        main.mainActivity.mainTabView.selectTab("message");
        assertTrue(AppJob.shows(main, "服务市场客服"));
        ChatActivity chat = AppJob.page(AppJob.open(main, "服务市场客服"));
        chat.onRightClick();
        assertTrue(AppJob.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null));
        WebViewActivity page = AppJob.page(shadowOf(chat).getNextStartedActivity());
        assertTrue(AppJob.shows(page, "我的客服"));
        Intent feedback = AppJob.open(page, "反馈");
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
    }

    // The member centre page opened from the mine tab downloads its component
    // from the stand-in, installs it and loads the page's file.
    @Test
    public void componentPageInstallsItsComponentAndLoadsThePage() throws Exception {
        WebView web = openComponentPage();
        String loaded = shadowOf(web).getLastLoadedUrl();
        File file = new File(Uri.parse(loaded).getPath());
        assertTrue(loaded, loaded.endsWith("/comps/fe-chatmanger/1.0.2/memberCenter.html"));
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("会员"));
    }

    // Error path: a component the server does not offer shows the error page, loads nothing;
    // its 重试 loads the page once the server offers the component.
    @Test
    public void componentTheServerDoesNotOfferShowsTheErrorPage() throws Exception {
        Activity page = componentPage("aipurchase://component?compid=fe-retired&comppage=index");
        assertTrue(AppJob.shows(page, "页面有些问题"));
        WebView web = webView(page);
        assertNull(shadowOf(web).getLastLoadedUrl());
        server.store().list("components").add(com.google.gson.JsonParser.parseString("{\"id\": \"fe-retired\", \"version\": \"1.0.0\","
                + " \"pages\": [{\"name\": \"index\", \"file\": \"index.html\"}], \"files\": {\"index.html\": \"<html></html>\"}}"));
        UiSteps.click(page, "重试");
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/fe-retired/1.0.0/index.html")));
    }

    // The learn tab shows the study centre page of the component.
    @Test
    public void learnTabShowsTheStudyCentre() throws Exception {
        SailTaskGuideManger.getInstance().setGuided();
        MainFastActivity main = AppJob.main();
        AppJob.idle();
        main.mainActivity.mainTabView.selectTab("learn");
        WebView web = webView(main);
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/fe-chatmanger/1.0.2/studyCenter.html")));
    }

    // A page's calls to the app's provider "user" through the bridge script reach its
    // actions and answer the page: its event tracked once, the seller's identity, data kept for
    // the page, the live list opened.
    @Test
    public void pageCallsReachTheUserProvider() throws Exception {
        WebView web = openComponentPage();
        call(web, "user", "pageLog", new JSONObject().put("sensorPageId", "memberCenter").put("sensorEventKey", "开通会员").put("sensorType", "click"));
        IntSupplier records = () -> server.store().where("tracking", event -> "开通会员".equals(Store.text(event, "elem"))).size();
        assertTrue(AppJob.waitFor(() -> records.getAsInt() > 0));
        assertFalse(AppJob.waitFor(50, () -> records.getAsInt() > 1));
        call(web, "user", "getUserInfo", new JSONObject());
        JSONObject user = answer(web, "bnjs_getUserInfo");
        assertEquals(0, user.getInt("errno"));
        JSONObject info = new JSONObject(user.getString("data"));
        assertEquals("token-seller", info.getString("token"));
        assertEquals(server.baseUrl(), info.getString("host"));

        call(web, "user", "saveData", new JSONObject().put("key", "draft").put("value", "spring"));
        call(web, "user", "getData", new JSONObject().put("key", "draft"));
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("spring")));

        call(web, "user", "openLiveList", new JSONObject());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LiveListActivity.class.getName(), next.getComponent().getClassName());
    }

    // A page's calls through the bridge script reach the built-in providers and answer
    // it: its title set, a toast shown (one without its args fails), a request to the server
    // answered, a value kept in its local storage and read back.
    @Test
    public void pageCallsReachTheBuiltInProviders() throws Exception {
        WebView web = openComponentPage();
        Activity page = (Activity) web.getContext();
        call(web, "ui", "setTitleText", new JSONObject().put("title", "会员权益"));
        assertEquals(0, answer(web, "bnjs_setTitleText").getInt("errno"));
        assertTrue(AppJob.shows(page, "会员权益"));

        call(web, "ui", "showToast", new JSONObject().put("text", "已领取"));
        assertEquals(0, answer(web, "bnjs_showToast").getInt("errno"));
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        assertEquals(60011, new JSONObject(callSync(web, "ui", "showToast", null)).getInt("errno"));

        call(web, "http", "get", new JSONObject().put("url", server.baseUrl() + "/learningCenter/config/get")
                .put("params", new JSONObject().put("key", "banner")));
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("新手必学")));

        call(web, "localStorage", "setItem", new JSONObject().put("k", "filter").put("v", "valves"));
        AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("bnjs_setItem"));
        call(web, "localStorage", "getItem", new JSONObject().put("k", "filter"));
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("valves")));
    }

    // Error path: a page's GET whose only param is unset (null) still reaches the server,
    // and its answer reaches the page.
    @Test
    public void pageGetWhoseOnlyParamIsUnsetIsStillSent() throws Exception {
        WebView web = openComponentPage();
        call(web, "http", "get", new JSONObject().put("url", server.baseUrl() + "/learningCenter/config/get")
                .put("params", new JSONObject().put("key", JSONObject.NULL)));
        assertEquals("缺少参数 key", answer(web, "bnjs_get").getJSONObject("data").getString("msg"));
    }

    // The landing data fetched ahead (as the shop page does for the member centre) is
    // handed to the page that asks for it, once.
    @Test
    public void prefetchedLandingDataIsHandedToThePageOnce() throws Exception {
        BNJSPrefetchManger.getInstance().prefetchForTab("memberCenter");
        WebView web = openComponentPage();
        assertTrue(AppJob.waitFor(() -> BNJSPrefetchManger.cache.containsKey("/aff/getLandingPage")));
        call(web, "user", "prefetch", new JSONObject().put("url", "/aff/getLandingPage"));
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("spring")));
        assertNull(BNJSPrefetchManger.getInstance().popCache("/aff/getLandingPage"));
    }

    // The member page's image, asked for through its web view client, comes from the server
    // once and is kept (the answer says until tomorrow): asked again, it is served from the cache
    // with the server gone.
    @Test
    public void pageImageIsServedFromTheCacheTheSecondTime() throws Exception {
        WebView web = openComponentPage();
        String image = server.baseUrl() + "/static/fe-chatmanger/member-banner.png";
        byte[] first = fetch(web, image);
        assertEquals("PNG", new String(first, 1, 3, StandardCharsets.US_ASCII));
        // the cache stores on its own thread
        shadowOf(ServiceManager.instance().imageCacheService().cacheThread.getLooper()).idle();
        server.stop();
        assertArrayEquals(first, fetch(web, image));
    }

    // A link from outside the app (its scheme) opens the component page it names.
    @Test
    public void schemeLinkOpensItsComponentPage() throws Exception {
        String path = "aipurchase://component?compid=fe-chatmanger&comppage=studyCenter";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("aipurchase://open.app/bnjs?path=" + Uri.encode(path)));
        Activity middle = Robolectric.buildActivity(WebOpenMiddleActivity.class, link).setup().get();
        Intent forward = shadowOf(middle).getNextStartedActivity();
        assertEquals(BNJSActivity.class.getName(), forward.getComponent().getClassName());
        Activity bnjs = Robolectric.buildActivity(BNJSActivity.class, forward).setup().get();
        Intent page = shadowOf(bnjs).getNextStartedActivity();
        assertEquals(CompWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(path, page.getDataString());
    }

    // A component link whose hideTitle is a word, not a number, still opens its page.
    @Test
    public void componentLinkWithAWordForHideTitleOpensItsPage() throws Exception {
        Activity page = componentPage("aipurchase://component?compid=fe-chatmanger&comppage=studyCenter&hideTitle=true");
        WebView web = webView(page);
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/fe-chatmanger/1.0.2/studyCenter.html")));
    }

    // The page a link opens reads the link's data as given, a double quote (6" for inches)
    // included.
    @Test
    public void linkDataWithAQuoteReachesItsPage() throws Exception {
        String path = "aipurchase://component?compid=fe-chatmanger&comppage=studyCenter&title=" + Uri.encode("6\" 水管");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("aipurchase://open.app/bnjs?path=" + Uri.encode(path)));
        Activity middle = Robolectric.buildActivity(WebOpenMiddleActivity.class, link).setup().get();
        Activity bnjs = Robolectric.buildActivity(BNJSActivity.class, shadowOf(middle).getNextStartedActivity()).setup().get();
        Activity page = Robolectric.buildActivity(CompWebActivity.class, shadowOf(bnjs).getNextStartedActivity()).setup().get();
        WebView web = webView(page);
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("studyCenter.html")));
        call(web, "page", "getData", new JSONObject());
        assertEquals("6\" 水管", answer(web, "bnjs_getData").getJSONObject("data").getString("title"));
    }

    // The app's side of the auto-reply page (fe-chatmanger/chatManager; its web code is the
    // component's, outside the tree): a page of that component calls chatManagerPreview; the
    // preview shows, and tapping 关闭 closes it and answers the page.
    @Test
    public void chatManagerPageShowsThePreviewAndClosingItAnswersThePage() throws Exception {
        WebView web = openComponentPage();
        call(web, "user", "chatManagerPreview", new JSONObject());
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        UiSteps.clickInDialog("关闭");
        assertFalse(preview.isShowing());
        assertTrue(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("bnjs_chatManagerPreview"));
    }

    // A page asks for a photo: the camera gets a file of the app's own to write through the
    // app's file provider, and the page gets the photo it wrote.
    @Test
    public void pagePhotoIsWrittenThroughTheFileProviderAndAnswered() throws Exception {
        Activity page = AppJob.page(AppJob.open(mineTab(), "查看特权"));
        WebView web = webView(page);
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("memberCenter.html")));
        call(web, "page", "selectImages", new JSONObject().put("type", 1));
        Intent capture = shadowOf(page).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(page.getPackageName() + ".fileprovider", output.getAuthority());
        try (OutputStream photo = page.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);
        JSONObject answer = answer(web, "bnjs_selectImages");
        String path = new JSONObject(answer.getString("data")).getJSONArray("list").getJSONObject(0).getString("path");
        assertTrue(new File(path).length() > 0);
    }

    // The pages' storage trimmed to a size it outgrew keeps the newest entries that fit, not none
    // (here in write-ahead mode, where the file keeps its length until a checkpoint).
    @Test
    public void storageTrimmedToSizeKeepsTheNewestThatFit() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trim.db");
        CompCacheService cache = new CompCacheService(SQLiteDatabase.openDatabase(file.getPath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING), "trim");
        for (int i = 0; i < 40; i++) {
            cache.insert("k" + i, null, new byte[3000], i);
        }
        cache.trimToSize(cache.size() * 3 / 4);
        assertEquals(20, cache.count());
        assertNotNull(cache.get("k39", null));
        cache.close();
    }

    // The pages' request queue: a poll answers at once, empty, while a worker waits for a task.
    @Test
    public void requestQueuePollAnswersWhileATakeWaits() throws Exception {
        DynamicPriorityBlockingQueue<Integer> queue = new DynamicPriorityBlockingQueue<>();
        Thread worker = new Thread(() -> {
            try {
                queue.take();
            } catch (InterruptedException ignored) {
            }
        });
        worker.start();
        while (worker.getState() != Thread.State.WAITING) {
            Thread.sleep(1);
        }
        FutureTask<Integer> poll = new FutureTask<>(queue::poll);
        new Thread(poll).start();
        assertNull(poll.get(5, TimeUnit.SECONDS));
        queue.offer(1);
        worker.join();
    }

    /** Opens a component link through the bnjs route, as the app does, and starts the page it forwards to. */
    private Activity componentPage(String path) throws Exception {
        BARouterModel model = new BARouterModel("bnjs");
        model.addParams("path", path);
        Activity forward = AppJob.route(from, model);
        return Robolectric.buildActivity(CompWebActivity.class, shadowOf(forward).getNextStartedActivity()).setup().get();
    }

    /** The main screen's home tab, its services shown. */
    private MainFastActivity homeTab() throws Exception {
        SailTaskGuideManger.getInstance().setGuided();
        MainFastActivity main = AppJob.main();
        assertTrue(AppJob.shows(main, "店铺装修"));
        return main;
    }

    private MainFastActivity mineTab() throws Exception {
        MainFastActivity main = homeTab();
        main.mainActivity.mainTabView.selectTab("mine");
        assertTrue(AppJob.shows(main, "查看特权"));
        return main;
    }

    /** Opens the member centre page from the mine tab's 查看特权 and waits until its file is loaded. */
    private WebView openComponentPage() throws Exception {
        Activity page = AppJob.page(AppJob.open(mineTab(), "查看特权"));
        WebView web = webView(page);
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("memberCenter.html")));
        return web;
    }

    private static WebView webView(Activity activity) throws InterruptedException {
        CompWebFragment[] found = new CompWebFragment[1];
        assertTrue(AppJob.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof CompWebFragment && ((CompWebFragment) f).getHybridView() != null) {
                    found[0] = (CompWebFragment) f;
                    return true;
                }
            }
            return false;
        }));
        return (WebView) found[0].getHybridView().getWebView().getWebView();
    }

    /** A resource as the page's web view asks its client for it, read to the end and closed. */
    private static byte[] fetch(WebView web, String url) throws Exception {
        try (InputStream data = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, url).getData()) {
            return data.readAllBytes();
        }
    }

    /** A page's call the way the bridge script makes it: prompt("callNative", {cmd, key, args}). */
    private static String call(WebView web, String service, String action, JSONObject args) throws Exception {
        JSONObject message = new JSONObject()
                .put("cmd", new JSONObject().put("service", service).put("action", action))
                .put("key", "bnjs_" + action)
                .put("args", args);
        return prompt(web, "callNative", message.toString());
    }

    /** The answer the app gave the page's callback of that key: BNJS.callBackJs(response, key). */
    private static JSONObject answer(WebView web, String key) throws Exception {
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("'" + key + "'")));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        return new JSONObject(js.substring(js.indexOf("BNJS.callBackJs(") + 16, js.lastIndexOf(", '" + key + "')")));
    }

    /** A page's immediate call: prompt({service, action}, args). */
    private static String callSync(WebView web, String service, String action, JSONObject args) throws Exception {
        return prompt(web, new JSONObject().put("service", service).put("action", action).toString(), String.valueOf(args));
    }

    private static String prompt(WebView web, String message, String defaultValue) throws Exception {
        String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                answer[0] = ((JsPromptResult) r).getStringResult();
            }
        });
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        assertTrue(chrome.onJsPrompt(web, web.getUrl(), message, defaultValue, result));
        AppJob.idle();
        return answer[0];
    }
}
