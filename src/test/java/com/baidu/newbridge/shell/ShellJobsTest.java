package com.baidu.newbridge.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.hybrid.context.CompWebFragment;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.activity.AboutActivity;
import com.baidu.newbridge.activity.MainActivity;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.activity.WebOpenMiddleActivity;
import com.baidu.newbridge.debug.DebugActivity;
import com.baidu.newbridge.debug.data.DataMangerDebug;
import com.baidu.newbridge.debug.h5.H5DebugActivity;
import com.baidu.newbridge.debug.mock.MockActivity;
import com.baidu.newbridge.debug.view.Debug;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.data.model.TestModel;
import com.baidu.newbridge.utils.net.MockManager;
import com.baidu.newbridge.baidupush.request.BdPushRequest;
import com.baidu.crm.customui.SwitchButton;
import org.robolectric.shadows.ShadowSettings;
import com.baidu.newbridge.debug.domain.DoMainActivity;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.ProtocolModel;
import com.baidu.newbridge.login.LoginActivityChild;
import com.baidu.newbridge.mine.config.AgreementManger;
import com.baidu.newbridge.scan.handler.ScanTextActivity;
import com.baidu.newbridge.utils.life.AppLifeListenerImpl;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.guide.SailTaskGuideManger;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * Shell jobs (the main screen, routing by name and by link, About and its update check, the
 * privacy re-consent), opened as the app opens them, against the server stand-in with the app's
 * example data (the main screen's tabs read the paths of every area).
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    private StubServer server;
    private ActivityController<Activity> fromScreen;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        // the guide singleton reads its flag once; a new process starts with a fresh one
        Field guide = SailTaskGuideManger.class.getDeclaredField("instance");
        guide.setAccessible(true);
        guide.set(null, null);
        server = AppJob.start(true);
        fromScreen = Robolectric.buildActivity(Activity.class).setup();
        from = fromScreen.get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    // The route "main" opens the main screen; until the sail guide is done every tab goes
    // back to home, which shows the stand-in's figures; after it, each tab opens its page. The
    // message tab shows the unread count, and a first back press only warns.
    @Test
    public void mainScreenOpensItsFourTabs() throws Exception {
        BARouterModel route = new BARouterModel("main");
        route.setTab("mine");
        MainFastActivity activity = AppJob.route(from, route);
        MainActivity main = activity.mainActivity;
        assertEquals("home", main.getCurrentTabTag());
        assertTrue(AppJob.shows(activity, "访客数"));

        SailTaskGuideManger.getInstance().setGuided();
        main.mainTabView.selectTab("message");
        assertEquals("message", main.getCurrentTabTag());
        assertTrue(AppJob.shows(activity, "有现货吗"));

        main.mainTabView.selectTab("learn");
        AppJob.idle();
        assertEquals("learn", main.getCurrentTabTag());
        boolean learnPage = false;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            learnPage |= fragment instanceof CompWebFragment && fragment.getView() != null && fragment.getView().isShown();
        }
        assertTrue(learnPage);

        main.mainTabView.selectTab("mine");
        assertEquals("mine", main.getCurrentTabTag());
        assertTrue(AppJob.shows(activity, "示例五金店"));
        assertTrue(UiSteps.texts(activity).contains("退出登录"));
        assertFalse(UiSteps.texts(activity).contains("有现货吗"));

        // the message tab counts the conversations' unread messages (2 + 1 + 1); above 99, "99+"
        TextView badge = main.mainTabView.findItem("message").dropView;
        assertTrue(AppJob.waitFor(() -> "4".equals(badge.getText().toString())));
        main.setRedPointCount("test", 150);
        assertEquals("99+", badge.getText().toString());

        activity.onBackPressed();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次返回键退出"));
        assertFalse(activity.isFinishing());
    }

    // A tap on a tab of the main screen sends its tracking event, with the page, the
    // element and the tab's name, to the server's pixel.
    @Test
    public void tabTapSendsItsTrackingEvent() throws Exception {
        MainFastActivity activity = AppJob.route(from, new BARouterModel("main"));
        SailTaskGuideManger.getInstance().setGuided();
        activity.mainActivity.mainTabView.selectTab("message");
        // read under the store's lock: the app's other tracking hits still arrive
        assertTrue(AppJob.waitFor(() -> server.store().where("tracking", each -> true).toString().contains("消息")));
        JsonObject event = null;
        for (JsonObject each : server.store().where("tracking", each -> true)) {
            if ("tab".equals(each.get("elem").getAsString())) {
                event = each;
            }
        }
        assertEquals("click", event.get("act").getAsString());
        assertEquals("{\"name\":\"消息\"}", event.get("target-value").getAsString());
        assertEquals("MainFastActivity", event.get("page").getAsString());
    }

    // "about" opens by name for a signed-in seller and its update check says the
    // app is up to date (the data holds no newer version); signed out, the route goes to
    // the sign-in page, which carries "about" as its next page.
    @Test
    public void routeByNameWithLoginGateAndAboutUpdateCheck() throws Exception {
        AboutActivity about = AppJob.route(from, new BARouterModel("about"));
        assertTrue(UiSteps.texts(about).contains("关于"));
        about.findViewById(com.baidu.crm.app.aipurchase.R.id.update).performClick();
        assertTrue(AppJob.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));

        AccountUtils.getInstance().clearAccount();
        com.baidu.barouter.BARouter.route(from, new BARouterModel("about"));
        Intent login = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivityChild.class.getName(), login.getComponent().getClassName());
        BARouterModel next = (BARouterModel) login.getSerializableExtra("INTENT_MODULE_TARGET");
        assertEquals("about", next.getModuleName());
    }

    // The app counts its started screens: with none left it is in the background, and
    // back in front when one starts again.
    @Test
    public void foregroundFollowsTheStartedScreens() {
        assertTrue(AppLifeListenerImpl.inForeground);
        fromScreen.pause().stop();
        assertFalse(AppLifeListenerImpl.inForeground);
        fromScreen.start().resume();
        assertTrue(AppLifeListenerImpl.inForeground);
    }

    // A link in the app's scheme opens the page its path names, with its query as params
    // (here the scan result page, behind the camera permission its module asks for).
    @Test
    public void linkOpensThePageItNames() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("aipurchase://open.app/scan/textResult?SCAN_CONTENT=NB-2026-42"));
        WebOpenMiddleActivity middle = Robolectric.buildActivity(WebOpenMiddleActivity.class, link).setup().get();
        Intent next = shadowOf(middle).getNextStartedActivity();
        assertEquals(ScanTextActivity.class.getName(), next.getComponent().getClassName());
        Activity page = AppJob.page(next);
        assertTrue(AppJob.shows(page, "NB-2026-42"));
        assertTrue(middle.isFinishing());
    }

    // When the server's privacy policy version differs from the accepted one, the main
    // screen asks again after its update check; agreeing stores the new version.
    @Test
    public void changedPrivacyPolicyIsAskedAgain() throws Exception {
        PreferencesUtil.putString(AgreementManger.PKEY_AGREEMENT_V_5, "0");
        AppJob.route(from, new BARouterModel("main"));
        Dialog dialog = AppJob.shownDialog("我们更新了隐私政策");
        AppJob.tap(AppJob.find(dialog.getWindow().getDecorView(), "同意并继续"));
        assertEquals("1", PreferencesUtil.getString(AgreementManger.PKEY_AGREEMENT_V_5, ""));
        assertFalse(dialog.isShowing());
    }

    // The app's own launch goes through the splash's signature check; the package's
    // signature is not the maker's, so the app closes.
    @Test
    public void ownLaunchEndsAtTheSignatureCheck() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainFastActivity.class);
        assertTrue(Robolectric.buildActivity(MainFastActivity.class, launch).setup().get().isFinishing());
    }

    // An update record above the app's version brings the update dialog to the main
    // screen; its download shows its progress and hands the package to the installer.
    @Test
    public void updateRecordBringsTheUpdateDialogToTheMainScreen() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/update.json"), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppJob.route(from, new BARouterModel("main"));
        Dialog update = AppJob.shownDialog("订单列表可按状态筛选");
        AppJob.tap(AppJob.find(update.getWindow().getDecorView(), "下载新包"));
        Dialog progress = AppJob.shownDialog("aipurchase-1.1.apk 100%");
        AppJob.tap(AppJob.find(progress.getWindow().getDecorView(), "安装"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(40960, new File(install.getData().getPath()).length());
    }

    // A forced update found by About's check leaves no way past it: one button, and back
    // doesn't close it.
    @Test
    public void forcedUpdateFromAboutCannotBeDeclined() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/update.json"), true);
        server.store().object("update").addProperty("force", true);
        AboutActivity about = AppJob.route(from, new BARouterModel("about"));
        about.findViewById(com.baidu.crm.app.aipurchase.R.id.update).performClick();
        Dialog update = AppJob.shownDialog("订单列表可按状态筛选");
        assertTrue(AppJob.texts(update.getWindow().getDecorView()).contains("下载新包"));
        assertFalse(AppJob.texts(update.getWindow().getDecorView()).contains("取消"));
        update.onBackPressed();
        assertTrue(update.isShowing());
    }

    // The developer menu's domain screen starts from the host in use; a listed domain tapped
    // fills the field; a domain typed there becomes the host of every gateway URL when the screen
    // closes, and is listed on the next visit.
    @Test
    public void debugDomainScreenChangesTheHost() throws Exception {
        // the main screen's requests, registered as the app runs, are among those the host moves
        AppJob.main();
        DebugActivity menu = Robolectric.buildActivity(DebugActivity.class).setup().get();
        Intent next = pick(menu, 6);
        assertEquals(DoMainActivity.class.getName(), next.getComponent().getClassName());
        DoMainActivity domain = AppJob.page(next);
        assertEquals(server.baseUrl(), domain.currentEdit.getText().toString());
        AppJob.tap(AppJob.find(domain.getWindow().getDecorView(), "https://shop.example"));
        assertEquals("https://shop.example", domain.currentEdit.getText().toString());

        String chosen = server.baseUrl().replace("127.0.0.1", "localhost");
        domain.currentEdit.setText(chosen);
        domain.onBackPressed();
        assertEquals(chosen, BridgeGatewayApi.getDomain());
        boolean moved = false;
        for (ProtocolModel model : AppRequest.getProtocolModels().values()) {
            if (model.urlModel != null && model.urlModel.type == 1) {
                assertTrue(model.urlModel.fullUrl, model.urlModel.fullUrl.startsWith(chosen + "/"));
                moved = true;
            }
        }
        assertTrue(moved);
        DoMainActivity again = Robolectric.buildActivity(DoMainActivity.class).setup().get();
        assertTrue(UiSteps.texts(again).contains(chosen));
        // The request URLs live as long as the process (the later tests' too): the stand-in's
        // host goes back the same way.
        again.currentEdit.setText(server.baseUrl());
        again.onBackPressed();
    }

    // A domain field emptied before going back leaves every gateway URL on the host in use.
    @Test
    public void debugDomainScreenKeepsTheHostWhenTheFieldIsEmptied() throws Exception {
        AppJob.main();
        DebugActivity menu = Robolectric.buildActivity(DebugActivity.class).setup().get();
        DoMainActivity domain = AppJob.page(pick(menu, 6));
        domain.currentEdit.setText("");
        domain.onBackPressed();
        int kept = 0;
        for (ProtocolModel model : AppRequest.getProtocolModels().values()) {
            if (model.urlModel != null && model.urlModel.type == 1) {
                assertTrue(model.urlModel.fullUrl, model.urlModel.fullUrl.startsWith(server.baseUrl() + "/"));
                kept++;
            }
        }
        assertTrue(kept > 0);
    }

    private static Intent pick(DebugActivity menu, int label) {
        menu.labelView.getLabel(label).getLabelView().performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    // On the main screen the floating debug button (with the overlay permission) opens the
    // developer menu and its entries.
    @Test
    public void floatingButtonOpensTheDeveloperMenu() throws Exception {
        Debug.instance = null;
        ShadowSettings.setCanDrawOverlays(true);
        MainFastActivity main = AppJob.route(from, new BARouterModel("main"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Debug.getInstance().floatView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), next.getComponent().getClassName());
        DebugActivity menu = AppJob.page(next);
        assertTrue(UiSteps.texts(menu).contains("网络mock"));
        assertTrue(UiSteps.texts(menu).contains("H5_debug"));
    }

    // The mock screen lists the registered paths by module; a path switched on there is
    // saved when the screen closes and its requests go to the mock host.
    @Test
    public void mockSwitchSendsThePathToTheMockHost() throws Exception {
        new BdPushRequest(from);
        DebugActivity menu = Robolectric.buildActivity(DebugActivity.class).setup().get();
        Intent next = pick(menu, 1);
        assertEquals(MockActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MockActivity> screen = Robolectric.buildActivity(MockActivity.class, next).setup();
        android.widget.ExpandableListAdapter list = screen.get().expandableListView.getExpandableListAdapter();
        String path = "/bizcrm/push/device/removeAppDevice";
        View row = null;
        for (int g = 0; g < list.getGroupCount() && row == null; g++) {
            for (int c = 0; c < list.getChildrenCount(g); c++) {
                View child = list.getChildView(g, c, false, null, screen.get().expandableListView);
                if (AppJob.texts(child).contains(path)) {
                    row = child;
                }
            }
        }
        ((SwitchButton) row.findViewById(com.baidu.crm.app.aipurchase.R.id.switchbutton)).setChecked(true);
        screen.pause().stop().destroy();
        assertTrue(PreferencesUtil.getString("mock_url_key", "").contains(path));
        ProtocolModel model = null;
        for (ProtocolModel each : AppRequest.getProtocolModels().values()) {
            if (each.urlModel != null && path.equals(each.urlModel.path)) {
                model = each;
            }
        }
        String url = new BdPushRequest(from).resolveUrl(model, null);
        MockManager.getInstance().findMock(path).setMock(false);
        assertTrue(url, url.endsWith("/mock" + path));
    }

    // A mock row the list reuses for another path leaves the switch of the path it showed before.
    @Test
    public void mockRowReusedForAnotherPathKeepsTheFirstPathsSwitch() throws Exception {
        new BdPushRequest(from);
        DebugActivity menu = Robolectric.buildActivity(DebugActivity.class).setup().get();
        MockActivity screen = Robolectric.buildActivity(MockActivity.class, pick(menu, 1)).setup().get();
        android.widget.ExpandableListAdapter list = screen.expandableListView.getExpandableListAdapter();
        View row = list.getChildView(0, 0, false, null, screen.expandableListView);
        ((SwitchButton) row.findViewById(com.baidu.crm.app.aipurchase.R.id.switchbutton)).setChecked(true);
        list.getChildView(0, 1, false, row, screen.expandableListView);
        com.baidu.newbridge.utils.net.MockConfig first = (com.baidu.newbridge.utils.net.MockConfig) list.getChild(0, 0);
        boolean kept = first.isMock();
        first.setMock(false);
        assertTrue(kept);
    }

    // The H5 debug screen opens the typed address in the app's web page, and keeps it.
    @Test
    public void h5DebugOpensTheTypedAddress() throws Exception {
        DebugActivity menu = Robolectric.buildActivity(DebugActivity.class).setup().get();
        H5DebugActivity h5 = AppJob.page(pick(menu, 2));
        String address = server.baseUrl() + "/page.html";
        UiSteps.type(h5, com.baidu.crm.app.aipurchase.R.id.edit, address);
        h5.findViewById(com.baidu.crm.app.aipurchase.R.id.ok).performClick();
        Intent web = shadowOf(h5).getNextStartedActivity();
        assertTrue(web.getComponent().getClassName().contains("Web"));
        assertEquals(address, AppJob.params(web).get("INTENT_URL"));
        assertEquals(address, PreferencesUtil.getString("h5debug", ""));
    }

    // The menu's other actions: clearing the image cache says so; the DataManger screen
    // saves the typed value.
    @Test
    public void otherDebugActionsClearCacheAndStoreData() throws Exception {
        DebugActivity menu = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals(null, pick(menu, 3));
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        DataMangerDebug data = AppJob.page(pick(menu, 4));
        UiSteps.type(data, com.baidu.crm.app.aipurchase.R.id.edit, "kept-42");
        data.findViewById(com.baidu.crm.app.aipurchase.R.id.save).performClick();
        assertEquals("kept-42", DataManger.getInstance().load(TestModel.class).value);
    }
}
