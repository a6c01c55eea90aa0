/*
 * Shows the text passed in under SCAN_CONTENT and lets the user copy it to the clipboard. initData
 * writes into the view that initActivity looks up, so the views must be bound first.
 */
package com.baidu.newbridge.scan.handler;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.common.LoadingBaseActivity;

/**
 * 扫描结果为文本
 */
public class ScanTextActivity extends LoadingBaseActivity {

    public TextView scanTextView;
    public TextView copyButton;

    /**
     * Intent extra key that callers use to pass the scanned text, read back in initData.
     */
    public static final String SCAN_CONTENT = "SCAN_CONTENT";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_scan_text;
    }

    @Override
    public void initActivity() {
        setSubtitle("扫描结果");
        scanTextView = findViewById(R.id.scan_text_tv);
        copyButton = findViewById(R.id.copy_button);
        copyButton.setOnClickListener(
                v -> copyText(v));
    }

    @Override
    public void initData() {
        final String content = getStringParam(SCAN_CONTENT);
        scanTextView.setText(content);
    }

    private void copyText(View v) {
        final CharSequence text = scanTextView.getText();
        // A missing or empty scan result makes the copy button do nothing, with no toast.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The application context is used for the clipboard, so the copy does not depend on this
        // activity.
        ActivityUtils.copyToClipboard(NewBridgeApplication.context, text.toString());
        ToastUtil.showToast("复制成功");
    }


}
