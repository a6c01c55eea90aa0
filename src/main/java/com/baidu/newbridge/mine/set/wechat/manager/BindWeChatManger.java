/*
 * Runs the steps that bind a WeChat account for notifications, and handles the bind-status and
 * notification-switch responses. LoginProduce, SubscribeProduce and BindProduce are Procedure
 * steps that share one BindData through getData(): login stores an auth code, subscribe stores an
 * open id, and bind sends both to the server. Each step either moves on with next() or stops with
 * deliver(). BindStatusCallBack caches the status model on the manager, and NotifySwitchCallBack
 * later changes or redisplays that cached model. The static classes reach the manager's view and
 * model through their manager field, so that field must be set before any callback runs.
 */
package com.baidu.newbridge.mine.set.wechat.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.te.share.utils.OnWeChatLoginListener;
import com.baidu.crm.te.share.utils.OnWeChatSubscribeListener;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.mine.set.wechat.model.BindData;
import com.baidu.newbridge.mine.set.wechat.model.CheckBindWeChatModel;
import com.baidu.newbridge.mine.set.wechat.request.WeChatBindRequest;
import com.baidu.newbridge.utils.function.ShareWXUtil;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class BindWeChatManger {

    /**
     * Every step and callback drives this view. It must be set before BindProduce runs, because
     * BindProduce calls showLoadDialog on it directly.
     */
    public IBindWeChatView bindView;
    /**
     * Stays null until BindStatusCallBack gets a non-null model. NotifySwitchCallBack reads and
     * changes this shared instance.
     */
    public CheckBindWeChatModel checkBindModel;
    public WeChatBindRequest wechatBindRequest;

    /**
     * The nested static classes have no outer instance, so they reach the manager's fields through
     * these helpers.
     */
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
            // Without WeChat installed the chain stops here with a message, and login is never
            // started.
            if (!ShareWXUtil.isWeChatInstalled()) {
                deliver("您的手机未安装微信，无法开启通知");
                return;
            }
            // This BindData is the same object the later steps read, so the code stored here
            // reaches BindProduce.
            BindData data = (BindData) getData();
            ShareWXUtil.login(new OnWeChatLoginListener() {
                @Override
                public void onLoginSuccess(SendAuth.Resp resp) {
                    data.setCode(resp.code);
                    next();
                }

                @Override
                public void onLoginFailure(SendAuth.Resp response) {
                    // A failed login still moves on with no code set. Whether the bind goes ahead
                    // depends only on the open id check in BindProduce.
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
                    // A null message fails the instanceof String test in the fail listeners, so no
                    // toast appears for a cancelled or failed subscribe.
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
            // The dialog is shown before the open id check, so the early deliver path depends on a
            // listener to dismiss it.
            bindView.showLoadDialog();
            BindData data = (BindData) getData();
            // nothing to bind without an open id
            if (TextUtils.isEmpty(data.getOpenId())) {
                deliver(null);
                return;
            }
            // The code may still be unset here if login failed, because only the open id is
            // checked.
            wechatBindRequest.bindWeChat(data.getOpenId(), data.getCode(), new NetworkRequestCallBack() {
                @Override
                public void onFail(int errorNo, String errorMsg) {
                    // The server's error text is passed on, and the fail listener shows it as a
                    // toast.
                    deliver(errorMsg);
                }

                @Override
                public void onSuccess(Object result) {
                    next();
                }
            });
        }
    }

    /**
     * 微信绑定状态检测
     */
    static class BindStatusCallBack extends NetworkRequestCallBack<CheckBindWeChatModel> {

        /**
         * Must be set before the status request completes, or both callbacks fail on a null
         * manager.
         */
        public BindWeChatManger manager;

        @Override
        public void onSuccess(CheckBindWeChatModel checkBindWeChatModel) {
            BindWeChatManger.getView(manager).setPageLoadingViewGone();
            if (checkBindWeChatModel == null) {
                // A null body goes through onFail with a generic message, so the page shows the
                // error view instead of staying blank.
                onFail(-1, "服务异常");
            } else {
                // Cached so NotifySwitchCallBack can update and redisplay it after a switch change.
                BindWeChatManger.setCheckModel(manager, checkBindWeChatModel);
                // A subscribe value of 1 shows the current settings. Any other value, such as 0,
                // shows the bind prompt.
                if (checkBindWeChatModel.getSubscribe() == 1) {
                    BindWeChatManger.getView(manager).showSubscribeInfo(checkBindWeChatModel);
                } else {
                    BindWeChatManger.getView(manager).showBindView();
                }
            }
        }

        @Override
        public void onFail(int errorNo, String errorMessage) {
            BindWeChatManger.getView(manager).showPageErrorView(errorMessage);
        }

    }

    static class BindProcedureListener extends OnProcedureListener {

        public BindWeChatManger manager;

        @Override
        public void onFail(Object msg) {
            if (msg instanceof String) {
                ToastUtil.showToast(msg.toString());
            }
            BindWeChatManger.getView(manager).dismissLoadDialog();
        }

        @Override
        public void onSuccess(Object data) {
            BindWeChatManger.getView(manager).dismissLoadDialog();
            BindWeChatManger.getView(manager).closeActivity();
        }

    }

    static class NotifySwitchCallBack extends NetworkRequestCallBack {

        /**
         * These four flags hold the switch states just requested. On success each one is copied
         * into the cached model as 1 or 0.
         */
        public boolean recommend;
        public boolean theOne;
        public boolean unreadRemind;
        public boolean nicheSubscribe;
        public BindWeChatManger manager;

        private void showSubscribeInfo() {
            BindWeChatManger.getView(manager).showSubscribeInfo(BindWeChatManger.getCheckModel(manager));
        }

        @Override
        public void onFail(int errorNo, String errorMessage) {
            // show the stored state again shortly after the change failed
            new Handler(Looper.getMainLooper()).postDelayed(() -> showSubscribeInfo(), 300L);
        }

        @Override
        public void onSuccess(Object o) {
            // The model exists only after a successful status check, so nothing is written before
            // that.
            if (BindWeChatManger.getCheckModel(manager) != null) {
                // Example: if recommend is true, the model's recommend becomes 1. If it is false,
                // it becomes 0.
                BindWeChatManger.getCheckModel(manager).setRecommend(recommend ? 1 : 0);
                BindWeChatManger.getCheckModel(manager).setTheOne(theOne ? 1 : 0);
                BindWeChatManger.getCheckModel(manager).setUnreadRemind(unreadRemind ? 1 : 0);
                BindWeChatManger.getCheckModel(manager).setNicheSubscribe(nicheSubscribe ? 1 : 0);
            }
        }

    }
}
