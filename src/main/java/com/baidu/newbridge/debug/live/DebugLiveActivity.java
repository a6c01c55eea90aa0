/*
 * A debug page that takes a live room id typed into a field and, on tap, opens that room through
 * the live plugin manager.
 */
package com.baidu.newbridge.debug.live;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.searchbox.live.nps.LiveNPSPluginManager;

/**
 * 直播测试: enters the live room with the id typed in, through the live plugin.
 */
public class DebugLiveActivity extends LoadingBaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_debug_live;
    }

    @Override
    public void initActivity() {
        setSubtitle("直播测试");
        final EditText roomIdEt = findViewById(R.id.roomIdEt);
        TextView enterTv = findViewById(R.id.enterTv);
        // The id is read when the button is tapped, not when the page is set up, so the latest
        // text is used.
        enterTv.setOnClickListener(v -> {
            String roomId = roomIdEt.getText().toString().trim();
            // An empty or blank id shows a toast and does not open anything.
            if (TextUtils.isEmpty(roomId)) {
                ToastUtil.showToast("请输入直播间id");
                return;
            }
            // Passes this activity, the trimmed id and the fixed source string "debug". The last
            // two arguments are null.
            LiveNPSPluginManager.getInstance().startLiveMediaActivity(this, roomId, "debug", null, null);
        });
    }

    /**
     * This page has nothing to load.
     */
    @Override
    public void initData() {
    }
}
