package com.baidu.newbridge.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.debug.DebugActivity;
import com.baidu.newbridge.debug.swan.SwanDebugActivity;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.application.swan.SwanAccountAdapter_Factory;
import com.baidu.newbridge.application.swan.SwanActivity;
import com.baidu.newbridge.application.swan.utils.SwanPageUtils;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.swan.apps.core.aps.preload.SwanAppPreDownload;
import com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher;
import com.baidu.swan.facade.init.SwanAppInitHelper;
import com.baidu.swan.facade.extension.SwanAppExtendSchemeImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.StubServer;

/**
 * Mini-program jobs: the app's side of the mini-program host, up to the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/hybrid.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    // Mine's chat management opens its page of the app's mini-program in the embed view.
    @Test
    public void chatManagementOpensItsMiniProgramPage() throws Exception {
        SwanActivity page = AppJob.route(from, chatManagement());
        assertTrue(AppJob.waitFor(() -> page.embedView.launchBundle != null));
        assertEquals(SwanActivity.APP_KEY, page.embedView.getLaunchAppId());
        assertEquals("/pages/chatManger/home/index", page.embedView.launchBundle.getString("mPage"));
    }

    // The engine's sign-in request through the app's account adapter opens the app's
    // sign-in page, and the page's result goes back to the engine.
    @Test
    public void engineSignInOpensTheAppsSignInPage() throws Exception {
        SwanActivity page = AppJob.route(from, chatManagement());
        int[] result = {99};
        SwanAccountAdapter_Factory.getInstance().g(page, new Bundle(), code -> result[0] = code);
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals("login", login.getStringExtra("INTENT_MODULE_MODULENAME"));
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertEquals(0, result[0]);
    }

    // The start (the SDKs behind the agreement) initialises the engine and asks it for the
    // app's mini-program ahead of its first launch.
    @Test
    public void startInitialisesTheEngineAndPreDownloadsTheAppsMiniProgram() throws Exception {
        assertTrue(AppJob.waitFor(() -> SwanAppInitHelper.modulesInitialized
                && SwanAppPreDownload.requestedAppKeys.contains(SwanActivity.APP_KEY)));
    }

    // The custom action naPower, dispatched the way the engine dispatches a page's call,
    // gives the page the seller's identity and hosts, and closes the page.
    @Test
    public void naPowerGivesTheSellersIdentityAndClosesThePage() throws Exception {
        SwanActivity page = AppJob.route(from, chatManagement());
        UnitedSchemeSwanAppDispatcher dispatcher = new UnitedSchemeSwanAppDispatcher();
        new SwanAppExtendSchemeImpl().b(dispatcher);
        String[] answer = new String[2];
        assertTrue(dispatcher.dispatch(page, naPower("getUserInfo"), (callback, data) -> {
            answer[0] = callback;
            answer[1] = data;
        }));
        assertTrue(AppJob.waitFor(() -> answer[1] != null));
        assertEquals("cb1", answer[0]);
        JSONObject user = new JSONObject(answer[1]).getJSONObject("data");
        assertEquals("token-seller", user.getString("token"));
        assertEquals(server.baseUrl(), user.getString("workDoMain"));

        assertTrue(dispatcher.dispatch(page, naPower("closePage"), (callback, data) -> { }));
        assertTrue(page.isFinishing());
    }

    // The debug menu's mini-program entry opens the mini-program typed in.
    @Test
    public void debugEntryOpensTheTypedMiniProgram() throws Exception {
        Activity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        SwanDebugActivity tool = AppJob.page(AppJob.open(debug, "小程序"));
        UiSteps.type(tool, R.id.swanPathEt, "aipurchase://swan/trialkey/pages/index");
        tool.findViewById(R.id.swanOpenTv).performClick();
        SwanActivity page = Robolectric.buildActivity(SwanActivity.class, shadowOf(tool).getNextStartedActivity()).setup().get();
        assertTrue(AppJob.waitFor(() -> page.embedView.launchBundle != null));
        assertEquals("trialkey", page.embedView.getLaunchAppId());
        assertEquals("/pages/index", page.embedView.launchBundle.getString("mPage"));
    }

    private static BARouterModel chatManagement() {
        BARouterModel model = new BARouterModel("swan");
        model.addParams("INTENT_SWAN_URL", SwanPageUtils.getHomePagePath());
        return model;
    }

    private static UnitedSchemeEntity naPower(String powerName) throws Exception {
        String params = new JSONObject().put("powerName", powerName).put("cb", "cb1").toString();
        return new UnitedSchemeEntity(Uri.parse("aipurchase://v19/swanAPI/naPower?params=" + Uri.encode(params)));
    }
}
