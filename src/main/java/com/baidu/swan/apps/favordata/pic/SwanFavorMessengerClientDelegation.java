/*
 * Applies a cross-process Bundle's "appKey" and "isFavor" values to the favor data manager's state
 * for that key.
 */
package com.baidu.swan.apps.favordata.pic;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.favordata.SwanFavorDataManager;
import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation;

/**
 * 多进程通过Messenger通信委托类。
 */
public class SwanFavorMessengerClientDelegation extends SwanAppMessengerDelegation {

    @Override
    public void handleMessage(@NonNull Bundle bundle) {
        String appKey = bundle.getString("appKey");
        // Missing keys give null and false, which are passed on unchanged.
        boolean isFavor = bundle.getBoolean("isFavor");
        // 更新对应key的收藏状态
        SwanFavorDataManager.getInstance().updateFavorState(appKey, isFavor);
    }

}
