/*
 * Drives PermissionManager through the PermissionActivity it starts, with Robolectric standing in
 * for the system permission dialog. Each test calls request() (or the manager directly), which
 * takes the started intent off the application's queue and builds the activity from it. The test
 * then feeds the system's answer to onRequestPermissionsResult or taps a guide button.
 * PermissionListener callbacks are recorded as strings in a shared list, so their order and count
 * can be asserted. The manager singleton is cleared before each test so that state from one test
 * cannot carry into the next.
 */
package com.baidu.crm.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.newbridge.AppJob;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * A permission request shows its explanation over the system dialog and reports the
 * answer; once asked and refused, the next request shows the settings guide instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private Application app;
    /**
     * JUnit makes a new test instance per test method, so this list starts empty in each test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the cached singleton makes getInstance build a fresh manager bound to this
        // test's application.
        PermissionManager.sInstance = null;
    }

    /**
     * The title and message fill the explanation shown over the system dialog; the guide fields
     * fill the settings guide shown after a refusal.
     */
    private PermissionOptions cameraOptions() {
        PermissionOptions.Builder builder = new PermissionOptions.Builder();
        builder.setPermissions(Manifest.permission.CAMERA);
        builder.setPermissionTitle("相机权限使用说明");
        builder.setPermissionMessage("用于扫码");
        builder.setGuideOpenPermissionTitle("申请使用摄像头权限");
        builder.setGuideOpenPermissionMessage("点击去打开可以在系统设置里设置允许");
        builder.setGuideOpenPermissionCancelBtn("取消");
        builder.setGuideOpenPermissionSettingBtn("去打开");
        return builder.build();
    }

    private ActivityController<PermissionActivity> request() {
        PermissionManager.getInstance(app).request(cameraOptions(), new PermissionListener() {
            @Override
            public void onGranted(boolean fromSystemDialog) {
                events.add("granted");
            }

            @Override
            public void onDenied(List<String> permissions) {
                events.add("denied " + permissions);
            }
        });
        // getNextStartedActivity removes the intent from the queue, so each request() reads only
        // the screen that its own request started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, which is when it shows the
        // explanation and asks the system.
        return Robolectric.buildActivity(PermissionActivity.class, started).setup();
    }

    @Test
    public void explanationShownThenSystemAnswerReported() {
        PermissionActivity activity = request().get();
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        assertEquals("相机权限使用说明", ((TextView) activity.findViewById(com.baidu.crm.utils.permission.R.id.title_tv)).getText().toString());
        // The shadow records the permissions the activity passed to the system, so this confirms
        // the camera request actually reached the system dialog.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);

        activity.onRequestPermissionsResult(56, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[granted]", events.toString());
        // Reporting the answer also ends the screen; a screen left open would still cover the
        // caller.
        assertTrue(activity.isFinishing());
    }

    // Turning the device while the system dialog is up rebuilds the screen behind it; the
    // answer still reaches the caller and the rebuilt screen closes.
    @Test
    public void answerAfterRotationStillReported() throws Exception {
        // The old screen's end reaches the app's growth tasks, whose requests take their host,
        // once for the process, from the environment setting: it points at the stand-in.
        StubServer server = AppJob.start(false);
        try {
            // recreate() destroys the first activity and builds a new one from the same intent, so
            // the answer below reaches only the rebuilt instance.
            PermissionActivity rebuilt = request().recreate().get();
            rebuilt.onRequestPermissionsResult(56, new String[]{Manifest.permission.CAMERA},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals("[granted]", events.toString());
            assertTrue(rebuilt.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void refusedThenGuideToSettingsOnNextRequest() {
        PermissionActivity first = request().get();
        first.onRequestPermissionsResult(56, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[denied [android.permission.CAMERA]]", events.toString());

        // The same manager remembers the refusal from the first request, so this request opens the
        // guide instead of the explanation.
        PermissionActivity second = request().get();
        assertEquals(View.VISIBLE, second.refuseTipLayout.getVisibility());
        assertEquals("去打开", second.refuseOpenText.getText().toString());
        second.refuseCancelText.performClick();
        // Cancelling the guide adds exactly one more callback to the denial already recorded.
        assertEquals(2, events.size());
        assertTrue(second.isFinishing());
    }

    // Refused once through another screen, so the system asks for a rationale though this
    // manager never marked it: the guide shows instead of a waiting explanation.
    @Test
    public void rationaleNeededShowsGuide() {
        // Makes the system report that a rationale is needed even though this manager has never
        // recorded a refusal.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        PermissionActivity activity = request().get();
        assertEquals(View.VISIBLE, activity.refuseTipLayout.getVisibility());
        activity.refuseCancelText.performClick();
        assertEquals("[denied [android.permission.CAMERA]]", events.toString());
    }

    @Test
    public void alreadyGrantedReportsAtOnceWithoutScreen() {
        // With the permission already held, the manager answers synchronously: onGranted gets
        // false because no system dialog was involved, and no activity is queued.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionManager.getInstance(app).request(cameraOptions(), new PermissionListener() {
            @Override
            public void onGranted(boolean fromSystemDialog) {
                events.add("granted " + fromSystemDialog);
            }

            @Override
            public void onDenied(List<String> permissions) {
                events.add("denied");
            }
        });
        assertEquals("[granted false]", events.toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
