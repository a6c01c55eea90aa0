package com.baidu.newbridge.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.mine.msgcenter.InquiryDetailActivity;
import com.baidu.newbridge.mine.msgcenter.presenter.MsgABTest;
import com.baidu.newbridge.net.BridgeGatewayApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Part 6 message-centre job, opened by its route against the server stand-in with
 * src/test/resources/stubserver/p6chat.json (clues 5001-5004: two enquiries of types 8 and 9, an
 * expired one and a data daily).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/p6chat.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // J6.7: the message centre lists one type's messages; opening one marks it read
    @Test
    public void messageCentreListsOneTypeAndReadsOnOpen() throws Exception {
        BARouterModel model = new BARouterModel("MESSAGE_CENTER");
        model.addParams("INTENT_MSGTYPE", 8);
        Activity page = AppJob.route(from, model);
        assertTrue(AppJob.shows(page, "赵先生"));
        assertFalse(AppJob.texts(page.getWindow().getDecorView()).contains("钱女士"));

        page.findViewById(com.baidu.crm.app.aipurchase.R.id.layout_content).performClick();
        assertTrue(AppJob.waitFor(() -> "1".equals(Store.text(server.store().find("clues", "msgId", "5001"), "unRead"))));
    }

    // J6.10: a seller outside the A/B test group (the B2B_AB_SID cookie the web pages set) gets the
    // older-format list; opening a message there opens the enquiry detail and marks it read
    @Test
    public void olderFormatListOpensTheEnquiryDetail() throws Exception {
        CookieManager.getInstance().setCookie(BridgeGatewayApi.getBaseUrl(), "B2B_AB_SID=120");
        MsgABTest.getInstance().release();
        try {
            BARouterModel model = new BARouterModel("MESSAGE_CENTER");
            model.addParams("INTENT_MSGTYPE", 8);
            Activity page = AppJob.route(from, model);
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
}
