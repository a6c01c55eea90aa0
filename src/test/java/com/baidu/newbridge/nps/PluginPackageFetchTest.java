/*
 * Publishes a live plugin package into the package service, starts the plugin system through
 * SdkUtils.initNps, and checks whether the package is downloaded into files/nps. setUp runs before
 * each test, so the published info and the target path always exist. Each test sets the active
 * network type before calling initNps, and the outcome depends on that type.
 */
package com.baidu.newbridge.nps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.nps.pm.manager.NPSPackageManager;
import com.baidu.searchbox.pms.bean.PackageInfo;
import com.baidu.searchbox.pms.init.PmsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Started by the app's own SDK start (SdkUtils.initNps), the plugin system asks the app's package
 * bridge (NpsInitManager, PackageGetterBridge) for updates of its plugins; the bridge looks them up in
 * the package service and downloads them silently, on wifi only.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginPackageFetchTest {

    private Context context;
    private File target;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Writes known bytes into a local file in the cache dir, so the downloaded copy can be
        // compared byte for byte later.
        File source = new File(context.getCacheDir(), "livenps.apk");
        Files.write(source.toPath(), "plugin-bytes".getBytes(StandardCharsets.UTF_8));
        PackageInfo info = new PackageInfo();
        info.channelId = "82";
        info.packageName = NPSPackageManager.LIVE_PACKAGE;
        info.name = "live";
        // Twelve is the byte length of "plugin-bytes".
        info.size = "12";
        // A file URI lets the download read the local file without any HTTP server.
        info.downloadUrl = source.toURI().toString();
        PmsManager.a().publish(info);
        // Expected destination: files/nps/<live package>.apk.
        target = new File(new File(context.getFilesDir(), "nps"), NPSPackageManager.LIVE_PACKAGE + ".apk");
    }

    private void activeNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the connectivity shadow report a connected network of the given type, which the
        // wifi-only rule reads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void updatedPluginIsDownloadedSilentlyOnWifi() throws Exception {
        activeNetwork(ConnectivityManager.TYPE_WIFI);
        SdkUtils.initNps(context);
        // Polls until the plugin manager records the live package as downloaded to exactly the
        // target path; waitFor returns false if that never happens.
        assertTrue(AppJob.waitFor(() -> target.getAbsolutePath().equals(
                NPSPackageManager.getInstance().getDownloadedBundles().get(NPSPackageManager.LIVE_PACKAGE))));
        assertEquals("plugin-bytes", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void silentDownloadWaitsForWifi() throws Exception {
        activeNetwork(ConnectivityManager.TYPE_MOBILE);
        SdkUtils.initNps(context);
        // On a mobile network the download must not start, so the wait is expected to end with no
        // file present.
        assertFalse(AppJob.waitFor(target::exists));
    }
}
