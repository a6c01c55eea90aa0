/*
 * Drives the shop, name card and main products pages under Robolectric against a StubServer loaded
 * from shop.json. Each test opens a page through a BARouterModel route from a bare host Activity,
 * then taps, types and hands activity results over by hand. setUp starts the server anew before
 * each test and tearDown stops it. Assertions check both what a page shows and what the server
 * stored, read back through record for account 1001. The first helper picks out the view a step
 * needs, such as the edit box on a form.
 */
package com.baidu.newbridge.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.map.ui.BaiDuMapPoiActivity;
import com.baidu.newbridge.view.flow.EditFlowItemView;
import com.baidu.newbridge.shell.DeviceJobsTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Shop jobs against the server stand-in with the shop data
 * (src/test/resources/stubserver/shop.json), each opened by its route and followed by taps.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * Assigned in setUp and stopped in tearDown; record, the logo test and the SMS test read its
     * store, and the logo test also reads its base URL.
     */
    private StubServer server;
    /**
     * An empty Activity whose only role is to be the starting point handed to every AppJob.route
     * call.
     */
    private Activity from;

    @Before
    public void setUp() throws Exception {
        // Assigned before each test, so the saves made by one test are not read by the next
        // through this field.
        server = AppJob.start(new File("src/test/resources/stubserver/shop.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The null check covers a setUp that threw before the server was assigned, so tearDown
        // does not fail on top of that error.
        if (server != null) {
            server.stop();
        }
    }

    // The shop overview shows the shop from the server.
    @Test
    public void shopOverviewShowsTheShop() throws Exception {
        Activity page = AppJob.route(from, new BARouterModel("shop"));
        assertTrue(AppJob.shows(page, "示例五金店"));
        assertTrue(UiSteps.texts(page).contains("2027-12-31"));
        logoShows(page.findViewById(com.baidu.crm.app.aipurchase.R.id.iv_shop_logo));
    }

    // the logo's picture fills its square, so its placeholder shows while no picture is loaded
    private static void logoShows(View logo) throws InterruptedException {
        // Equal heights show that the inner picture view spans the whole logo container; reachable
        // is called on the picture before its height is read.
        View picture = logo.findViewById(com.baidu.crm.app.aipurchase.R.id.head_img_iv);
        AppJob.reachable(picture);
        assertEquals(logo.getHeight(), picture.getHeight());
    }

    // A shop field is edited on its one-field page: a bad e-mail is refused, a good one is
    // saved by the server.
    @Test
    public void shopEmailIsEditedOnItsFormPage() throws Exception {
        Activity shop = AppJob.route(from, new BARouterModel("shop"));
        assertTrue(AppJob.shows(shop, "店铺资料"));
        Activity edit = AppJob.page(AppJob.open(shop, "店铺资料"));
        assertTrue(AppJob.shows(edit, "seller@example.com"));
        Activity form = AppJob.page(AppJob.open(edit, "seller@example.com"));
        // first walks the whole window depth-first, so the input taken is the first visible
        // EditText on the form.
        EditText input = first(form.getWindow().getDecorView(), EditText.class);
        input.setText("not-an-email");
        AppJob.tap(AppJob.find(form.getWindow().getDecorView(), "保存"));
        // Runs pending work so the toast raised by the refused save can be read.
        AppJob.idle();
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        // The stored e-mail is still the seeded one, which shows that the refused value never
        // reached the server.
        assertEquals("seller@example.com", record("shops").get("email").getAsString());
        // the title bar takes a second tap only after 600 ms
        Thread.sleep(700);
        input.setText("shop@example.com");
        AppJob.tap(AppJob.find(form.getWindow().getDecorView(), "保存"));
        // Checked through waitFor, not right after the tap, because the save lands on the server
        // after the tap returns; the form then finishing shows that the page closes once the save
        // is done.
        assertTrue(AppJob.waitFor(() -> "shop@example.com".equals(record("shops").get("email").getAsString())));
        assertTrue(AppJob.waitFor(form::isFinishing));
    }

    // The shop logo is replaced from its row on the edit page: picked from the gallery,
    // cropped, uploaded, and saved to the shop on the server.
    @Test
    public void theShopLogoIsReplaced() throws Exception {
        // A 300 by 300 solid blue bitmap is enough for the crop and upload steps; its pixels are
        // never checked afterwards.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // a picture of the device's gallery, outside the app's own folders
        File file = File.createTempFile("shop-logo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Gallery takes its file from this static path, and it is registered under the media
        // authority that the content URI in the picker's result points to.
        DeviceJobsTest.Gallery.path = file.getAbsolutePath();
        Robolectric.setupContentProvider(DeviceJobsTest.Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity shop = AppJob.route(from, new BARouterModel("shop"));
        assertTrue(AppJob.shows(shop, "店铺资料"));
        Activity edit = AppJob.page(AppJob.open(shop, "店铺资料"));
        assertTrue(AppJob.shows(edit, "店铺Logo"));
        logoShows(edit.findViewById(com.baidu.crm.app.aipurchase.R.id.avatar));
        Intent toPicker = AppJob.open(edit, "店铺Logo");
        Activity picker = AppJob.page(toPicker);
        // Robolectric delivers no results between activities on its own, so two are fed in turn:
        // the picker gets the gallery answer naming image 7, then the edit page gets the picker's
        // own result intent.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(edit).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppJob.idle();
        // Handling the picked picture makes the edit page start the crop page; its intent is taken
        // from the edit page's queue of started activities.
        Intent toCrop = shadowOf(edit).getNextStartedActivity();
        Activity crop = AppJob.page(toCrop);
        UiSteps.click(crop, "确定");
        assertTrue(AppJob.waitFor(crop::isFinishing));
        // The crop result goes back to the edit page, which leads to the upload and the shop save
        // that are checked next.
        shadowOf(edit).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The new logo must point at the server's icon endpoint under its base URL, and exactly
        // one stored icon shows that one upload took place.
        assertTrue(AppJob.waitFor(() -> record("shops").get("logo").getAsString().startsWith(server.baseUrl() + "/aff/icon?id=")));
        assertEquals(1, server.store().list("icons").size());
    }

    // The main products page shows the current products; one added is sent with them for
    // review.
    @Test
    public void aMainProductIsAddedAndSentForReview() throws Exception {
        // Leaves 垫片 typed into a new product box next to the products the page already shows.
        Activity page = mainProductsWithTyped("垫片");
        assertTrue(UiSteps.texts(page).contains("螺母"));
        UiSteps.click(page, "提交");
        assertTrue(AppJob.waitFor(() -> UiSteps.dialogTexts().contains("您已提交")));
        JsonObject review = record("majorInfo").getAsJsonArray("reviewInfo").get(0).getAsJsonObject();
        // The review list keeps the existing products in order with the typed word last,
        // serialized as a JSON array: 螺丝, 螺母, then 垫片.
        assertEquals("[\"螺丝\",\"螺母\",\"垫片\"]", review.get("list").toString());
    }

    // A tap on the page below the products, where the finger lands between pixels, ends
    // the word being typed and keeps it among the products.
    @Test
    public void aTapBelowTheProductsKeepsTheTypedWord() throws Exception {
        Activity page = mainProductsWithTyped("垫片");
        View products = page.findViewById(com.baidu.crm.app.aipurchase.R.id.main_product);
        View scroll = page.findViewById(com.baidu.crm.app.aipurchase.R.id.scroll);
        // Both coordinates carry a .5 fraction so the touch lands between pixels; y sits 20.5
        // pixels above the scroll view's bottom edge, under the product list.
        float x = 100.5f, y = scroll.getHeight() - 20.5f;
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 80 ms apart at the same point form a tap, not a drag.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        AppJob.idle();
        // No visible EditFlowItemView is left, so the typing box has closed, while 垫片 stays among
        // the product texts.
        assertNull(first(products, EditFlowItemView.class));
        assertTrue(AppJob.texts(products).contains("垫片"));
    }

    // A name card field is edited on its form page and saved by the server.
    @Test
    public void nameCardFieldIsSaved() throws Exception {
        Activity card = AppJob.route(from, new BARouterModel("nameCard"));
        assertTrue(AppJob.shows(card, "seller01"));
        Activity form = AppJob.page(AppJob.open(card, "seller01"));
        EditText input = first(form.getWindow().getDecorView(), EditText.class);
        input.setText("wx-new");
        AppJob.tap(AppJob.find(form.getWindow().getDecorView(), "保存"));
        // wechatNumber is the stored field that holds the seller01 value shown on the card.
        assertTrue(AppJob.waitFor(() -> "wx-new".equals(record("nameCards").get("wechatNumber").getAsString())));
        // A second route checks that the new value is shown when the card page is built again.
        Activity again = AppJob.route(from, new BARouterModel("nameCard"));
        assertTrue(AppJob.shows(again, "wx-new"));
    }

    // The name card's shop info page shows the shop.
    @Test
    public void nameCardShopInfoShowsTheShop() throws Exception {
        Activity card = AppJob.route(from, new BARouterModel("nameCard"));
        assertTrue(AppJob.shows(card, "seller01"));
        View more = card.findViewById(com.baidu.crm.app.aipurchase.R.id.ll_more);
        more.performClick();
        AppJob.idle();
        // UiSteps.opened yields the page that the tap on ll_more started from the card.
        Activity shop = UiSteps.opened(card);
        assertTrue(AppJob.shows(shop, "示例五金店"));
    }

    // The phone is shown masked and changed with the SMS code the server sent.
    @Test
    public void phoneIsChangedWithTheSmsCode() throws Exception {
        Activity card = AppJob.route(from, new BARouterModel("nameCard"));
        assertTrue(AppJob.shows(card, "13800000001"));
        Activity show = AppJob.page(AppJob.open(card, "13800000001"));
        // The display page masks the middle four digits, so 13800000001 is shown as 138****0001.
        assertTrue(AppJob.shows(show, "138****0001"));
        Activity change = AppJob.page(AppJob.open(show, "更换手机号"));
        UiSteps.type(change, com.baidu.crm.app.aipurchase.R.id.et_phone, "13900000009");
        change.findViewById(com.baidu.crm.app.aipurchase.R.id.btn_get_sms_check_change_encrypted_phone_activity).performClick();
        // A single entry in smsOutbox means one code was sent; its code field is then typed back
        // into the check box.
        assertTrue(AppJob.waitFor(() -> server.store().list("smsOutbox").size() == 1));
        String code = server.store().list("smsOutbox").get(0).getAsJsonObject().get("code").getAsString();
        UiSteps.type(change, com.baidu.crm.app.aipurchase.R.id.et_encrypted_check_num, code);
        change.findViewById(com.baidu.crm.app.aipurchase.R.id.btn_save_encrypted_phone_change).performClick();
        assertTrue(AppJob.waitFor(() -> "13900000009".equals(record("nameCards").get("phoneNumber").getAsString())));
        assertTrue(AppJob.waitFor(() -> "手机号绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        // The change page hands the new number back to its caller under the phoneNum extra.
        assertEquals("13900000009", shadowOf(change).getResultIntent().getStringExtra("phoneNum"));
    }

    // The shop's address is picked on the map from its edit row, with the house number typed
    // under it; the server keeps it, the address stays editable and the row shows it whole.
    @Test
    public void theShopAddressIsPickedOnTheMap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds the preferences under the LocationClient and PoiSearch keys with one location and
        // two places; the search below must find 中关村大厦 among them.
        context.getSharedPreferences(LocationClient.PREFS, Context.MODE_PRIVATE).edit()
                .putString(LocationClient.KEY_LOCATION, "{\"latitude\":39.98,\"longitude\":116.31,\"province\":\"北京市\",\"city\":\"北京市\"}")
                .putString(PoiSearch.KEY_PLACES, "[{\"uid\":\"p1\",\"name\":\"中关村大厦\",\"address\":\"海淀区中关村大街27号\",\"province\":\"北京市\",\"city\":\"北京市\",\"area\":\"海淀区\",\"latitude\":39.98,\"longitude\":116.31},"
                        + "{\"uid\":\"p2\",\"name\":\"西单商场\",\"address\":\"西城区西单北大街\",\"province\":\"北京市\",\"city\":\"北京市\",\"area\":\"西城区\",\"latitude\":39.91,\"longitude\":116.37}]")
                .commit();
        LocationClient.setAgreePrivacy(true);
        Activity shop = AppJob.route(from, new BARouterModel("shop"));
        assertTrue(AppJob.shows(shop, "店铺资料"));
        Activity edit = AppJob.page(AppJob.open(shop, "店铺资料"));
        assertTrue(AppJob.shows(edit, "中关村大街1号"));
        // No text on the edit page may read null, as a row built from an absent address part
        // would.
        assertFalse(UiSteps.texts(edit).contains("null"));
        Intent toForm = AppJob.open(edit, "中关村大街1号");
        Activity form = AppJob.page(toForm);
        Intent toMap = AppJob.open(form, "中关村大街1号");
        BaiDuMapPoiActivity map = AppJob.page(toMap);
        map.addressEdit.setText("中关村");
        // Firing the search action on the address box runs the place search for the typed word.
        map.addressEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppJob.shows(map, "中关村大厦"));
        AppJob.tap(AppJob.find(map.getWindow().getDecorView(), "中关村大厦"));
        AppJob.tap(AppJob.find(map.getWindow().getDecorView(), "确定"));
        // The map's result is handed to the form by hand, in the same way as the picker's result
        // in the logo test.
        shadowOf(form).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertTrue(AppJob.shows(form, "中关村大厦"));
        first(form.getWindow().getDecorView(), EditText.class).setText("3层");
        AppJob.tap(AppJob.find(form.getWindow().getDecorView(), "保存"));
        assertTrue(AppJob.waitFor(form::isFinishing));
        // The stored addressV2 keeps the picked place as addr and the typed detail separately as
        // userDetail, and marks the address editable.
        JsonObject address = record("shops").getAsJsonObject("addressV2");
        assertEquals("中关村大厦", address.get("addr").getAsString());
        assertEquals("3层", address.get("userDetail").getAsString());
        assertTrue(address.get("editable").getAsBoolean());
        shadowOf(edit).receiveResult(toForm, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The edit row joins addr and userDetail with no separator, so 中关村大厦 and 3层 show as
        // 中关村大厦3层.
        assertTrue(AppJob.shows(edit, "中关村大厦3层"));
        // opened again, the address is still the editable row
        Activity shopAgain = AppJob.route(from, new BARouterModel("shop"));
        assertTrue(AppJob.shows(shopAgain, "店铺资料"));
        Activity again = AppJob.page(AppJob.open(shopAgain, "店铺资料"));
        assertTrue(AppJob.shows(again, "中关村大厦3层"));
    }

    /**
     * Opens the main products page, which shows 螺丝, and in edit mode types the word into a new
     * product's box.
     */
    private Activity mainProductsWithTyped(String word) throws Exception {
        // The shopInfo route with the mainGoods page opens the main products page rather than the
        // shop overview.
        BARouterModel model = new BARouterModel("shopInfo");
        model.setPage("mainGoods");
        Activity page = AppJob.route(from, model);
        assertTrue(AppJob.shows(page, "螺丝"));
        UiSteps.click(page, "编辑");
        UiSteps.click(page, "添加产品词");
        // Tapping 添加产品词 must already have put an EditFlowItemView inside main_product; the first
        // visible one's EditText takes the word.
        first(first(page.findViewById(com.baidu.crm.app.aipurchase.R.id.main_product), EditFlowItemView.class), EditText.class).setText(word);
        return page;
    }

    /**
     * Returns the entry of the named list whose accId is 1001, the only account these lookups ever
     * use.
     */
    private JsonObject record(String list) {
        return server.store().find(list, "accId", "1001");
    }

    /**
     * Depth-first search for the first view of the given type that is visible and shown, or null
     * when there is none; a hidden group of that type is not returned, but its children are still
     * searched.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        // isShown also needs every ancestor to be visible and the view to be attached, so a
        // visible view inside a gone parent is skipped.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
