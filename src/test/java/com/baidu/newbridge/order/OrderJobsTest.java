package com.baidu.newbridge.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.TextView;


import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.app.aipurchase.wxapi.WXPayEntryActivity;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.WeChatHost;
import com.baidu.newbridge.activity.WebOpenMiddleActivity;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.db.greendao.DownloadModelDao;
import com.baidu.newbridge.db.greendao.GreenDaoHelper;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.order.invoice.InvoiceDetailActivity;
import com.baidu.newbridge.order.list.activity.OrderListActivity;
import com.baidu.newbridge.order.list.constants.Order;
import com.baidu.newbridge.order.list.fragment.OrderListFragment;
import com.baidu.newbridge.order.list.model.OrderListModel;
import com.baidu.newbridge.order.refund.RefundRejectReasonActivity;
import com.baidu.newbridge.order.search.activity.OrderSearchActivity;
import com.baidu.newbridge.utils.download.down.DownLoadManger;
import com.baidu.newbridge.utils.download.listener.DownloadProgressListener;
import com.baidu.newbridge.utils.download.model.DownloadModel;
import com.baidu.poly.wallet.paychannel.ChannelPay;
import com.baidu.poly.wallet.paychannel.ChannelPayInfo;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.joda.time.LocalDate;
import org.json.JSONObject;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/**
 * Order jobs against the server stand-in with src/test/resources/stubserver/orders.json
 * (dated from the day the test runs: orders 5001 to ship, 5002 shipped with refund 7001 asked,
 * 5003 and 5005 to pay, 5004 received with refund 7002 whose goods came back, 5006 closed, and
 * 5007 to ship but older than the list's 91 days). The cashier is a billing host: its stand-in
 * answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/orders.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The home tab's 订单管理 entry opens the order list, as the seller starts. */
    private OrderListActivity orderList() throws Exception {
        Activity main = AppJob.main();
        assertTrue(AppJob.shows(main, "订单管理"));
        return AppJob.page(AppJob.open(main, "订单管理"));
    }

    /** The ids of the orders the selected tab lists, once it has loaded. */
    private static List<Long> listed(OrderListActivity list) throws Exception {
        List<Long> ids = new ArrayList<>();
        assertTrue(AppJob.waitFor(() -> {
            OrderListFragment tab = (OrderListFragment) list.tabAdapter.getCurrentFragment();
            ListAdapter rows = tab == null || tab.pageListView == null ? null : tab.pageListView.getListView().getAdapter();
            ids.clear();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                if (rows.getItem(i) instanceof OrderListModel) {
                    ids.add(((OrderListModel) rows.getItem(i)).getOrderId());
                }
            }
            return !ids.isEmpty();
        }));
        return ids;
    }

    // From the home tab the order list shows the orders of the last 91 days, newest first,
    // with their goods' prices (paid ones too, whose pay time the list reads as seconds); a sku
    // without a spec shows 默认; 待付款 lists only the unpaid orders
    @Test
    public void orderListShowsRecentOrdersByStatus() throws Exception {
        OrderListActivity list = orderList();
        assertEquals(Arrays.asList(5005L, 5001L, 5004L, 5002L, 5003L, 5006L), listed(list));
        String shown = UiSteps.texts(list);
        assertTrue(shown, shown.contains("待付款(2)\n") && shown.contains("5005\n复制\n等待买家付款\nPVC管件\n默认\n¥5.00\nx3"));
        AppJob.tap(list.selectTabView.findViewWithTag(Order.TO_BE_PAID.getTag()));
        assertEquals(Arrays.asList(5005L, 5003L), listed(list));
    }

    // A link naming a status opens the list on its tab; so does the legacy
    // orderList link with the status's tag
    @Test
    public void statusLinkOpensItsTab() throws Exception {
        OrderListActivity list = linked("aipurchase://open.app/order/toBeDelivered");
        assertEquals(Order.TO_BE_DELIVERED.getTag(), list.selectTabView.getSelectTab());
        assertEquals(Arrays.asList(5001L), listed(list));
        String legacy = "{\"naModule\":\"orderList\",\"naParam\":\"{\\\"tab\\\":\\\"10\\\"}\"}";
        list = linked("aipurchase://open.app?params=" + Uri.encode(legacy));
        assertEquals(Order.TO_BE_PAID.getTag(), list.selectTabView.getSelectTab());
        assertEquals(Arrays.asList(5005L, 5003L), listed(list));
    }

    private static OrderListActivity linked(String url) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Activity middle = Robolectric.buildActivity(WebOpenMiddleActivity.class, link).setup().get();
        return AppJob.page(shadowOf(middle).getNextStartedActivity());
    }

    // A refund whose goods came back is rejected from the list's 退货退款中 tab: its page
    // counts down to the automatic refund; the reason is picked, the explanation (asked for when
    // empty) typed and a proof photo uploaded; the server keeps the reason, the text and the
    // photo, and the refund is refused
    @Test
    public void rejectingAReturnedGoodsRefund() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OrderListActivity list = orderList();
        AppJob.tap(list.selectTabView.findViewWithTag(Order.AFTER_SALES.getTag()));
        assertTrue(listed(list).contains(5004L));
        UiSteps.click(list, "买家已回寄");
        Activity refund = UiSteps.opened(list);
        assertTrue(AppJob.shows(refund, "拒绝退款"));
        String shown = UiSteps.texts(refund);
        assertTrue(shown, shown.contains("系统将在在4天23小时") && shown.contains("铜芯电缆\nBV 2.5平方\n¥300.00\nx1"));
        UiSteps.click(refund, "拒绝退款");
        RefundRejectReasonActivity reject = UiSteps.opened(refund);
        AppJob.tap(reject.reasonSelectView);
        AppJob.idle();
        UiSteps.clickInDialog("退回商品已损坏");
        UiSteps.click(reject, "提交");
        assertEquals("请填写补充拒绝说明", ShadowToast.getTextOfLatestToast());
        UiSteps.type(reject, R.id.edit, "外皮破损");

        AppJob.tap(reject.findViewById(R.id.add));
        AppJob.idle();
        UiSteps.clickInDialog("拍照");
        Activity camera = UiSteps.opened(reject);
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, null);
        String photo = shadowOf(camera).getResultIntent().getStringExtra("INTENT_IMAGE_URL");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UiSteps.returnResult(camera, reject);
        assertTrue(AppJob.waitFor(() -> !reject.uploadImgView.getData().isEmpty()));

        UiSteps.click(reject, "提交");
        assertTrue(AppJob.waitFor(reject::isFinishing));
        JsonObject stored = server.store().find("refunds", "refundId", "7002");
        assertEquals(301, stored.get("refundStatus").getAsInt());
        assertEquals("退回商品已损坏", stored.get("rejectReason").getAsString());
        assertEquals("外皮破损", stored.get("rejectExplain").getAsString());
        assertEquals(reject.uploadImgView.getData().get(0), stored.getAsJsonArray("rejectProof").get(0).getAsString());
    }

    // Shipping order 5001 with a carrier picked from the server's list and a tracking number
    // stores the package and moves the order to shipped
    @Test
    public void shippingAnOrderStoresItsPackage() throws Exception {
        BARouterModel model = new BARouterModel("order");
        model.setPage("logisticsEdit");
        model.addParams("KEY_ORDER_ID", 5001L);
        Activity page = AppJob.route(from, model);
        assertTrue(AppJob.shows(page, "中通快递"));
        UiSteps.click(page, "中通快递");
        UiSteps.type(page, R.id.tracking_number_et, "ZT123");
        UiSteps.click(page, "确认发货");
        assertTrue(AppJob.waitFor(page::isFinishing));
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = server.store().find("orders", "orderId", "5001");
        assertEquals(500, order.get("status").getAsInt());
        JsonObject pack = order.getAsJsonArray("packages").get(0).getAsJsonObject();
        assertEquals("中通快递", pack.get("expressName").getAsString());
        assertEquals("ZT123", pack.get("trackingNumber").getAsString());
    }

    // The order list's search icon opens the search; searching by goods name lists only the
    // orders holding those goods
    @Test
    public void searchingOrdersByGoodsName() throws Exception {
        OrderListActivity list = orderList();
        TextView searchIcon = list.titleBar.getRightCtv();
        assertNotNull(searchIcon.getCompoundDrawables()[0]);
        AppJob.tap(searchIcon);
        OrderSearchActivity page = AppJob.page(shadowOf(list).getNextStartedActivity());
        page.searchView.getSearchEdit().setText("钢管");
        AppJob.idle();
        UiSteps.click(page, "搜索商品名是钢管的订单");
        assertTrue(AppJob.shows(page, "镀锌钢管"));
        String shown = UiSteps.texts(page);
        assertTrue(shown, !shown.contains("不锈钢螺丝") && !shown.contains("铝合金型材"));
    }

    // In the order list's date filter a start date is picked, then 近7天: the quick range is
    // the one confirmed, and the list shows the orders of the last 7 days
    @Test
    public void aQuickRangeChosenAfterACustomDateFiltersTheList() throws Exception {
        OrderListActivity list = orderList();
        assertTrue(listed(list).contains(5006L));
        pickStartDay(list, 20);
        AppJob.tap(list.filterView.lastSevenDayView);
        AppJob.tap(list.filterView.confirmView);
        assertEquals("近7天", list.filterButton.getText().toString());
        assertTrue(AppJob.waitFor(() -> !UiSteps.texts(list).contains("5006\n")));
        assertEquals(Arrays.asList(5005L, 5001L, 5004L, 5002L, 5003L), listed(list));
    }

    // A custom range of more than six months is refused: the tab opened next still lists the
    // last 91 days (5001 to ship, not the older 5007)
    @Test
    public void aRangeOverSixMonthsIsRefused() throws Exception {
        OrderListActivity list = orderList();
        assertTrue(listed(list).contains(5001L));
        pickStartDay(list, 200);
        AppJob.tap(list.filterView.confirmView);
        assertEquals("订单时间筛选跨度仅支持6个月内", ShadowToast.getTextOfLatestToast());
        AppJob.tap(list.selectTabView.findViewWithTag(Order.TO_BE_DELIVERED.getTag()));
        assertEquals(Arrays.asList(5001L), listed(list));
    }

    /** Opens the list's date filter and picks the start day the given number of days back. */
    private static void pickStartDay(OrderListActivity list, int daysBack) throws Exception {
        AppJob.tap(list.filterButton);
        AppJob.tap(list.filterView.startTimeView);
        list.filterView.calendar.check(new LocalDate().minusDays(daysBack));
    }

    private Activity refundPage() throws Exception {
        BARouterModel model = new BARouterModel("order");
        model.setPage("refund");
        model.addParams("orderId", "5002");
        model.addParams("refundId", "7001");
        model.addParams("passportId", "buyer-2");
        Activity page = AppJob.route(from, model);
        assertTrue(AppJob.shows(page, "同意申请"));
        return page;
    }

    // Agreeing to the return of refund 7001 with the chosen return address stores the address
    @Test
    public void agreeingToAReturnStoresTheAddress() throws Exception {
        Activity page = refundPage();
        UiSteps.click(page, "同意申请");
        Activity addresses = UiSteps.opened(page);
        assertTrue(AppJob.shows(addresses, "王五"));
        UiSteps.click(addresses, "王五");
        UiSteps.click(addresses, "同意退货");
        assertTrue(AppJob.waitFor(addresses::isFinishing));
        JsonObject refund = server.store().find("refunds", "refundId", "7001");
        assertEquals(200, refund.get("refundStatus").getAsInt());
        assertEquals("王五", refund.getAsJsonObject("expressInfo").get("refundName").getAsString());
    }

    // Rejecting refund 7001 with a reason stores the reason and closes the page
    @Test
    public void rejectingARefundStoresTheReason() throws Exception {
        Activity page = refundPage();
        UiSteps.click(page, "拒绝申请");
        UiSteps.typeInDialog(R.id.input_edt, "商品无质量问题");
        UiSteps.clickInDialog("确定");
        assertTrue(AppJob.waitFor(page::isFinishing));
        JsonObject refund = server.store().find("refunds", "refundId", "7001");
        assertEquals(201, refund.get("refundStatus").getAsInt());
        assertEquals("商品无质量问题", refund.get("rejectReason").getAsString());
    }

    // The packages of shipped order 5002 show their carrier, number and latest tracking entry
    @Test
    public void trackingAShippedOrder() throws Exception {
        BARouterModel model = new BARouterModel("order");
        model.setPage("logisticsList");
        model.addParams("orderId", 5002L);
        Activity page = AppJob.route(from, model);
        assertTrue(AppJob.shows(page, "已签收"));
        String shown = UiSteps.texts(page);
        assertTrue(shown, shown.contains("顺丰速运") && shown.contains("SF0001"));
    }

    // Contacting the buyer from the detail of order 5001 opens the chat with that buyer in
    // the session the server made for the two
    @Test
    public void contactingTheBuyerOpensTheChat() throws Exception {
        Activity page = orderDetail("5001");
        assertTrue(AppJob.shows(page, "联系买家"));
        UiSteps.click(page, "联系买家");
        assertTrue(AppJob.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        SessionListModel session = (SessionListModel) AppJob.params(chat).get(ChatActivity.INTENT_SESSION_DATA);
        assertEquals("20001", session.getToId());
        assertEquals("张三", session.getDisplayName());
        assertEquals("1001_20001", session.getSessionId());
    }

    private Activity orderDetail(String orderId) throws Exception {
        BARouterModel model = new BARouterModel("order");
        model.setPage("detail");
        model.addParams("orderId", orderId);
        return AppJob.route(from, model);
    }

    // Viewing the invoice of order 5002 from its detail downloads the invoice's PDF from
    // the server and opens the viewer on the downloaded file (the viewer's PdfRenderer has no
    // native side under Robolectric, so the page is not drawn here). On the same route:
    // the download reports its progress to the download listeners and leaves the finished
    // download's record (URL, path, size) in the download table.
    @Test
    public void viewingAnInvoiceDownloadsAndShowsIt() throws Exception {
        Activity page = orderDetail("5002");
        assertTrue(AppJob.shows(page, "查看开票"));
        List<Float> progress = new ArrayList<>();
        List<DownloadModel> done = new ArrayList<>();
        DownLoadManger.getInstance(page).addListener(new DownloadProgressListener() {
            @Override
            public void onProgress(DownloadModel model, float percent, long remaining) {
                progress.add(percent);
            }

            @Override
            public void onDownloadSuccess(DownloadModel model) {
                done.add(model);
            }

            @Override
            public void onDownloadFail(DownloadModel model) {
            }

            @Override
            public void onDownloadCancel(DownloadModel model) {
            }
        });
        UiSteps.click(page, "查看开票");
        assertTrue(AppJob.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(InvoiceDetailActivity.class.getName(), viewer.getComponent().getClassName());
        File file = new File(String.valueOf(AppJob.params(viewer).get(InvoiceDetailActivity.KEY_PATH)));
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Invoice 8001"));
        assertTrue(AppJob.waitFor(() -> !done.isEmpty()));
        assertEquals(100f, progress.get(progress.size() - 1), 0.01f);
        DownloadModel record = GreenDaoHelper.getInstance(page).getDaoSession().getDownloadModelDao()
                .queryBuilder().where(DownloadModelDao.Properties.UrlMd5.eq(done.get(0).urlMd5)).unique();
        assertEquals(server.baseUrl() + "/files/invoice-8001.pdf", record.url);
        assertEquals(DownLoadManger.STATE_DONE, record.state);
        assertTrue(record.size > 0);
        assertEquals(record.size, new File(record.filePath).length());
        // the download table's session is kept for the whole test run
        GreenDaoHelper.getInstance(page).getDaoSession().getDownloadModelDao().deleteAll();
    }

    // Error path: an invoice whose file can't be downloaded closes the loading dialog and
    // says 查看发票失败, and opens no viewer
    @Test
    public void anInvoiceThatFailsToDownloadSaysSo() throws Exception {
        server.store().find("invoices", "invoiceId", "8001").addProperty("invoiceUrl", "/files/missing.pdf");
        Activity page = orderDetail("5002");
        UiSteps.click(page, "查看开票");
        assertTrue(AppJob.waitFor(() -> "查看发票失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(page).peekNextStartedActivity());
    }

    // The cashier hands a WeChat payment to the app's channel, which opens WeChat; WeChat's
    // answer comes back through the pay entry activity to the cashier's callback: a success is
    // paid (0), and the entry closes
    @Test
    public void weChatPayResultReturnsThroughItsEntry() throws Exception {
        WeChatHost.install();
        ChannelPayInfo info = new ChannelPayInfo();
        info.channel = "BAIDU-SUPER-WECHAT-WISE";
        info.payInfo = new JSONObject().put("appid", "wx-app").put("partnerid", "1900000109")
                .put("prepayid", "wx-prepay-901").put("packagealias", "Sign=WXPay").put("noncestr", "n901")
                .put("timestamp", "1765670400").put("sign", "sign901");
        AtomicInteger result = new AtomicInteger(-1);
        new ChannelPay().pay(from, info, (code, msg) -> result.set(code));
        assertEquals(-1, result.get());

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = "wx-prepay-901";
        Bundle fields = new Bundle();
        resp.toBundle(fields);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                WeChatHost.answer(WXPayEntryActivity.class, fields)).setup().get();
        assertEquals(0, result.get());
        assertTrue(entry.isFinishing());
    }
}
