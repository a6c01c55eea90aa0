/*
 * Reacts to the app moving between foreground and background, through the AppLifeListener
 * callbacks that AppLifeManger fires. Coming forward, it records the state, starts push if the
 * user has agreed, resumes toasts and tells the message manager which activity is on top. Going
 * back, it pauses toasts, hides the debug float view and pauses the new-session poll.
 */
package com.baidu.newbridge.utils.life;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.debug.view.Debug;
import com.baidu.newbridge.main.NewMsgManger;
import com.baidu.push.manager.BdPushManager;

/**
 * 前后台监听
 */
public class AppLifeListenerImpl implements AppLifeListener {

    /**
     * Shared process-wide; true from the foreground callback until the background callback.
     */
    public static boolean inForeground;

    @Override
    public void onAppForeground() {
        inForeground = true;
        // Push proxies are set up only once the stored agreement flag is true, and this is checked
        // again on each return to the foreground.
        if (PreferencesUtil.getBoolean("PKEY_AGREEMENT", false)) {
            BdPushManager.getInstance().initPushProxies(NewBridgeApplication.context);
        }
        ToastUtil.resumeToasts();
        notifyTopActivity();
    }

    @Override
    public void onAppBackground() {
        inForeground = false;
        if (ToastUtil.hasToasts()) {
            ToastUtil.pauseToasts();
        }
        Debug.getInstance().hideFloatView();
        NewMsgManger.getInstance().pauseNewSessionPoll();
    }

    public final void notifyTopActivity() {
        NewMsgManger.getInstance().onActivityResumed(BaseFragActivity.getTopActivity());
    }
}
