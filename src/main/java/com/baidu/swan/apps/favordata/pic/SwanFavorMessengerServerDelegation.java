/*
 * Handles a cross-process favor-state Bundle like the client side, but only while a SwanApp is
 * running whose ID differs from one fixed value.
 */
package com.baidu.swan.apps.favordata.pic;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.favordata.SwanFavorDataManager;
import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation;
import com.baidu.swan.apps.runtime.SwanApp;

/**
 * 多进程通过Messenger通信委托类。
 */
public class SwanFavorMessengerServerDelegation extends SwanAppMessengerDelegation {

    @Override
    public void handleMessage(@NonNull Bundle bundle) {
        SwanApp app = SwanApp.get();
        // With no current app there is nothing to update, so the message is dropped.
        if (app == null) {
            return;
        }

        // 当前为指定的小程序时不处理
        if (TextUtils.equals(app.getAppId(), "sc9Tq1iKawTnj5GhG6i77vzeIt4Crt5u")) {
            return;
        }

        String appKey = bundle.getString("appKey");
        // An absent flag reads as false, which marks the key as not favored.
        boolean isFavor = bundle.getBoolean("isFavor");
        // 更新对应key的收藏状态
        SwanFavorDataManager.getInstance().updateFavorState(appKey, isFavor);
    }

}
