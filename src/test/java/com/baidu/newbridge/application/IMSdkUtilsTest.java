package com.baidu.newbridge.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.example.pollingmanager.thread.PollingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The IM connection: connecting starts the long connection, whose "connected" broadcast
 * logs the app in to IM; any other state does not, and releasing on exit logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class IMSdkUtilsTest {

    @After
    public void tearDown() {
        IMSdkUtils.instance = null;
        PollingManager.getInstance().stop();
    }

    private static void sendState(Context context, int state) {
        Intent intent = new Intent("com.baidu.lcp.sdk.broadcast");
        intent.putExtra("com.baidu.lcp.sdk.connect.state", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private static boolean waitForLogin(IMSdkUtils ims) throws InterruptedException {
        for (int i = 0; i < 200 && !ims.isImLogined(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return ims.isImLogined();
    }

    @Test
    public void connectedBroadcastLogsInAndReleaseLogsOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (IMSdkUtils.instance != null) {
            // An earlier test's app left its connection listening; a new process has none.
            IMSdkUtils.instance.release();
        }
        IMSdkUtils.instance = null;
        IMSdkUtils ims = IMSdkUtils.getInstance(context);
        ims.connect();
        assertTrue(waitForLogin(ims));

        ims.logout();
        sendState(context, 1);
        assertFalse(waitForLogin(ims));

        sendState(context, 0);
        assertTrue(waitForLogin(ims));

        ims.release();
        assertFalse(ims.isImLogined());
    }
}
