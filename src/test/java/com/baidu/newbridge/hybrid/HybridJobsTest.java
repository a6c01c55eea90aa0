package com.baidu.newbridge.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.hybrid.config.CompConfigServiceImpl;
import com.baidu.hybrid.context.CompWebActivity;
import com.baidu.hybrid.context.CompWebFragment;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.activity.WebOpenMiddleActivity;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.bnjs.ui.BNJSActivity;
import com.baidu.newbridge.bnjs.prefech.BNJSPrefetchManger;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.live.acg.activity.LiveListActivity;
import com.baidu.newbridge.module.ModuleHandler;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * Part 11 jobs, each started the way the app starts them (routes h5 and bnjs, the learn tab, a
 * page's calls into the bridge) against the server stand-in with the component of
 * src/test/resources/stubserver/p11hybrid.json (fe-chatmanger 1.0.2: studyCenter, memberCenter).
 */
@RunWith(RobolectricTestRunner.class)
public class HybridJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/p11hybrid.json"), true);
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

    // J11.1: a web page opens in the app's web container under its title, loading its URL.
    @Test
    public void webPageOpensUnderItsTitle() throws Exception {
        String url = server.baseUrl() + "/m/help?from=app";
        WebViewActivity page = AppJob.route(from, ModuleHandler.buildH5Model(url, "帮助中心", true, false, false));
        assertTrue(AppJob.shows(page, "帮助中心"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.web_title_bar).getVisibility());
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
    }

    // J11.2 and J11.6: a component page opened by its route downloads its component from the
    // stand-in, installs it and loads the page's file.
    @Test
    public void componentPageInstallsItsComponentAndLoadsThePage() throws Exception {
        WebView web = openComponentPage("memberCenter");
        String loaded = shadowOf(web).getLastLoadedUrl();
        File file = new File(Uri.parse(loaded).getPath());
        assertTrue(loaded, loaded.endsWith("/comps/fe-chatmanger/1.0.2/memberCenter.html"));
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("会员"));
    }

    // J11.6 error path: a component the server does not offer shows the error page, loads nothing.
    @Test
    public void componentTheServerDoesNotOfferShowsTheErrorPage() throws Exception {
        BARouterModel model = new BARouterModel("bnjs");
        model.addParams("path", "aipurchase://component?compid=fe-retired&comppage=index");
        Activity forward = AppJob.route(from, model);
        Activity page = Robolectric.buildActivity(CompWebActivity.class, shadowOf(forward).getNextStartedActivity()).setup().get();
        assertTrue(AppJob.shows(page, "页面有些问题"));
        assertNull(shadowOf(webView(page)).getLastLoadedUrl());
    }

    // J11.2: the learn tab shows the study centre page of the component.
    @Test
    public void learnTabShowsTheStudyCentre() throws Exception {
        SailTaskGuideManger.getInstance().setGuided();
        MainFastActivity main = AppJob.main();
        AppJob.idle();
        main.mainActivity.mainTabView.selectTab("learn");
        WebView web = webView(main);
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/fe-chatmanger/1.0.2/studyCenter.html")));
    }

    // J11.3: a page's calls to the app's provider "user" reach its actions: the seller's
    // identity, data kept for the page, the live list opened.
    @Test
    public void pageCallsReachTheUserProvider() throws Exception {
        WebView web = openComponentPage("memberCenter");
        JSONObject user = new JSONObject(callSync(web, "user", "getUserInfo", new JSONObject()));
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

    // J11.4: a page's calls reach the built-in providers: its title set, a request to the server
    // answered, a value kept in its local storage and read back.
    @Test
    public void pageCallsReachTheBuiltInProviders() throws Exception {
        WebView web = openComponentPage("memberCenter");
        Activity page = (Activity) web.getContext();
        callSync(web, "ui", "setTitleText", new JSONObject().put("title", "会员权益"));
        assertTrue(AppJob.shows(page, "会员权益"));

        call(web, "http", "get", new JSONObject().put("url", server.baseUrl() + "/learningCenter/config/get")
                .put("params", new JSONObject().put("key", "banner")));
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("新手必学")));

        call(web, "localStorage", "setItem", new JSONObject().put("k", "filter").put("v", "valves"));
        AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("bnjs_setItem"));
        call(web, "localStorage", "getItem", new JSONObject().put("k", "filter"));
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("valves")));
    }

    // J11.5: the landing data fetched ahead (as the shop page does for the member centre) is
    // handed to the page that asks for it, once.
    @Test
    public void prefetchedLandingDataIsHandedToThePageOnce() throws Exception {
        BNJSPrefetchManger.getInstance().prefetchForTab("memberCenter");
        WebView web = openComponentPage("memberCenter");
        assertTrue(AppJob.waitFor(() -> BNJSPrefetchManger.cache.containsKey("/aff/getLandingPage")));
        call(web, "user", "prefetch", new JSONObject().put("url", "/aff/getLandingPage"));
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("spring")));
        assertNull(BNJSPrefetchManger.getInstance().popCache("/aff/getLandingPage"));
    }

    // J11.8: a link from outside the app (its scheme) opens the component page it names.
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

    // J6.12, the app's side of the auto-reply page (fe-chatmanger/chatManager; its web code is the
    // component's, outside the tree): a page of that component calls chatManagerPreview; the
    // preview shows, and tapping 关闭 closes it and answers the page.
    @Test
    public void chatManagerPageShowsThePreviewAndClosingItAnswersThePage() throws Exception {
        WebView web = openComponentPage("memberCenter");
        call(web, "user", "chatManagerPreview", new JSONObject());
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        UiSteps.clickInDialog("关闭");
        assertFalse(preview.isShowing());
        assertTrue(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("bnjs_chatManagerPreview"));
    }

    /** Opens the component page by route bnjs and waits until the page's file is loaded. */
    private WebView openComponentPage(String comppage) throws Exception {
        BARouterModel model = new BARouterModel("bnjs");
        model.addParams("path", "aipurchase://component?compid=fe-chatmanger&comppage=" + comppage);
        Activity forward = AppJob.route(from, model);
        assertTrue(forward.isFinishing());
        Intent next = shadowOf(forward).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(CompWebActivity.class, next).setup().get();
        WebView web = webView(page);
        assertTrue(AppJob.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith(comppage + ".html")));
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

    /** A page's call the way the bridge script makes it: prompt("callNative", {cmd, key, args}). */
    private static String call(WebView web, String service, String action, JSONObject args) throws Exception {
        JSONObject message = new JSONObject()
                .put("cmd", new JSONObject().put("service", service).put("action", action))
                .put("key", "bnjs_" + action)
                .put("args", args);
        return prompt(web, "callNative", message.toString());
    }

    /** A page's immediate call: prompt({service, action}, args). */
    private static String callSync(WebView web, String service, String action, JSONObject args) throws Exception {
        return prompt(web, new JSONObject().put("service", service).put("action", action).toString(), args.toString());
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
