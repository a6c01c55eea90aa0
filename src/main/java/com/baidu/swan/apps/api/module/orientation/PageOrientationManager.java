/*
 * Applies each page's PageOrientationConfig to the host activity and reports device orientation
 * changes to JS. All requests go through one static SwanPageRotator, so its listener and target
 * are shared across pages. suspendRotation sets skipRotation, which makes applyOrientation do
 * nothing until applyRequestedOrientation clears the flag and reapplies the page target.
 * Configuration changes, and auto-mode checks in applyOrientation, record the device orientation
 * in the config and send a screenOrientationChange message with dp sizes to the master and the
 * current slave.
 */
package com.baidu.swan.apps.api.module.orientation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.embed.SwanFrameContainerType;
import com.baidu.swan.apps.event.message.SwanAppCustomMessage;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.util.SwanAppJSONUtils;
import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONObject;

public class PageOrientationManager implements PageOrientationConstants {

    public static final boolean debug = SwanAppLibConfig.DEBUG;
    /**
     * A single rotator shared by the API handlers and this class; destroyRotator releases it.
     */
    public static final SwanPageRotator rotator = new SwanPageRotator();

    @SuppressLint("SwitchIntDef")
    @NonNull
    public static String getRequestedOrientationName(@NonNull Activity activity) {
        // USER is the value SwanPageRotator requests for "auto". Anything else, including
        // unspecified and sensor modes, is "unknown".
        int configOrientation = activity.getRequestedOrientation();
        String orientationName;
        // Example: SCREEN_ORIENTATION_SENSOR_LANDSCAPE falls to the default branch and yields
        // unknown, which lockScreenOrientation then replaces with the physical rotation.
        switch (configOrientation) {
            default:
                orientationName = "unknown";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                orientationName = "portrait";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                orientationName = "landscape";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                orientationName = "reverseLandscape";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_USER:
                orientationName = "auto";
                break;

        }
        return orientationName;
    }

    @NonNull
    public static String getCurrentRotation(@NonNull Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        String currentOrientation;
        // Maps display rotation values 0 to 3. For example, rotation 3 yields reverseLandscape,
        // and any value outside that range is reported as portrait.
        switch (display.getRotation()) {
            case 1:
                currentOrientation = "landscape";
                break;
            case 2:
                currentOrientation = "reversPortrait";
                break;
            case 3:
                currentOrientation = "reverseLandscape";
                break;
            case 0: // intentionally fall through
            default:
                currentOrientation = "portrait";
                break;
        }
        return currentOrientation;
    }

    @NonNull
    public static SwanPageRotator getRotator() {
        return rotator;
    }

