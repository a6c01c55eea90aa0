// Stand-in for the live plugin's small-window controller (outside SDK): the calls the plugin managers make.
package com.baidu.searchbox.live.interfaces.smallwindow;

import android.app.Activity;

import com.baidu.searchbox.live.interfaces.service.FloatingService;

import java.util.Map;

public interface IYYSmallWindowController {
    void setSmallWindowSwitch(boolean on, Activity activity, FloatingService.OnPermissionResultListener resultListener,
                              FloatingService.OnPermissionCancelListener cancelListener);

    void onChangeToSmallWindow(Map extras, IPlayController playController);

    void closeSmallWindow();

    interface IPlayController {
    }
}
