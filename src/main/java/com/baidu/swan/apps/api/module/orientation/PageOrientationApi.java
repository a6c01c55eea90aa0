/*
 * Exposes three page orientation APIs, and all of them run through performOrientationChange. That
 * method rejects embedded or missing containers, a backgrounded app, calls from any page but the
 * current one, pages without an orientation config, and the case where SwanApiCostOpt is enabled.
 * It then hands the activity, the parsed params and the top fragment's PageOrientationConfig to a
 * per-API handler. Handlers change or pin the activity's requested orientation through the shared
 * PageOrientationManager rotator and update the config, which PageOrientationManager reads later
 * when it reapplies orientation. Lock and unlock also push a lock status message to the current
 * page.
 */
package com.baidu.swan.apps.api.module.orientation;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.embed.SwanFrameContainerType;
import com.baidu.swan.apps.event.message.SwanAppCustomMessage;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.lifecycle.SwanAppLifecycle;
import com.baidu.swan.apps.performance.data.SwanApiCostOpt;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apt.common.api.annotations.BindApi;

import org.json.JSONObject;

public class PageOrientationApi extends SwanBaseApi implements PageOrientationConstants {

    public PageOrientationApi(@NonNull ISwanApiContext iSwanApiContext) {
        super(iSwanApiContext);
    }

    @BindApi
    public SwanApiResult changeScreenOrientation(String param) {
        logInfo("#changeScreenOrientation:" + param, false);
        // With a fixed page orientation the activity is switched directly. With auto, nothing
        // happens if the screen is already there; otherwise lockOrientation pins the target and
        // enables a sensor listener that requests auto again once the device has reached the
        // target and then turned away.
        return performOrientationChange(param, new ScreenOrientationApiHandler() {
            @Override
            public SwanApiResult handle(@NonNull Activity activity,
                                        @NonNull JSONObject paramObject,
                                        @NonNull PageOrientationConfig config) {
                // 检查参数设置
                String orientationParam = paramObject.optString("orientation");
                // Any other value, including the empty string returned when the key is missing,
                // yields code 202, which has no message in getErrorMessage.
                if (!TextUtils.equals("portrait", orientationParam) &&
                        !TextUtils.equals("landscape", orientationParam) &&
                        !TextUtils.equals("reverseLandscape", orientationParam)) {
                    return buildResult(202);
                }
                // Set by lockScreenOrientation, so changes are refused until
                // unlockScreenOrientation clears the flag.
                if (config.orientationLocked) {
                    return buildResult(2004);
                }
                // Only the activity's request changes on this path; config.orientation and
                // config.currentOrientation keep their values.
                if (!TextUtils.equals("auto", config.orientation)) {
                    PageOrientationManager.getRotator()
                            .setOrientation(activity, orientationParam);
                    return SwanApiResult.success();
                }
                // 已是目标方向，无需切换
                if (TextUtils.equals(orientationParam,
                        PageOrientationManager.getCurrentRotation(activity))) {
                    // Example: config auto, display rotation 1 and param landscape, so
                    // getCurrentRotation returns landscape and no new request is made.
                    return SwanApiResult.success();
                }
                // 先切换到目标方向，设备转到该方向后再转离时恢复自动旋转
                PageOrientationManager.getRotator()
                        .lockOrientation(activity, orientationParam);
                return SwanApiResult.success();
            }
        });
    }

    @BindApi
    public SwanApiResult lockScreenOrientation(String param) {
        logInfo("#lockScreenOrientation:" + param, false);
        // Pins the page to the orientation it shows now, stores that orientation in the config and
        // reports lockStatus 1.
        return performOrientationChange(param, new ScreenOrientationApiHandler() {
            @Override
            public SwanApiResult handle(@NonNull Activity activity,
                                        @NonNull JSONObject paramObject,
                                        @NonNull PageOrientationConfig config) {
                // 获取当前屏幕方向
                final String actualRotation =
                        PageOrientationManager.getCurrentRotation(activity);
                String initialOrientation =
                        PageOrientationManager.getRequestedOrientationName(activity);
                // The requested orientation wins only when it is a concrete value that differs
                // from the physical rotation. For example, requested portrait while the display
                // reports landscape keeps portrait, while a requested USER (auto) takes the
                // display's value.
                if (TextUtils.equals("auto", initialOrientation)
                        || TextUtils.equals("unknown", initialOrientation)
                        || TextUtils.equals(actualRotation, initialOrientation)) {
                    // 请求方向为自动、未知或与实际方向一致时，以实际方向为准
                    initialOrientation = actualRotation;
                }
                // 锁定会存储配置数据，业务基于页面配置
                config.orientationLocked = true;
                // While orientationLocked is true, applyOrientation uses currentOrientation
                // instead of orientation, so this is the value later reapplications restore.
                config.currentOrientation = initialOrientation;
                // For a fixed page orientation the activity request is left as it is.
                if (!TextUtils.equals("auto", config.orientation)) {
                    sendLockStatusMessage(true);
                    return SwanApiResult.success();
                }
                // 配置值被改变，以新的值为准
                PageOrientationManager.getRotator().setOrientation(activity, initialOrientation);
                // If initialOrientation came from the display as reversPortrait, setOrientation
                // above matches no case and only resets the rotator.
                sendLockStatusMessage(true);
                return SwanApiResult.success();
            }
        });
    }

