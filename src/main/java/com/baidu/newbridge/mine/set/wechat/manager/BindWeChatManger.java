package com.baidu.newbridge.mine.set.wechat.manager;

import android.text.TextUtils;

import com.baidu.crm.library.Procedure;
import com.baidu.crm.te.share.utils.OnWeChatLoginListener;
import com.baidu.crm.te.share.utils.OnWeChatSubscribeListener;
import com.baidu.newbridge.mine.set.wechat.model.BindData;
import com.baidu.newbridge.mine.set.wechat.model.CheckBindWeChatModel;
import com.baidu.newbridge.mine.set.wechat.request.WeChatBindRequest;
import com.baidu.newbridge.utils.function.ShareWXUtil;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Steps for binding WeChat notifications. They share one BindData through getData(), collecting
 * the login code and the subscription open id for the bind request.
 */
public class BindWeChatManger {

    public IBindWeChatView bindView;
    public CheckBindWeChatModel checkBindModel;
    public WeChatBindRequest wechatBindRequest;

    static IBindWeChatView getView(BindWeChatManger manager) {
        return manager.bindView;
    }

    static CheckBindWeChatModel getCheckModel(BindWeChatManger manager) {
        return manager.checkBindModel;
    }

    static void setCheckModel(BindWeChatManger manager, CheckBindWeChatModel model) {
        manager.checkBindModel = model;
    }

    public class LoginProduce extends Procedure {

        @Override
        public void execute(Object result) {
            if (!ShareWXUtil.isWeChatInstalled()) {
                // The String reaches the listener, which shows it as a toast.
                deliver("您的手机未安装微信，无法开启通知");
                return;
            }
            BindData data = (BindData) getData();
            ShareWXUtil.login(new OnWeChatLoginListener() {
                @Override
                public void onLoginSuccess(SendAuth.Resp resp) {
                    data.setCode(resp.code);
                    next();
                }

                @Override
                public void onLoginFailure(SendAuth.Resp response) {
                    // A failed login still moves on, leaving the code unset, so the bind request
                    // may go out without one.
                    next();
                }
            });
        }
    }

    public class SubscribeProduce extends Procedure {

        @Override
        public void execute(Object result) {
            BindData data = (BindData) getData();
            ShareWXUtil.subscribe(new OnWeChatSubscribeListener() {
                @Override
                public void onSubscribeFailure(SubscribeMessage.Resp resp) {
                    // Refusing the subscription ends with null, so no toast is shown.
                    deliver(null);
                }

                @Override
                public void onSubscribeSuccess(SubscribeMessage.Resp resp) {
                    data.setOpenId(resp.openId);
                    next();
                }
            });
        }
    }

    public class BindProduce extends Procedure {

        @Override
        public void execute(Object result) {
            // The dialog is shown before the open id check, so every path out of this step must
            // lead to dismissing it.
            bindView.showLoadDialog();
            BindData data = (BindData) getData();
            // nothing to bind without an open id
            if (TextUtils.isEmpty(data.getOpenId())) {
                deliver(null);
                return;
            }
            wechatBindRequest.bindWeChat(data.getOpenId(), data.getCode(), new NetworkRequestCallBack() {
                @Override
                public void onFail(int errorNo, String errorMsg) {
                    deliver(errorMsg);
                }

                @Override
                public void onSuccess(Object result) {
                    next();
                }
            });
        }
    }

}
