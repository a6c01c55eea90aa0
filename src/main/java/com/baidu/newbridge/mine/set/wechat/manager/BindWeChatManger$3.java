package com.baidu.newbridge.mine.set.wechat.manager;

import android.os.Handler;
import android.os.Looper;

import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

class BindWeChatManger$3 extends NetworkRequestCallBack {

    /**
     * These are the switch values that were sent. They are copied into the cached model only after
     * the server accepts them.
     */
    public boolean recommend;
    public boolean theOne;
    public boolean unreadRemind;
    public boolean nicheSubscribe;
    public BindWeChatManger manager;

    private void showSubscribeInfo() {
        BindWeChatManger.getView(manager).showSubscribeInfo(BindWeChatManger.getCheckModel(manager));
    }

    /**
     * Posts to the main looper, so the redraw runs on the UI thread. The cached model still holds
     * the old values, which puts the toggles back.
     */
    @Override
    public void onFail(int errorNo, String errorMessage) {
        // show the stored state again shortly after the change failed
        new Handler(Looper.getMainLooper()).postDelayed(() -> showSubscribeInfo(), 300L);
    }

    @Override
    public void onSuccess(Object o) {
        // The model is null when no status check has succeeded; the new values are then dropped.
        // Otherwise true is stored as 1 and false as 0.
        if (BindWeChatManger.getCheckModel(manager) != null) {
            BindWeChatManger.getCheckModel(manager).setRecommend(recommend ? 1 : 0);
            BindWeChatManger.getCheckModel(manager).setTheOne(theOne ? 1 : 0);
            BindWeChatManger.getCheckModel(manager).setUnreadRemind(unreadRemind ? 1 : 0);
            BindWeChatManger.getCheckModel(manager).setNicheSubscribe(nicheSubscribe ? 1 : 0);
        }
    }

}
