/*
 * Receives WeChat SDK callbacks for sharing and for messages opened from WeChat, and shows no
 * screen of its own. Both launch paths pass the intent to the shared BAWXShareManger singleton,
 * with this activity as the event handler, and then finish. A show-message request is routed to an
 * in-app page by its extra field. Any response is passed back to the manager on the UI thread.
 */
package com.baidu.crm.app.aipurchase.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.baidu.crm.te.share.utils.BAWXShareManger;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.utils.router.WebOpenAppRouter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BAWXShareManger.getInstance().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BAWXShareManger.getInstance().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req) {
            String extInfo = ((ShowMessageFromWX.Req) baseReq).message.messageExt;
            // The message's extra field is parsed as a URI. When the router reports that it could
            // not open it, the main screen starts instead, so the user still lands in the app.
            if (!new WebOpenAppRouter().openUri(this, Uri.parse(extInfo))) {
                startActivity(new Intent(this, MainFastActivity.class));
            }
        }
    }

    @Override
    public void onResp(final BaseResp baseResp) {
        // The response goes to the manager from the UI thread; runOnUiThread runs the task at once
        // when the caller is already on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BAWXShareManger.getInstance().handleResp(baseResp);
            }
        });
    }
}
