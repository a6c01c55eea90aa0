package com.baidu.newbridge.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.CookieManager;

import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.db.greendao.GreenDaoHelper;
import com.baidu.newbridge.view.guide.SailTaskGuideManger;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.inquiry.activity.InquiryManagerActivity;
import com.baidu.newbridge.mine.msgcenter.InquiryDetailActivity;
import com.baidu.newbridge.mine.msgcenter.presenter.MsgABTest;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.order.invoice.InvoiceDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Message-centre and enquiry jobs against the server stand-in with
 * src/test/resources/stubserver/chat.json (clues 5001-5008: six enquiries of types 8 and 9, two
 * of them open, one expired, one closed older-format (origin 1) one without contact, one with a
 * status tag (已报价), one (5001) with a pdf and a txt attachment; a data daily and a card message;
 * the seller's config with its daily help page; an order (6001) with an electronic invoice).
 */
@RunWith(RobolectricTestRunner.class)
// a phone's screen, where the message tab shows its strip and several conversations together
@Config(qualifiers = "w360dp-h760dp")
public class MessageCentreJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/chat.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The message tab of the main screen, as the user opens it. */
    private MainFastActivity messageTab() {
        // signed in at the splash, which marks the growth guide done (tabs go back to home until then)
        SailTaskGuideManger.getInstance().setGuided();
        MainFastActivity main = AppJob.main();
        main.mainActivity.mainTabView.selectTab("message");
        return main;
    }

    // The message tab shows each message type's unread count and opens the type's list,
    // whose rows draw with their status tags; opening a message there marks it read
    @Test
    public void messageTabOpensOneTypeAndReadsOnOpen() throws Exception {
        MainFastActivity main = messageTab();
        assertTrue(AppJob.shows(main, "2条新线索"));
        assertTrue(AppJob.texts(main.getWindow().getDecorView()).contains("2条新询价"));
        UiSteps.click(main, "留言询价");
        Activity page = UiSteps.opened(main);
        assertTrue(AppJob.shows(page, "吴女士"));
        View shown = page.getWindow().getDecorView();
        assertFalse(AppJob.texts(shown).contains("赵先生"));
        shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));

        AppJob.tap(AppJob.find(shown, "吴女士"));
        assertTrue(AppJob.waitFor(() -> "1".equals(Store.text(server.store().find("clues", "msgId", "5008"), "unRead"))));

        // the data daily opens its first message's page, a full URL, whose 帮助 opens the help
        // page the stored config names
        UiSteps.click(main, "数据日报");
        assertTrue(AppJob.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null));
        Intent daily = Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(String.valueOf(AppJob.params(daily).get("INTENT_URL")).startsWith(server.baseUrl() + "/"));
        Intent help = AppJob.open(AppJob.page(daily), "帮助");
        assertEquals(server.baseUrl() + "/affview/diaryhelp", AppJob.params(help).get("INTENT_URL"));
    }

    // With no buyer conversation: 暂无消息 stands where the conversations would be,
    // and the notices row and each entry of the strip stay on the tab and open their pages
    @Test
    public void messageTabWithoutConversationsKeepsNoticesAndStrip() throws Exception {
        server.store().remove("sessions", "fromId", "1001");
        MainFastActivity main = messageTab();
        assertTrue(AppJob.shows(main, "暂无消息"));
        assertTrue(AppJob.shows(main, "您有3条系统通知未读"));
        assertTrue(AppJob.shows(main, "2条新询价"));
        for (String entry : new String[]{"您有3条系统通知未读", "留言询价", "线索推荐", "数据日报", "我的名片"}) {
            UiSteps.click(main, entry);
            assertTrue(entry, AppJob.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null));
            Shadows.shadowOf(main).getNextStartedActivity();
        }
    }

    // A seller outside the A/B test group (the B2B_AB_SID cookie the web pages set) gets the
    // older-format list; opening a message there opens the enquiry detail and marks it read
    @Test
    public void olderFormatListOpensTheEnquiryDetail() throws Exception {
        CookieManager.getInstance().setCookie(BridgeGatewayApi.getBaseUrl(), "B2B_AB_SID=120");
        MsgABTest.getInstance().release();
        try {
            MainFastActivity main = messageTab();
            assertTrue(AppJob.shows(main, "线索推荐"));
            UiSteps.click(main, "线索推荐");
            Activity page = UiSteps.opened(main);
            assertTrue(AppJob.shows(page, "赵先生"));
            assertNotNull(page.findViewById(com.baidu.crm.app.aipurchase.R.id.jiayoubao));

            page.findViewById(com.baidu.crm.app.aipurchase.R.id.layout_content).performClick();
            Intent next = Shadows.shadowOf(page).getNextStartedActivity();
            assertEquals(InquiryDetailActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(AppJob.waitFor(() -> "1".equals(Store.text(server.store().find("clues", "msgId", "5001"), "unRead"))));
        } finally {
            CookieManager.getInstance().removeAllCookies(null);
            MsgABTest.getInstance().release();
        }
    }

    /** The enquiry list as the home screen's 询盘管理 service opens it. */
    private InquiryManagerActivity openEnquiries() throws Exception {
        ClickUtils.openNative(from, "appEnquiry", "询盘管理", null);
        InquiryManagerActivity list = UiSteps.opened(from);
        assertTrue(AppJob.shows(list, "赵先生"));
        return list;
    }

    // The enquiry list shows the response rate, one list per response status, and the type
    // and date conditions refresh the lists
    @Test
    public void enquiryListShowsTheRateAndFiltersByStatusTypeAndDate() throws Exception {
        server.store().find("clues", "msgId", "5003").addProperty("createTime", System.currentTimeMillis() - 86400000L);
        InquiryManagerActivity list = openEnquiries();
        assertTrue(AppJob.shows(list, "83%"));
        assertEquals("6", ((android.widget.TextView) list.findViewById(com.baidu.crm.app.aipurchase.R.id.receive_num)).getText().toString());
        assertEquals("1", ((android.widget.TextView) list.findViewById(com.baidu.crm.app.aipurchase.R.id.wait_response_num)).getText().toString());

        UiSteps.click(list, "已响应");
        assertTrue(AppJob.shows(list, "周经理"));
        assertFalse(AppJob.texts(list.getWindow().getDecorView()).contains("赵先生"));

        UiSteps.click(list, "全部");
        UiSteps.click(list, "询盘类型");
        AppJob.tap(AppJob.find(list.getWindow().getDecorView(), "店铺询盘"));
        assertTrue(AppJob.waitFor(() -> !AppJob.texts(list.getWindow().getDecorView()).contains("赵先生")));
        assertTrue(AppJob.texts(list.getWindow().getDecorView()).contains("孙先生"));

        // 5003 came in yesterday, the others over nine months ago; three to nine months ago holds none
        UiSteps.click(list, "询盘时间");
        UiSteps.click(list, "昨天");
        UiSteps.click(list, "确定");
        assertTrue(AppJob.waitFor(() -> !AppJob.texts(list.getWindow().getDecorView()).contains("询价：不锈钢板")));
        assertTrue(AppJob.texts(list.getWindow().getDecorView()).contains("询价：膨胀螺栓"));
        UiSteps.click(list, "昨天");
        UiSteps.click(list, "三个月前询盘");
        UiSteps.click(list, "确定");
        assertTrue(AppJob.shows(list, "去商机广场"));
        assertFalse(AppJob.texts(list.getWindow().getDecorView()).contains("询价：膨胀螺栓"));
    }

    // An enquiry of the list opens its detail, where the seller rates it
    @Test
    public void enquiryOpensItsDetailWhereItIsRated() throws Exception {
        InquiryManagerActivity list = openEnquiries();
        UiSteps.click(list, "已响应");
        assertTrue(AppJob.shows(list, "寻源：镀锌钢管"));
        AppJob.tap(AppJob.find(list.getWindow().getDecorView(), "寻源：镀锌钢管"));
        InquiryDetailActivity detail = UiSteps.opened(list);
        assertTrue(AppJob.shows(detail, "周经理"));

        UiSteps.click(detail, "否");
        assertTrue(AppJob.waitFor(() -> "neg".equals(Store.text(server.store().find("clues", "msgId", "5005"), "feedback"))));
        assertFalse(detail.findViewById(com.baidu.crm.app.aipurchase.R.id.no_btn).isEnabled());
        assertTrue(detail.findViewById(com.baidu.crm.app.aipurchase.R.id.yes_btn).isEnabled());
    }

    // An enquiry's attachment downloads and opens with its own type; once that page
    // is closed, viewing an invoice opens the invoice's viewer only
    @Test
    public void attachmentOpensWithItsTypeAndLeavesWithItsPage() throws Exception {
        InquiryManagerActivity list = openEnquiries();
        AppJob.tap(AppJob.find(list.getWindow().getDecorView(), "求购不锈钢螺丝"));
        ActivityController<InquiryDetailActivity> detail = Robolectric.buildActivity(InquiryDetailActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup();
        assertTrue(AppJob.shows(detail.get(), "规格.txt"));
        AppJob.tap(AppJob.find(detail.get().getWindow().getDecorView(), "规格.txt"));
        // the loading dialog's endless rotation would keep the frame loop turning
        ShadowDialog.getLatestDialog().findViewById(com.baidu.crm.app.aipurchase.R.id.loading_iv).clearAnimation();
        assertTrue(AppJob.waitFor(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null));
        assertEquals("text/plain", Shadows.shadowOf(list).getNextStartedActivity().getType());
        detail.get().onBackPressed();
        detail.pause().stop().destroy();

        ClickUtils.openNative(from, "order", "订单管理", null);
        Activity orders = UiSteps.opened(from);
        assertTrue(AppJob.shows(orders, "查看开票"));
        UiSteps.click(orders, "查看开票");
        assertTrue(AppJob.waitFor(() -> Shadows.shadowOf(orders).peekNextStartedActivity() != null));
        AppJob.idle();
        assertEquals(new ComponentName(orders, InvoiceDetailActivity.class), Shadows.shadowOf(orders).getNextStartedActivity().getComponent());
        assertNull(Shadows.shadowOf(orders).getNextStartedActivity());
        // the download table's session is kept for the whole test run
        GreenDaoHelper.getInstance(orders).getDaoSession().getDownloadModelDao().deleteAll();
    }

    // The daily and the card opened from the message tab's strip are marked read
    // (/push/batchUpdate), so a new main screen no longer says 日报已更新 / 有新访客
    @Test
    public void dailyAndCardOpenedFromTheStripStayReadOnANewMainScreen() throws Exception {
        MainFastActivity main = messageTab();
        assertTrue(AppJob.shows(main, "日报已更新"));
        assertTrue(AppJob.texts(main.getWindow().getDecorView()).contains("有新访客"));
        UiSteps.click(main, "数据日报");
        UiSteps.click(main, "我的名片");
        assertTrue(AppJob.waitFor(() -> "1".equals(Store.text(server.store().find("clues", "msgId", "5004"), "unRead"))
                && "1".equals(Store.text(server.store().find("clues", "msgId", "5007"), "unRead"))));

        MainFastActivity again = messageTab();
        assertTrue(AppJob.shows(again, "2条新线索"));
        String texts = AppJob.texts(again.getWindow().getDecorView());
        assertTrue(texts, texts.contains("经营数据") && texts.contains("名片访客"));
        assertFalse(texts, texts.contains("日报已更新") || texts.contains("有新访客"));
    }
}
