/*
 * Lets a page register a broadcast receiver under an action name. Each matching broadcast passes
 * its "_params" JSON to that call's callback. Receivers are kept in a static map by container and
 * name, so registering a name again replaces the old receiver, removeRegister drops one, and the
 * container's destruction unregisters all of them.
 */
package com.baidu.hybrid.provider.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.test.UnitTestAnnotation;
import com.baidu.tuan.core.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册广播接收器
 * 
 * 本地H5页面可以接收该广播
 * 
 */
public class RegisterReceiverAction extends BaseAction {

    private static final String TAG = RegisterReceiverAction.class.getSimpleName();

    /**
     * Static, with strong keys. Entries go only through release or removeRegister, and a
     * container's inner map stays even once removeRegister has emptied it.
     */
    private static HashMap<HybridContainer, HashMap<String, BroadcastReceiver>> mainMap = new HashMap<HybridContainer, HashMap<String, BroadcastReceiver>>();

    @UnitTestAnnotation(checkField = "mainMap", returnType = "void", targetName = "RegisterReceiverAction")
    @Override
    public void doAction(final HybridContainer hybridContainer, JSONObject args,
            final AsyncCallback callback, Component fromComp, String fromTag) {

        // 如果name为空
        final String name = args.optString("name");
        // args must not be null. A missing or empty "name" returns with no reply.
        if (TextUtils.isEmpty(name)) {
            Log.d(TAG, "name is null");
            if (DcpsEnv.isDebug()) {
                Toast.makeText(hybridContainer.getActivityContext(), "name is null", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The first registration creates the container's map. Registering a name again unregisters
        // and replaces the receiver it had.
        HashMap<String, BroadcastReceiver> map = mainMap.get(hybridContainer);
        if (map == null) {
            map = new HashMap<String, BroadcastReceiver>();
            mainMap.put(hybridContainer, map);
        } else {
            if (map.containsKey(name)) {
                BroadcastReceiver br = map.remove(name);
                if (br != null) {
                    hybridContainer.getActivityContext().unregisterReceiver(br);
                }
            }
        }

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(name)) {
                    String params = intent.getStringExtra("_params");
                    try {
                        // Missing or empty "_params" gives an empty object. Text that is not valid
                        // JSON gives failure 50015.
                        JSONObject jo = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
                        callback.callback(NativeResponse.success(jo));
                    } catch (Exception e) {
                        Log.e(TAG, "getData failed", e);
                        callback.callback(NativeResponse.fail(50015, "getData failed"));
                    }
                }
            }
        };

        //关联缓存
        map.put(name, receiver);

        IntentFilter filter = new IntentFilter();
        // 添加接收者关心的Action
        filter.addAction(name);
        // 注册广播，只要发出的广播的Action与name相同，就会收到这条广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hybridContainer.getActivityContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            hybridContainer.getActivityContext().registerReceiver(receiver, filter);
        }

        //注册生命周期监听, 页面销毁时注销
        hybridContainer.registerLifeCycleListener(new HybridContainer.DefaultLifeCycleListener() {
            @Override
            public void onDestroy() {
                release(hybridContainer);
            }
        });
    }


    /** 注销 */
    private void release(HybridContainer hybridContainer) {
        // Removes the container's whole map and then unregisters each of its receivers.
        HashMap<String, BroadcastReceiver> map = mainMap.remove(hybridContainer);
        if (map != null) {
            for (Map.Entry<String, BroadcastReceiver> entry : map.entrySet()) {
                hybridContainer.getActivityContext().unregisterReceiver(entry.getValue());
            }
        }
    }

    /**
     * Returns true only when a receiver was stored under that name and has now been unregistered.
     */
    public boolean removeRegister(HybridContainer hybridContainer, String receiverName) {
        HashMap<String, BroadcastReceiver> map = mainMap.get(hybridContainer);
        if (map != null && map.size() > 0) {
            BroadcastReceiver receiver = map.remove(receiverName);
            if (receiver != null) {
                hybridContainer.getActivityContext().unregisterReceiver(receiver);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean needStatRunloop() {
        return true;
    }
}
