/*
 * Translucent pass-through activity opened with a "data" string extra. It pulls msgType, msgId and
 * extData out of that JSON and hands them to BdPushManager.dispatchMessage with itself as context,
 * then finishes at once.
 */
package com.example.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.push.BdPushUtils;
import com.baidu.push.manager.BdPushManager;

import org.json.JSONObject;

/**
 * 中转activity，解析intent中的data并分发推送消息
 */

public class MiddleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        handleData(data);
    }

    private void handleData(String data) {
        if (!TextUtils.isEmpty(data)) {
            // These defaults survive only when the JSON fails to parse. A missing key gives ""
            // from optString, which toInt and toLong turn into -1.
            String msgType = "-1";
            String msgId = "0";
            JSONObject extData = null;
            try {
                JSONObject dataJson = new JSONObject(data);
                msgType = dataJson.optString("msgType");
                msgId = dataJson.optString("msgId");
                extData = dataJson.optJSONObject("extData");

            } catch (Exception e) {
                // 解析失败时使用默认值
            }
            // 开始分发
            BdPushManager.getInstance().dispatchMessage(this, BdPushUtils.toInt(msgType),
                    BdPushUtils.toLong(msgId),
                    extData);
        }
        // Runs even when data is empty, so the activity never stays on screen.
        finish();
    }
}
