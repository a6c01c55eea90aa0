package com.baidu.newbridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.newbridge.net.BridgeGatewayApi;

import stubserver.StubServer;

/**
 * The app's start here: Robolectric is its host. Not part of the normal test run (surefire leaves
 * Launcher* out); README's start command runs it with -Dtest=Launcher. It starts the server
 * stand-in with the data file in -Dlaunch.data and points the app's environment setting (the
 * debug domains) at it, accepts the agreement and signs the data file's seller in (its first
 * account that is not frozen; unless -Dlaunch.signedIn=false) as behind the splash, creates the real Application from the manifest,
 * starts MainFastActivity (the app's own launch) or, with -Dlaunch.route, routes there through the
 * app's router, runs the main looper a few seconds, prints the texts on screen and writes
 * target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private static final String LAUNCHER = "com.baidu.newbridge.activity.MainFastActivity";

    @Test
    public void launch() throws Exception {
        if (ResourcesManager.getAppContext() == null) {
            ResourcesManager.init(RuntimeEnvironment.getApplication(), false);
        }
        StubServer server = AppJob.start(new File(System.getProperty("launch.data", "src/test/resources/stubserver/data.json")),
                Boolean.parseBoolean(System.getProperty("launch.signedIn", "true")));
        System.out.println("LAUNCH: server stand-in at " + server.baseUrl() + ", the app's host: " + BridgeGatewayApi.getHost());
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(LAUNCHER).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("LAUNCH: the start chain (" + LAUNCHER + ") is not in the build yet; see build-excludes.txt");
            return;
        }
        String route = System.getProperty("launch.route", "");
        Activity activity;
        if (route.isEmpty()) {
            activity = Robolectric.buildActivity(launcher, new Intent()).setup().get();
        } else {
            // as the app starts a route: through its router, whose intercepts (the sign-in gate) apply
            if (!BARouter.route(RuntimeEnvironment.getApplication(), new BARouterModel(route))) {
                System.out.println("LAUNCH: no module is registered for the route " + route);
                return;
            }
            activity = AppJob.page(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        long seconds = Long.getLong("launch.seconds", 3);
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        if (activity.isFinishing()) {
            System.out.println("LAUNCH: " + activity.getClass().getName() + " closed itself");
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("LAUNCH: " + activity.getClass().getName() + " shows:");
        System.out.print(AppJob.texts(root));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, "launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("LAUNCH: screenshot " + png.getAbsolutePath());
    }
}
