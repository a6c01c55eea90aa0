package com.baidu.newbridge.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.home.utils.FreeShopManager;
import com.baidu.newbridge.sail.activity.SailDetailActivity;
import com.baidu.newbridge.sail.task.SailTaskManger;
import com.baidu.newbridge.view.guide.SailTaskGuideManger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Home jobs against the server stand-in with the home data
 * (src/test/resources/stubserver/home.json): the home tab of the main screen and where its
 * actions lead, the growth plan, the operation list and the learning tab's dot (the tab's page: HybridJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/home.json"), true);
        // a new process: no task list, shop flag or guide state from an earlier test (MainActivity's end resets the first two)
        SailTaskManger.getInstance().reset();
        FreeShopManager.getInstance().clearCache();
        Field guide = SailTaskGuideManger.class.getDeclaredField("instance");
        guide.setAccessible(true);
        guide.set(null, null);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    // The home tab shows the latest day's data with its change, the shown
    // services with their badge, the growth tasks and the conversation waiting for a reply.
    @Test
    public void homeTabShowsDailyDataServicesTasksAndNoReply() throws Exception {
        SailTaskGuideManger.getInstance().setGuided();
        String texts = AppJob.texts(main().getWindow().getDecorView());
        assertTrue(texts, texts.startsWith("示例五金店\n2027-12-31\n"));
        assertTrue(texts, texts.contains("访客数\n120\n40\n询盘数\n4\n2\n"));
        assertTrue(texts, texts.contains("买家王\n有现货吗\n您有1消息待回复，"));
        assertFalse(texts, texts.contains("Anna"));
        assertTrue(texts, texts.contains("Lv.0等级\n加速成长\n还需完成2个必做任务可升级Lv.1\n完善主营产品\n必做\n浏览经营日报30秒\n必做"));
        assertTrue(texts, texts.contains("常用服务\n询盘管理\n3\n订单管理\n店铺装修"));
        assertFalse(texts, texts.contains("旧服务"));
    }

    // Opening the home tab sends its page view, under the page "home", to the server's pixel.
    @Test
    public void homeTabSendsItsPageView() throws Exception {
        SailTaskGuideManger.getInstance().setGuided();
        main();
        assertTrue(AppJob.waitFor(() -> !server.store().where("tracking",
                event -> "pv".equals(Store.text(event, "act")) && "home".equals(Store.text(event, "page"))).isEmpty()));
    }

    // Each action on the home tab opens its page.
    @Test
    public void homeActionsOpenTheirPages() throws Exception {
        // the ringer is up, so the notice bar starts with the server's notice
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        MainFastActivity main = main();
        assertEquals(server.baseUrl() + "/m/notice/1", AppJob.params(AppJob.open(main, "平台规则更新")).get("INTENT_URL"));
        assertEquals("com.baidu.newbridge.inquiry.activity.InquiryManagerActivity", AppJob.open(main, "询盘管理").getComponent().getClassName());
        assertEquals(server.baseUrl() + "/m/shop/decor", AppJob.params(AppJob.open(main, "店铺装修")).get("INTENT_URL"));
        assertEquals(server.baseUrl() + "/m/daily/report", AppJob.params(AppJob.open(main, "查看昨日经营日报")).get("INTENT_URL"));
        Intent chat = AppJob.open(main, "去回复");
        assertEquals("chat", chat.getStringExtra("INTENT_MODULE_MODULENAME"));
        assertEquals("买家王", ((SessionListModel) AppJob.params(chat).get("data")).getDisplayName());
        assertEquals("com.baidu.newbridge.sail.activity.SailDetailActivity", AppJob.open(main, "Lv.0等级").getComponent().getClassName());
    }

    // A native service that comes without its path gets the not-supported tip when tapped.
    @Test
    public void aServiceWithoutItsPathIsNotSupported() throws Exception {
        JsonObject stock = new JsonObject();
        stock.addProperty("appServerCnName", "库存管理");
        stock.addProperty("appServerEnName", "stock");
        stock.addProperty("type", "native");
        stock.addProperty("isShow", 1);
        server.store().list("serviceGroups").get(0).getAsJsonObject().getAsJsonArray("serverList").add(stock);
        MainFastActivity main = main();
        assertTrue(AppJob.shows(main, "库存管理"));
        AppJob.tap(AppJob.find(main.getWindow().getDecorView(), "库存管理"));
        assertEquals("当前版本暂不支持该功能，请升级到最新版本", ShadowToast.getTextOfLatestToast());
    }

    // The growth plan page shows the level, the tasks to do and the rights.
    @Test
    public void sailPageShowsLevelTasksAndRights() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Activity page = AppJob.route(from, new BARouterModel("sail"));
        assertTrue(AppJob.shows(page, "完善主营产品"));
        String texts = AppJob.texts(page.getWindow().getDecorView());
        assertTrue(texts, texts.contains("当前等级:Lv.0"));
        assertTrue(texts, texts.contains("流量扶持"));
        assertFalse(texts, texts.contains("专属客服"));
    }

    // A growth plan page that came without rights shows them when a later load, on the
    // return to the page, brings them.
    @Test
    public void sailPageShowsRightsThatComeOnReturn() throws Exception {
        JsonArray rights = server.store().list("sailRights");
        JsonArray kept = rights.deepCopy();
        while (rights.size() > 0) {
            rights.remove(0);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SailDetailActivity page = AppJob.route(from, new BARouterModel("sail"));
        assertTrue(AppJob.shows(page, "完善主营产品"));
        rights.addAll(kept);
        page.onRestart();
        assertTrue(AppJob.shows(page, "流量扶持"));
    }

    // A seller who reached a new level since the task list last came gets the upgrade
    // dialog on the home tab, once: the next opening shows none.
    @Test
    public void aNewLevelShowsTheUpgradeDialogOnce() throws Exception {
        SailTaskGuideManger.getInstance().setGuided();
        for (String id : new String[]{"1", "2"}) {
            JsonObject done = new JsonObject();
            done.addProperty("accId", "1001");
            done.addProperty("id", id);
            server.store().list("sailDone").add(done);
        }
        main();
        // the check follows the updated privacy agreement
        AppJob.tap(AppJob.find(AppJob.shownDialog("同意并继续").getWindow().getDecorView(), "同意并继续"));
        AppJob.idle();
        assertTrue(AppJob.waitFor(() -> upgrades() == 1));
        main();
        assertEquals(1, upgrades());
    }

    private static long upgrades() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.head_iv) != null).count();
    }

    // Opening a page that a click task names marks the task done on the server.
    @Test
    public void visitingATaskPageFinishesTheTask() throws Exception {
        MainFastActivity main = main();
        BARouterModel mainGoods = new BARouterModel("shopInfo");
        mainGoods.setPage("mainGoods");
        AppJob.route(main, mainGoods);
        assertTrue(AppJob.waitFor(() -> server.store().find("sailDone", "id", "1") != null));
        JsonObject event = server.store().list("taskEvents").get(0).getAsJsonObject();
        assertEquals("1", event.get("id").getAsString());
    }

    // The operation list shows the items to do and those done under their headings, by
    // group with its icon; a group's items stand one under the other.
    @Test
    public void operationListShowsToDoAndDone() throws Exception {
        JsonObject stock = server.store().list("operations").get(0).getAsJsonObject().deepCopy();
        stock.addProperty("enName", "stock");
        stock.addProperty("name", "库存预警");
        server.store().list("operations").add(stock);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Activity page = AppJob.route(from, new BARouterModel("OPERATION_LIST"));
        assertTrue(AppJob.shows(page, "库存预警"));
        String texts = AppJob.texts(page.getWindow().getDecorView());
        assertTrue(texts, texts.indexOf("商品主图待优化") < texts.indexOf("完善店铺信息"));
        View first = AppJob.find(page.getWindow().getDecorView(), "商品主图待优化");
        View second = AppJob.find(page.getWindow().getDecorView(), "库存预警");
        AppJob.reachable(second);
        AppJob.reachable(AppJob.find(page.getWindow().getDecorView(), "待完成"));
        AppJob.reachable(AppJob.find(page.getWindow().getDecorView(), "已完成"));
        View icon = page.findViewById(R.id.icon);
        AppJob.reachable(icon);
        assertEquals(icon.getWidth(), icon.getHeight());
        int[] above = new int[2], below = new int[2];
        first.getLocationOnScreen(above);
        second.getLocationOnScreen(below);
        assertTrue(below[1] >= above[1] + first.getHeight());
    }

    // A seller not yet guided gets the growth plan's first guide step over the home tab;
    // its next step opens the growth plan.
    @Test
    public void homeTabShowsTheGrowthGuideUntilGuided() throws Exception {
        MainFastActivity main = main();
        assertTrue(AppJob.shows(main, "1/4"));
        assertTrue(AppJob.texts(main.getWindow().getDecorView()).contains("启航计划"));
        Intent next = AppJob.open(main, "下一步");
        assertEquals("com.baidu.newbridge.sail.activity.SailDetailActivity", next.getComponent().getClassName());
        // the growth plan carries the tour on over its level, rights and daily tasks
        Activity sail = AppJob.page(next);
        assertTrue(AppJob.shows(sail, "2/4"));
    }

    // A course newer than the last one seen puts the dot on the learn tab.
    @Test
    public void newCourseDotsTheLearnTab() throws Exception {
        MainFastActivity main = main();
        assertTrue(AppJob.waitFor(() -> main.mainActivity.mainTabView.findItem("learn").dropView.getVisibility() == View.VISIBLE));
        // the dot has a size of its own: an empty text would be 0 px wide
        AppJob.reachable(main.mainActivity.mainTabView.findItem("learn").dropView);
    }

    // A free shop's home tab leaves out the growth card.
    @Test
    public void freeShopHidesTheGrowthCard() throws Exception {
        server.store().object("shop").addProperty("isFreeShop", 1);
        MainFastActivity main = main();
        String texts = AppJob.texts(main.getWindow().getDecorView());
        assertFalse(texts, texts.contains("Lv.0等级"));
    }

    // The operator pop-up of the market-dialog config shows over the home tab, once a day
    // here; the next opening of the day shows only the floating sphere.
    @Test
    public void homeTabShowsTheOperatorPopupOnceADay() throws Exception {
        SailTaskGuideManger.getInstance().setGuided();
        server.store().find("configServer", "configName", "b2b_app_popUp_config").addProperty("config",
                "{\"b2bPopupShowOn\":1,\"b2bPopupShowDays\":1,\"b2bPopupShowTimesInDays\":1,\"b2bPopupShowImgWidth\":600,"
                        + "\"b2bPopupShowImgHeight\":800,\"b2bPopupShowImgUrl\":\"" + server.baseUrl() + "/img/popup.png\","
                        + "\"sphere\":{\"b2bLevitatedSphereShowOn\":1}}");
        main();
        assertTrue(AppJob.waitFor(() -> popups() == 1));
        MainFastActivity again = main();
        View sphere = again.findViewById(R.id.name_card_popimg);
        assertTrue(AppJob.waitFor(() -> sphere.getVisibility() == View.VISIBLE));
        assertEquals(1, popups());
    }

    private static long popups() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.img_active) != null).count();
    }

    private MainFastActivity main() throws Exception {
        MainFastActivity main = AppJob.main();
        assertTrue(AppJob.shows(main, "询盘管理"));
        AppJob.idle();
        return main;
    }
}