    public static void onConfigurationChanged(@NonNull SwanAppFragment fragment,
                                              Configuration newConfig) {
        // Undefined orientations and inactive pages are ignored, so background pages neither
        // record nor report changes.
        if (newConfig == null || newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) {
            return;
        }
        if (!fragment.getPageState().isActive()) {
            return;
        }
        if (debug) {
            Log.d("PageOrientationManager", "onConfigurationChanged:" + newConfig.orientation);
        }
        // Reverse landscape also arrives as ORIENTATION_LANDSCAPE, so it is reported as landscape.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        final String deviceOrientation = isLandscape ?
                "landscape" : "portrait";
        PageOrientationConfig orientationConfig = fragment.getOrientationConfig();
        if (orientationConfig != null) {
            // Recording the value here means a later applyOrientation that sees the same device
            // orientation sends no second message.
            orientationConfig.deviceOrientation = deviceOrientation;
        }
        View foregroundWebview = SwanAppController.getInstance()
                .getSlaveView(fragment.getSlaveWebViewId());
        // With a slave webview the message is posted to its queue with a 50 ms delay; without one
        // it is sent at once.
        if (foregroundWebview != null) {
            foregroundWebview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendOrientationChangeToJs(deviceOrientation);
                }
            }, 50);
        } else {
            sendOrientationChangeToJs(deviceOrientation);
        }
    }

    /**
     * Marks the top page's config so that applyOrientation skips it; only
     * applyRequestedOrientation clears the mark.
     */
    public static void suspendRotation() {
        // 仅非嵌入式容器处理
        ISwanFrameContainer container = Swan.get().getFrameContainer();
        if (container == null || container.getContainerType() == SwanFrameContainerType.EMBED_VIEW) {
            return;
        }
        SwanAppFragment fragment = SwanAppController.getInstance().getTopFragment();
        PageOrientationConfig config = fragment != null ?
                fragment.getOrientationConfig() : null;
        if (config != null) {
            config.skipRotation = true;
        }
    }

    /**
     * Clears the shared rotator's target and pending-auto state and disables its listener, without
     * touching the activity's requested orientation.
     */
    public static void resetRotation(Activity activity, PageOrientationConfig config) {
        rotator.reset();
    }

    /**
     * Does nothing for null inputs, for embedded or missing containers, or for a suspended page.
     */
    public static void applyOrientation(final Activity activity,
                                        PageOrientationConfig config) {
        if (activity == null || config == null) {
            return;
        }
        // 仅非嵌入式容器处理
        ISwanFrameContainer container = Swan.get().getFrameContainer();
        if (container == null || container.getContainerType() == SwanFrameContainerType.EMBED_VIEW) {
            return;
        }
        if (config.skipRotation) {
            return;
        }
        String deviceOrientation = SwanAppUIUtils.isLandscape() ? "landscape" : "portrait";
        // 首次记录设备方向
        if (TextUtils.isEmpty(config.deviceOrientation)) {
            config.deviceOrientation = deviceOrientation;
        } else if (TextUtils.equals(config.orientation, "auto")
                && !config.orientationLocked
                && !TextUtils.isEmpty(config.deviceOrientation)
                && !TextUtils.equals(deviceOrientation, config.deviceOrientation)) {
            // 自动方向下设备方向已变化，通知JS
            config.deviceOrientation = deviceOrientation;
            sendOrientationChangeToJs(deviceOrientation);
        }
        // The target is requested on every call, even when nothing changed. setOrientation also
        // resets the rotator, so any listener started by changeScreenOrientation is disabled.
        final String targetOrientation = config.orientationLocked ?
                config.currentOrientation : config.orientation;
        rotator.setOrientation(activity, targetOrientation);
    }

    public static void destroyRotator() {
        rotator.release();
    }

    /**
     * Lets the page config override the orientation the host asks for. systemOrientation is used
     * as given only for embedded or missing containers or when there is no top page config;
     * otherwise it is ignored.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void applyRequestedOrientation(@NonNull final Activity activity,
                                                 int systemOrientation) {
        // 仅非嵌入式容器处理
        ISwanFrameContainer container = Swan.get().getFrameContainer();
        if (container == null || container.getContainerType() == SwanFrameContainerType.EMBED_VIEW) {
            activity.setRequestedOrientation(systemOrientation);
            return;
        }
        SwanAppFragment fragment = SwanAppController.getInstance().getTopFragment();
        PageOrientationConfig config = fragment != null ?
                fragment.getOrientationConfig() : null;
        if (config == null) {
            activity.setRequestedOrientation(systemOrientation);
            return;
        }
        final String targetOrientation = config.orientationLocked ?
                config.currentOrientation : config.orientation;
        // Clearing skipRotation ends a suspendRotation, so the next applyOrientation runs again.
        config.skipRotation = false;
        rotator.setOrientation(activity, targetOrientation);
    }

    /**
     * Sizes come from the controller in pixels and are sent in dp. The same message object, tagged
     * with the current slaveId, goes to the master and to that slave.
     */
    public static void sendOrientationChangeToJs(String deviceOrientation) {
        Pair<Integer, Integer> deviceSize = SwanAppController.getInstance().getScreenSize();
        int screenWidth = SwanAppUIUtils.pxToDp(deviceSize.first);
        int screenHeight = SwanAppUIUtils.pxToDp(deviceSize.second);
        Pair<Integer, Integer> windowSize = SwanAppController.getInstance().getWindowSize();
        int windowWidth = SwanAppUIUtils.pxToDp(windowSize.first);
        int windowHeight = SwanAppUIUtils.pxToDp(windowSize.second);
        JSONObject screenData = new JSONObject();
        SwanAppJSONUtils.putValue(screenData, "statusBarHeight",
                SwanAppUIUtils.pxToDp(SwanAppUIUtils.getStatusBarHeight()));
        SwanAppJSONUtils.putValue(screenData, "windowWidth", windowWidth);
        SwanAppJSONUtils.putValue(screenData, "windowHeight", windowHeight);
        SwanAppJSONUtils.putValue(screenData, "screenWidth", screenWidth);
        SwanAppJSONUtils.putValue(screenData, "screenHeight", screenHeight);
        SwanAppJSONUtils.putValue(screenData, "orientation", deviceOrientation);
        if (debug) {
            Log.d("PageOrientationManager", "sendOrientationChangeToSwanJs:" + screenData);
        }
        SwanAppCustomMessage message = new SwanAppCustomMessage("screenOrientationChange");
        String slaveId = SwanAppController.getInstance().getCurrentSlaveId();
        message.addParam("slaveId", slaveId);
        message.addParam("data", screenData);
        SwanAppController.getInstance().sendMessageToMaster(message);
        SwanAppController.getInstance().sendMessageToSlave(slaveId, message);
    }
}
