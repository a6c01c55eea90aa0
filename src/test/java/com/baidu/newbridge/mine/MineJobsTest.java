package com.baidu.newbridge.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.label.LabelView;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.lib.account.common.Util;
import com.baidu.newbridge.AppJob;
import com.baidu.location.LocationClient;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.view.guide.SailTaskGuideManger;
import com.baidu.newbridge.login.LoginActivityChild;
import com.baidu.newbridge.map.utils.BaiduMapLocation;
import com.baidu.newbridge.mine.feedback.ui.QuestionDetailActivity;
import com.baidu.newbridge.utils.user.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Mine tab jobs: the mine tab of the main screen and the settings pages it opens, by their routes,
 * against the server stand-in (src/test/resources/stubserver/mine.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = AppJob.start(new File("src/test/resources/stubserver/mine.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainFastActivity mineTab() throws Exception {
        // signed in at the splash, which marks the growth guide done (tabs go back to home until then)
        SailTaskGuideManger.getInstance().setGuided();
        MainFastActivity main = AppJob.main();
        AppJob.idle();
        main.mainActivity.mainTabView.selectTab("mine");
        AppJob.idle();
        return main;
    }

    // The mine tab shows the shop from the server and the labels of a main account.
    @Test
    public void mineTabShowsMyShopAndLabels() throws Exception {
        MainFastActivity main = mineTab();
        assertTrue(AppJob.shows(main, "示例五金店"));
        String texts = UiSteps.texts(main);
        assertTrue(texts.contains("子账号管理"));
        assertTrue(texts.contains("关于"));
        // The two open surveys mark the survey label
        assertTrue(AppJob.shows(main, "待参与"));
        // "关于" opens the about page
        LabelView labels = main.findViewById(com.baidu.crm.app.aipurchase.R.id.label_view);
        labels.getLabel(3).getLabelView().performClick();
        assertEquals("about", shadowOf(main).getNextStartedActivity().getStringExtra("INTENT_MODULE_MODULENAME"));
    }

    // Log out from the mine tab, confirmed, clears the account and returns to login.
    @Test
    public void logoutFromMineClearsTheAccountAndOpensLogin() throws Exception {
        MainFastActivity main = mineTab();
        main.findViewById(com.baidu.crm.app.aipurchase.R.id.login_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(UiSteps.dialogTexts().contains("您确定退出吗？"));
        dialog.findViewById(com.baidu.crm.app.aipurchase.R.id.positiveButton).performClick();
        AppJob.idle();
        assertFalse(AccountUtils.getInstance().isLogin());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivityChild.class.getName(), next.getComponent().getClassName());
    }

    // The mine tab's "通知设置" opens the notification settings: the shop's contact e-mail and,
    // as the account's configuration allows it, the WeChat binding state.
    @Test
    public void pushSettingsShowContactAndWeChatState() throws Exception {
        MainFastActivity main = mineTab();
        AppJob.shows(main, "示例五金店");
        LabelView labels = main.findViewById(com.baidu.crm.app.aipurchase.R.id.label_view);
        labels.getLabel(1).getLabelView().performClick();
        Activity page = UiSteps.opened(main);
        assertTrue(AppJob.shows(page, "seller@example.com"));
        assertTrue(AppJob.shows(page, "已绑定"));
        // the picture over the switches is drawn, and its PNG is then decoded and shown although
        // the app decodes its GIFs with a decoder of its own
        CornerImageView picture = page.findViewById(com.baidu.crm.app.aipurchase.R.id.open_image);
        Bitmap drawn = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(drawn));
        assertTrue(Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)) > 0);
        assertTrue(AppJob.waitFor(() -> picture.getHierarchy().hasImage()));
    }

    // Unbinding WeChat notifications, confirmed, is kept by the server and closes the page.
    @Test
    public void weChatNotificationsAreUnbound() throws Exception {
        BARouterModel model = new BARouterModel("pushSet");
        model.setPage("wechat");
        Activity page = AppJob.route(from, model);
        page.findViewById(com.baidu.crm.app.aipurchase.R.id.unBind).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(UiSteps.dialogTexts().contains("确定解除绑定吗？"));
        dialog.findViewById(com.baidu.crm.app.aipurchase.R.id.positiveButton).performClick();
        assertTrue(AppJob.waitFor(page::isFinishing));
        assertEquals(0, server.store().find("wechatBindings", "accId", "1001").get("subscribe").getAsInt());
    }

    // A location read by the app, and a read of the device's Android id (as the sign-in's
    // SMS step makes), are reported to the server for the signed-in account.
    @Test
    public void aLocationAndAnIdentifierReadAreReported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(LocationClient.PREFS, Context.MODE_PRIVATE).edit()
                .putString(LocationClient.KEY_LOCATION, "{\"latitude\":39.98,\"longitude\":116.31}").commit();
        LocationClient.setAgreePrivacy(true);
        BaiduMapLocation location = new BaiduMapLocation();
        location.startLocation(context);
        AppJob.idle();
        location.locationClient.requestLocation();
        assertTrue(AppJob.waitFor(() -> server.store().where("permissionReports",
                report -> "1001".equals(Store.text(report, "accId")) && "1".equals(Store.text(report, "location"))).size() == 1));

        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        assertEquals("a1b2c3d4e5f60718", Util.getDeviceId(context));
        assertTrue(AppJob.waitFor(() -> server.store().where("deviceReports",
                report -> "1001".equals(Store.text(report, "accId")) && "a1b2c3d4e5f60718".equals(Store.text(report, "AndroidID"))).size() == 1));
    }

    // The survey list shows the surveys, newest first; one opens its page.
    @Test
    public void questionnaireListsTheSurveys() throws Exception {
        Activity page = AppJob.route(from, new BARouterModel("questionnaire"));
        assertTrue(AppJob.shows(page, "Shop tools survey"));
        String texts = UiSteps.texts(page);
        assertTrue(texts.indexOf("Notification survey") < texts.indexOf("Shop tools survey"));
        assertEquals(server.baseUrl() + "/affview/survey/2", AppJob.params(AppJob.open(page, "Notification survey")).get("INTENT_URL"));
    }

    // The privacy page lists the agreement pages.
    @Test
    public void privacySettingsListTheAgreements() throws Exception {
        Activity page = AppJob.route(from, new BARouterModel("privacy"));
        assertTrue(AppJob.shows(page, "与第三方个人信息共享清单"));
    }

    // The customer-service page lists the question categories; one opens its questions.
    @Test
    public void feedbackListsTheQuestionCategories() throws Exception {
        Activity page = AppJob.route(from, new BARouterModel("FEEDBACK"));
        assertTrue(AppJob.shows(page, "订单"));
        android.widget.GridView grid = page.findViewById(com.baidu.crm.app.aipurchase.R.id.gridView);
        grid.getChildAt(0).findViewById(com.baidu.crm.app.aipurchase.R.id.layout).performClick();
        assertTrue(AppJob.shows(UiSteps.opened(page), "How do I add a sub-account?"));
    }

    // An answer opens through the FEEDBACK route, and "solved" is counted by the server.
    @Test
    public void questionDetailShowsTheAnswerAndCountsSolved() throws Exception {
        BARouterModel model = new BARouterModel("FEEDBACK");
        model.addParams("INTENT_ID", 11L);
        model.setSubClass(QuestionDetailActivity.class);
        Activity page = AppJob.route(from, model);
        assertTrue(AppJob.shows(page, "How do I add a sub-account?"));
        page.findViewById(com.baidu.crm.app.aipurchase.R.id.solve).performClick();
        assertTrue(AppJob.waitFor(() -> server.store().find("questionDetails", "id", "11").has("solved")));
    }

    // The main screen tells the server of the login; it registers the shop's
    // mini-program certification once, and keeps that it did for the account.
    @Test
    public void mainScreenNotifiesTheLoginAndCertifies() throws Exception {
        mineTab();
        assertTrue(AppJob.waitFor(() -> server.store().where("loginNotices",
                notice -> "1001".equals(Store.text(notice, "accId"))).size() == 1));
        assertTrue(AppJob.waitFor(() -> PreferencesUtil.getBoolean("1001_certenter", false)));
        assertEquals(1, server.store().list("certRequests").size());
    }
}