    @BindApi
    public SwanApiResult unlockScreenOrientation(String param) {
        logInfo("#unlockScreenOrientation:" + param, false);
        return performOrientationChange(param, new ScreenOrientationApiHandler() {
            @Override
            public SwanApiResult handle(@NonNull Activity activity,
                                        @NonNull JSONObject paramObject,
                                        @NonNull PageOrientationConfig config) {
                // 解锁读取存储的配置，恢复设置
                config.orientationLocked = false;
                // Clearing the flag makes applyOrientation fall back to config.orientation;
                // currentOrientation keeps the locked value but is no longer read.
                if (!TextUtils.equals("auto", config.orientation)) {
                    sendLockStatusMessage(false);
                    // 固定方向无需重新设置
                    return SwanApiResult.success();
                }
                // 自适应方向，应该主动恢复成自适应
                PageOrientationManager.getRotator().setOrientation(activity, "auto");
                // Requesting auto also resets the rotator, which disables any sensor listener left
                // by changeScreenOrientation.
                sendLockStatusMessage(false);
                return SwanApiResult.success();
            }
        });
    }

    /**
     * Runs the shared checks in a fixed order, so the first failing check decides the error code;
     * the handler runs only if every check passes.
     */
    public final SwanApiResult performOrientationChange(final String param,
                                                        final ScreenOrientationApiHandler handler) {
        return handleRequest(param, true, true, true,
                new CommonApiHandler() {

                    @Override
                    public SwanApiResult handle(SwanApp swanApp, Activity activity,
                                                 @NonNull JSONObject paramObject, String paramUrl) {
                        // 嵌入式容器不支持
                        ISwanFrameContainer container = Swan.get().getFrameContainer();
                        if (container == null || container.getContainerType() == SwanFrameContainerType.EMBED_VIEW) {
                            return buildResult(2001);
                        }
                        // 检查代码是否只在前台使用
                        if (!SwanAppLifecycle.getInstance().isForeground()) {
                            return buildResult(2002);
                        }
                        // 仅允许当前页面调用
                        String slaveId = paramObject.optString("slaveId");
                        String currentId = SwanAppController.getInstance().getCurrentSlaveId();
                        // The caller must pass its own slaveId. An empty one, or one that differs
                        // from the current slave, returns 2003.
                        if (TextUtils.isEmpty(slaveId) || !TextUtils.equals(slaveId, currentId)) {
                            return buildResult(2003);
                        }
                        SwanAppFragment fragment = SwanAppController.getInstance().getTopFragment();
                        PageOrientationConfig config = fragment != null ?
                                fragment.getOrientationConfig() : null;
                        if (config == null) {
                            return buildResult(1001);
                        }
                        // Checked after the config lookup, so a missing config reports 1001 even
                        // while SwanApiCostOpt is enabled.
                        if (SwanApiCostOpt.isEnabled()) {
                            return buildResult(2005);
                        }
                        // Failure results are only returned to the caller; invokeCallback runs for
                        // success results alone.
                        SwanApiResult result = handler.handle(activity, paramObject, config);
                        if (result.isSuccess()) {
                            invokeCallback(paramUrl, result);
                        }
                        return result;
                    }
                });
    }

    @Override
    public String getLogTag() {
        return "PageOrientationApi";
    }

    @Override
    public String getModuleName() {
        return "System";
    }

    /**
     * Sends lockStatus 1 for locked and 0 for unlocked to whichever slave is current at send time.
     */
    public final void sendLockStatusMessage(boolean status) {
        SwanAppCustomMessage message = new SwanAppCustomMessage("pageLockStatus");
        message.addIntParam("lockStatus", status ? 1 : 0);
        String slaveId = SwanAppController.getInstance().getCurrentSlaveId();
        SwanAppController.getInstance().sendMessageToSlave(slaveId, message);
    }

    public interface ScreenOrientationApiHandler {
        SwanApiResult handle(@NonNull Activity activity, @NonNull JSONObject paramObject,
                             @NonNull PageOrientationConfig config);
    }

    /**
     * Codes listed in getErrorMessage get their message; any other code, such as 202, gets a
     * result carrying the code only.
     */
    public final SwanApiResult buildResult(int intValue) {
        String errorMsg = getErrorMessage(intValue);
        if (errorMsg != null) {
            return new SwanApiResult(intValue, errorMsg);
        }
        return new SwanApiResult(intValue);
    }

    /**
     * Returns null for any unlisted code, and buildResult uses that to choose the constructor.
     */
    @Nullable
    public final String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 2001:
                return "当前运行形态不支持调用";
            case 2002:
                return "不支持小程序在后台时调用";
            case 2003:
                return "不支持页面在后台时调用";
            case 2004:
                return "方向锁定状态下，不支持改变屏幕方向";
            case 1001:
                return "内部错误，执行失败";
            case 2005:
                return "暂不支持";
        }
        return null;
    }
}
