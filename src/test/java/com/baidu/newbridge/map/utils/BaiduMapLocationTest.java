/*
 * Checks that BaiduMapLocation delivers one fix to its listener and then stops its LocationClient.
 * A location stored in the client's preferences, together with privacy consent, gives the client a
 * fix to report. Starting the location, then making a second explicit request, must still leave
 * exactly one fix.
 */
package com.baidu.newbridge.map.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The map page and the live location service centre on the fix that BaiduMapLocation
 * reports: one fix per start, after which the client is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapLocationTest {
    @Test
    public void reportsOneFixAndStops() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds the stored location that the client reports as its fix.
        context.getSharedPreferences(LocationClient.PREFS, Context.MODE_PRIVATE).edit()
                .putString(LocationClient.KEY_LOCATION,
                        "{\"latitude\":39.98,\"longitude\":116.31,\"province\":\"北京市\",\"city\":\"北京市\"}")
                .commit();
        LocationClient.setAgreePrivacy(true);
        List<BDLocation> fixes = new ArrayList<>();
        BaiduMapLocation location = new BaiduMapLocation();
        location.setLocationListener(fixes::add);

        location.startLocation(context);
        // Runs the work the start posted to the main looper before the next request is made.
        shadowOf(Looper.getMainLooper()).idle();
        // A request after the first fix must not add a second one.
        location.locationClient.requestLocation();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fixes.size());
        assertFalse(location.locationClient.isStarted());
    }
}
