package com.baidu.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.listener.BaiduPushListener;
import com.baidu.push.manager.BdPushManager;
import com.baidu.push.param.BaiDuPushBindParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The push library as SdkUtils.createPushBuilder drives it, against the push service stand-in:
 * the background state reaches the service; on the library's side, the service's bind result
 * is stored and handed to the listener, and a tapped notification whose msgType
 * has no handler opens the fallback activity. Here the library registers while a page is started
 * (the splash's case); the app's start and its own listener and handlers are in
 * shell/PushJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceChainTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BdPushManager.instance = null;
    }

    @Test
    public void backgroundStateIsToldToThePushService() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        new BdPushManager.Builder().setApplication(app).initLifecycle();

        screen.pause().stop();
        assertEquals(Boolean.TRUE, PushManager.getPushBackStatus());
        screen.start().resume();
        assertEquals(Boolean.FALSE, PushManager.getPushBackStatus());
    }

    @Test
    public void bindIsStoredAndAnUnhandledTapOpensTheFallbackActivity() {
        final BaiDuPushBindParam.Builder[] bound = new BaiDuPushBindParam.Builder[1];
        BdPushManager.Builder builder = new BdPushManager.Builder().setApplication(app)
                .setActivityClass(Activity.class)
                .setPushListener(new BaiduPushListener() {
                    @Override
                    public void onBind(android.content.Context context, int code, BaiDuPushBindParam.Builder request) {
                        bound[0] = request;
                    }
                });
        builder.initLifecycle();
        builder.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(bound[0]);
        assertFalse(BdPushUtils.getChannelId(app).isEmpty());
        assertEquals(BdPushUtils.getChannelId(app), bound[0].getChannelId());
        assertEquals(app.getPackageName(), bound[0].build().get("agentPackage"));

        PushManager.clickNotification(app, "title", "text", "{\"msgType\":999,\"msgId\":7}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Activity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
