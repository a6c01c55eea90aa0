package com.baidu.newbridge.mine.set.wechat.manager;

import com.baidu.newbridge.mine.set.wechat.model.CheckBindWeChatModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * 微信绑定状态检测
 */
class BindWeChatManger$1 extends NetworkRequestCallBack<CheckBindWeChatModel> {

    public BindWeChatManger manager;

    @Override
    public void onSuccess(CheckBindWeChatModel checkBindWeChatModel) {
        // Hidden before the null check so the page loader goes away on both the success and the
        // error path.
        BindWeChatManger.getView(manager).setPageLoadingViewGone();
        // A null body counts as a failure with errorNo -1 and is shown as a page error.
        if (checkBindWeChatModel == null) {
            onFail(-1, "服务异常");
        } else {
            // Cached so $3 can update and redisplay it after a switch change.
            BindWeChatManger.setCheckModel(manager, checkBindWeChatModel);
            // Only subscribe == 1 counts as bound; any other value shows the bind view.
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
