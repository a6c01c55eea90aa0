/*
 * Shows the WeChat notification settings screen and its unbind action. Tapping unbind opens a
 * confirmation dialog, and only the positive button calls unbind(). unbind() shows a loading
 * dialog and sends the request. On success it reports INTENT_BIND as false with RESULT_OK and
 * leaves the screen.
 */
package com.baidu.newbridge.mine.set.wechat.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.mine.set.wechat.request.WeChatBindRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class BindWeChatActivity extends LoadingBaseActivity {

    /**
     * Result extra for the caller. It is set to false after a successful unbind.
     */
    public static final String INTENT_BIND = "INTENT_BIND";

    @Override
    public void initActivity() {
        setSubtitle("微信通知设置");
        titleBar.applyDefaultStyle();
        findViewById(R.id.unBind).setOnClickListener(v -> onUnbindClick(v));
    }

    @Override
    public void initData() {

    }

    private void onUnbindClick(View v) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("确定解除绑定吗？");
        dialog.setMessage("解除绑定后将无法实时通过微信接收重要采购咨询提醒");
        dialog.setTitleGravity(Gravity.CENTER);
        // The negative button has no listener, so it only closes the dialog and no request is
        // sent.
        dialog.setNegativeButton("以后再说", null);
        dialog.setNegativeTextColor(R.color._333333);
        dialog.setPositiveButton("确定解除", (dialog1, which) -> onUnbindConfirm(dialog1, which));
        dialog.setPositiveTextColor(R.color._467FFF);
        dialog.show();
    }

    private void onUnbindConfirm(DialogInterface dialog, int which) {
        unbind();
    }

    public final void unbind() {
        showLoadDialog();
        WeChatBindRequest request = new WeChatBindRequest(BindWeChatActivity.this);
        request.unbindWeChat(new NetworkRequestCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Both outcomes dismiss the dialog, so the loading state never outlives the
                // request.
                dismissDialog();
                Intent intent = new Intent();
                intent.putExtra(INTENT_BIND, false);
                // The result is set before onBackPressed so the caller receives it when the screen
                // finishes.
                setResult(RESULT_OK, intent);
                onBackPressed();
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure the user stays on the screen and no message is shown.
                dismissDialog();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_wechat;
    }

}
