package com.baidu.newbridge.contact;

import static com.baidu.newbridge.goods.UiSteps.click;
import static com.baidu.newbridge.goods.UiSteps.clickInDialog;
import static com.baidu.newbridge.goods.UiSteps.opened;
import static com.baidu.newbridge.goods.UiSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.SwitchButton;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Customer and phone-call jobs, each opened by its route against the server stand-in
 * with the data of src/test/resources/stubserver/contacts.json.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/contacts.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    // Once the main screen has loaded the customers, the message tab's customers icon opens
    // the customer list, which shows them from the local database by first letter; a group tab
    // shows only its group.
    @Test
    public void customerListShowsTheCustomersTheMainScreenLoaded() throws Exception {
        // signed in at the splash, which marks the growth guide done (tabs go back to home until then)
        com.baidu.newbridge.view.guide.SailTaskGuideManger.getInstance().setGuided();
        com.baidu.newbridge.activity.MainFastActivity home = AppJob.main();
        assertTrue(AppJob.waitFor(this::dbHoldsTheCustomers));
        // the message tab's title bar holds the customers icon
        home.mainActivity.mainTabView.selectTab("message");
        AppJob.idle();
        AppJob.tap(shownTitleBar(home.getWindow().getDecorView()).getRightCtv());
        Activity page = opened(home);
        assertTrue(AppJob.shows(page, "张伟"));
        String all = texts(page);
        assertTrue(all.indexOf("Anna") < all.indexOf("Bo") && all.indexOf("Bo") < all.indexOf("张伟"));
        assertFalse(all.contains("Chen"));
        click(page, "核心");
        assertTrue(texts(page).contains("Anna"));
        assertFalse(texts(page).contains("张伟"));
    }

    // The main screen's background sync sees the server's data version move on and loads the
    // customers into the local database; the customer list then shows the one added elsewhere.
    @Test
    public void backgroundSyncLoadsChangedCustomers() throws Exception {
        Activity home = AppJob.main();
        assertTrue(AppJob.waitFor(this::dbHoldsTheCustomers));
        JsonObject added = customer("2").deepCopy();
        added.addProperty("id", 5);
        added.addProperty("custName", "Dora");
        added.addProperty("updateTime", System.currentTimeMillis());
        server.store().list("customers").add(added);
        server.store().object("contactVersions").addProperty("1001", "2");
        assertFalse(dbHolds(5));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(AppJob.waitFor(() -> dbHolds(5)));
        assertTrue(AppJob.shows(AppJob.route(home, new BARouterModel("contact")), "Dora"));
    }

    private static com.baidu.crm.customui.titlebar.BGATitleBar shownTitleBar(android.view.View view) {
        if (view instanceof com.baidu.crm.customui.titlebar.BGATitleBar && view.isShown()) {
            return (com.baidu.crm.customui.titlebar.BGATitleBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                com.baidu.crm.customui.titlebar.BGATitleBar bar = shownTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    private static boolean dbHolds(long id) {
        return MainActivity.getDaoSession().getContactItemModelDao().load(id) != null;
    }

    /** Whether the local database holds every customer the server has (the main screen's load). */
    private boolean dbHoldsTheCustomers() {
        return server.store().where("customers", item -> !dbHolds(item.get("id").getAsLong())).isEmpty();
    }

    // The customer list's 新客户 lists the new customers; adding one makes it a customer on
    // the server and its button 已添加, with no network toast.
    @Test
    public void newCustomerIsAdded() throws Exception {
        com.baidu.newbridge.view.guide.SailTaskGuideManger.getInstance().setGuided();
        com.baidu.newbridge.activity.MainFastActivity home = AppJob.main();
        home.mainActivity.mainTabView.selectTab("message");
        AppJob.idle();
        AppJob.tap(shownTitleBar(home.getWindow().getDecorView()).getRightCtv());
        Activity page = AppJob.page(AppJob.open(opened(home), "新客户"));
        assertTrue(AppJob.shows(page, "Chen"));
        assertFalse(texts(page).contains("Anna"));
        click(page, "添加");
        assertTrue(AppJob.waitFor(() -> "1".equals(customer("3").get("custStatus").getAsString())));
        TextView add = page.findViewById(R.id.btn_add_new_contact);
        assertEquals("已添加", add.getText().toString());
        assertFalse(add.isEnabled());
        assertFalse(ShadowToast.showedToast("当前网络不可用！"));
        AppJob.tap(page.findViewById(R.id.iv_return_main_contact));
        assertTrue(page.isFinishing());
    }

    // A customer's detail shows its data; black-listing it is stored by the server.
    @Test
    public void customerDetailBlackListsTheCustomer() throws Exception {
        BARouterModel model = new BARouterModel("contact");
        model.setPage("detail");
        model.addParams("contactId", "1");
        Activity page = AppJob.route(from, model);
        assertTrue(AppJob.shows(page, "13900000301"));
        assertTrue(texts(page).contains("核心客户"));
        ((SwitchButton) page.findViewById(R.id.black_sw)).setChecked(true);
        AppJob.idle();
        clickInDialog("确认");
        assertTrue(AppJob.waitFor(() -> "1".equals(customer("1").get("isBlackList").getAsString())));
    }

    // The home tab's 电话助手 lists the call records newest first; a row opens the record, whose number
    // can be black-listed and called back.
    @Test
    public void callRecordOpensAndItsNumberIsBlackListed() throws Exception {
        Activity main = AppJob.main();
        assertTrue(AppJob.shows(main, "电话助手"));
        Activity page = AppJob.page(AppJob.open(main, "电话助手"));
        assertTrue(AppJob.shows(page, "139 0000 0301"));
        String texts = texts(page);
        assertTrue(texts.indexOf("139 0000 0309") < texts.indexOf("139 0000 0301"));
        click(page, "139 0000 0301");
        Activity detail = opened(page);
        assertTrue(AppJob.shows(detail, "已接通 1分5秒"));
        click(detail, "将此号码拉黑");
        clickInDialog("广告推销");
        clickInDialog("确定");
        assertTrue(AppJob.waitFor(() -> server.store().find("phoneBlacklist", "phoneNum", "13900000301") != null));
        assertEquals("广告推销", server.store().find("phoneBlacklist", "phoneNum", "13900000301").get("reason").getAsString());

        // call back: the call to the real number is recorded, then the dialler opens with it
        click(detail, "回拨");
        assertTrue(AppJob.waitFor(() -> server.store().find("callOuts", "calleePhone", "13900000301") != null));
        AppJob.idle();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000301", dial.getData().toString());
    }

    // Once the call records load, the settings icon stands on the title bar's right-hand item and
    // opens the call settings; the left-hand item still goes back.
    @Test
    public void callListSettingsIconOpensTheCallSettings() throws Exception {
        com.baidu.newbridge.common.LoadingBaseActivity page = AppJob.route(from, new BARouterModel("call"));
        assertTrue(AppJob.shows(page, "139 0000 0301"));
        AppJob.tap(page.titleBar.getRightCtv());
        assertTrue(opened(page).getClass().getSimpleName().contains("CallSet"));
        AppJob.tap(page.titleBar.getLeftCtv());
        assertTrue(page.isFinishing());
    }

    // With the call assistant on, the call settings open the phone black-list; after 编辑 a
    // row swiped left shows 移除, which takes the number off on the server.
    @Test
    public void phoneBlackListRemovesANumber() throws Exception {
        JsonObject on = new JsonObject();
        on.addProperty("accId", 1001);
        on.addProperty("key", "privacy_call");
        on.addProperty("value", 1);
        server.store().list("appSwitches").add(on);
        BARouterModel model = new BARouterModel("call");
        model.setPage("set");
        Activity settings = AppJob.route(from, model);
        assertTrue(AppJob.waitFor(() -> ((SwitchButton) settings.findViewById(R.id.call_sw)).isChecked()));
        click(settings, "电话黑名单");
        Activity page = opened(settings);
        assertTrue(AppJob.shows(page, "13900000999"));
        assertTrue(texts(page).contains("13900000888"));
        click(page, "编辑");
        android.view.View row = (android.view.View) AppJob.find(page.getWindow().getDecorView(), "13900000999").getParent().getParent();
        swipeLeft(row);
        // the loading dialog's endless spin gets its frames only as the clock moves on
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        AppJob.tap(row.findViewById(R.id.delete));
        assertTrue(AppJob.waitFor(() -> server.store().list("phoneBlacklist").size() == 1));
        assertTrue(AppJob.waitFor(() -> !texts(page).contains("13900000999")));
        assertTrue(texts(page).contains("13900000888"));
    }

    /** A finger drawn from the right edge of the row to its left. */
    private static void swipeLeft(android.view.View row) throws InterruptedException {
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        float y = at[1] + row.getHeight() / 2f;
        float right = at[0] + row.getWidth() - 10;
        long time = android.os.SystemClock.uptimeMillis();
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, right, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 30, android.view.MotionEvent.ACTION_MOVE, right - i * 40, y, 0));
        }
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 330, android.view.MotionEvent.ACTION_UP, right - 400, y, 0));
        AppJob.idle();
    }

    // The call settings show the privacy-call switch; the black-list opens only with it on,
    // and turning it on is stored.
    @Test
    public void callSettingsTurnThePrivacyCallOn() throws Exception {
        BARouterModel model = new BARouterModel("call");
        model.setPage("set");
        Activity page = AppJob.route(from, model);
        assertTrue(AppJob.shows(page, "电话黑名单"));
        click(page, "电话黑名单");
        assertEquals("电话黑名单需要开启电话助手后使用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).peekNextStartedActivity());
        ((SwitchButton) page.findViewById(R.id.call_sw)).setChecked(true);
        assertTrue(AppJob.waitFor(() -> server.store().find("appSwitches", "key", "privacy_call") != null
                && server.store().find("appSwitches", "key", "privacy_call").get("value").getAsInt() == 1));
        click(page, "电话黑名单");
        assertTrue(opened(page).getClass().getSimpleName().contains("BlackList"));
    }

    // The search page of the customer list finds the customers whose name holds the word.
    @Test
    public void customerSearchFindsByName() throws Exception {
        Activity list = AppJob.route(from, new BARouterModel("contact"));
        click(list, "重新加载");
        assertTrue(AppJob.shows(list, "张伟"));
        AppJob.tap(shownTitleBar(list.getWindow().getDecorView()).rightSecondaryCtv);
        Activity page = opened(list);
        EditText search = page.findViewById(R.id.title_bar_search);
        search.setText("An");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppJob.shows(page, "Anna"));
        assertFalse(texts(page).contains("Bo"));
    }

    private JsonObject customer(String id) {
        return server.store().find("customers", "id", id);
    }
    // The edit page shows the customer; a new name is saved on the server.
    @Test
    public void customerEditSavesANewName() throws Exception {
        BARouterModel model = new BARouterModel("contact");
        model.setPage("edit");
        model.addParams("data", new com.google.gson.Gson().fromJson("{\"id\":4,\"custName\":\"张伟\"}",
                com.baidu.newbridge.contact.model.ContactDetailModel.class));
        Activity page = AppJob.route(from, model);
        assertEquals("张伟", ((EditText) page.findViewById(R.id.et_contact_edit_custname)).getText().toString());
        com.baidu.newbridge.goods.UiSteps.type(page, R.id.et_contact_edit_custname, "张伟强");
        click(page, "保存");
        assertTrue(AppJob.waitFor(() -> "张伟强".equals(customer("4").get("custName").getAsString())));
        assertTrue(AppJob.waitFor(() -> "已保存".equals(ShadowToast.getTextOfLatestToast())));
    }

}
