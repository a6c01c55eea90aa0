/*
 * Tests when the home notification prompt appears, driving NotificationDialog.checkAndShow against
 * a bare Robolectric activity whose notifications are switched off. Setup rebuilds preferences and
 * resources for each test and starts Fresco once; the test then checks the prompt stays hidden
 * until setEnabled(true), shows after it, and stays hidden for a second instance.
 */
package com.baidu.newbridge.home.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.app.ResourcesManager;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Home's notification prompt: with the app's notifications off it asks once a day, and
 * only once enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Dropped before init, so preferences held from an earlier test in the same JVM don't
        // carry over.
        PreferencesUtil.prefs = null;
        ResourcesManager.init(RuntimeEnvironment.getApplication(), false);
        PreferencesUtil.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fresco's state is static, so this guard keeps initialization to one per test process.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity);
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications off is the state in which the prompt is considered at all.
        shadowOf(manager).setNotificationsEnabled(false);
    }

    @Test
    public void notificationsOffAreAskedAboutOnceADay() {
        NotificationDialog dialog = new NotificationDialog();
        dialog.checkAndShow(activity);
        assertNull("asks nothing until enabled", dialog.notificationDialog);

        dialog.setEnabled(true);
        dialog.checkAndShow(activity);
        assertNotNull(dialog.notificationDialog);
        assertTrue(dialog.notificationDialog.isShowing());

        // A fresh instance sees the earlier prompt, so that record is kept outside the first
        // object.
        NotificationDialog later = new NotificationDialog();
        later.setEnabled(true);
        later.checkAndShow(activity);
        assertNull("the same day asks no more", later.notificationDialog);
    }
}
