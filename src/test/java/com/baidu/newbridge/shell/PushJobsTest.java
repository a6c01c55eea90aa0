package com.baidu.newbridge.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;

import com.baidu.android.pushservice.PushManager;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.baidupush.activity.CustomerPushActivity;
import com.baidu.newbridge.login.LoginActivityChild;
import com.baidu.newbridge.mine.msgcenter.InquiryDetailActivity;
import com.baidu.newbridge.scan.handler.ScanTextActivity;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.utils.user.LogoutUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Map;

import stubserver.StubServer;

/**
 * Push jobs: the push service (its stand-in) hands a tapped notification to the app's
 * receiver, whose handler for the message type opens the message's page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LastSoundPool.last = null;
        server = AppJob.start(true);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private Intent tap(String customContent) throws InterruptedException {
        shadowOf(app).clearNextStartedActivities();
        PushManager.clickNotification(app, "title", "text", customContent);
        AppJob.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    // A tapped enquiry notification opens the enquiry detail with the message's ids;
    // signed out, it opens the sign-in page with the detail as the page after it.
    @Test
    public void enquiryNotificationOpensItsDetailThroughSignIn() throws Exception {
        Intent detail = tap("{\"msgType\":9,\"msgId\":77,\"extData\":{\"dispId\":\"d-77\"}}");
        assertEquals(InquiryDetailActivity.class.getName(), detail.getComponent().getClassName());
        Map<String, Object> params = AppJob.params(detail);
        assertEquals("77", String.valueOf(params.get("INTENT_MSG_ID")));
        assertEquals("d-77", params.get("dispId"));

        AccountUtils.getInstance().clearAccount();
        Intent login = tap("{\"msgType\":9,\"msgId\":78,\"extData\":{\"dispId\":\"d-78\"}}");
        assertEquals(LoginActivityChild.class.getName(), login.getComponent().getClassName());
        BARouterModel next = (BARouterModel) login.getSerializableExtra("INTENT_MODULE_TARGET");
        assertEquals("enquiry", next.getModuleName());
        assertEquals("detail", next.getPage());
    }

    // A direct-enquiry message with its sound switch on plays the alert sound the push
    // builder set; with the switch off it plays none.
    @Test
    @Config(shadows = LastSoundPool.class)
    public void directEnquiryMessagePlaysTheAlertSound() throws Exception {
        PushManager.deliverMessage(app, "新询盘", "{\"msgType\":9,\"switch\":0,\"msgId\":80}");
        AppJob.idle();
        assertNull(LastSoundPool.last);

        PushManager.deliverMessage(app, "新询盘", "{\"msgType\":9,\"switch\":1,\"msgId\":81}");
        AppJob.idle();
        LastSoundPool.last.notifyResourceLoaded(com.baidu.push.R.raw.alert_message, true);
        assertTrue(LastSoundPool.last.wasResourcePlayed(com.baidu.push.R.raw.alert_message));
    }

    /** The sound pool the app made last (Robolectric's pool, which loads and plays on demand). */
    @Implements(SoundPool.class)
    public static class LastSoundPool extends ShadowSoundPool {
        static LastSoundPool last;

        @Override
        @Implementation
        protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
            last = this;
            super.setOnLoadCompleteListener(listener);
        }
    }

    // With the agreement accepted at the app's start (the SDKs start before any page
    // exists), the push service hears when the main screen leaves and comes back.
    @Test
    public void pushServiceHearsTheAppGoToTheBackground() {
        ActivityController<MainFastActivity> main = AppJob.mainScreen();
        main.pause().stop();
        assertTrue(PushManager.getPushBackStatus());
        main.start().resume();
        assertFalse(PushManager.getPushBackStatus());
    }

    // An operator push opens the customer-push page, which follows the app link it
    // carries to that page.
    @Test
    public void operatorPushFollowsItsLink() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = tap("{\"msgType\":22,\"msgId\":90,\"extData\":{\"jumpType\":1,"
                + "\"jumpResource\":\"aipurchase://open.app/scan/textResult?SCAN_CONTENT=P22-OK\"}}");
        assertEquals(CustomerPushActivity.class.getName(), intent.getComponent().getClassName());
        CustomerPushActivity push = AppJob.page(intent);
        Intent next = shadowOf(push).getNextStartedActivity();
        assertEquals(ScanTextActivity.class.getName(), next.getComponent().getClassName());
        Activity page = AppJob.page(next);
        assertTrue(AppJob.shows(page, "P22-OK"));
    }

    // The push service's bind reaches the app's listener, which saves this device (its
    // channel and the app's name) on the server; signing out removes it there.
    @Test
    public void boundDeviceIsSavedAndRemovedAtLogout() throws Exception {
        String channelId = app.getSharedPreferences("pushservice", 0).getString("channelId", null);
        assertTrue(AppJob.waitFor(() -> server.store().find("pushDevices", "channelId", channelId) != null));
        JsonObject device = server.store().find("pushDevices", "channelId", channelId);
        assertEquals("bizcrm-b2b", device.get("appName").getAsString());
        assertEquals("true", device.get("fromPush").getAsString());

        LogoutUtils.logout((Activity) null);
        assertTrue(AppJob.waitFor(() -> server.store().find("pushDevices", "channelId", channelId) == null));
    }
}
