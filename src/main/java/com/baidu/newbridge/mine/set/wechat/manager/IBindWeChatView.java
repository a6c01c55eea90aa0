package com.baidu.newbridge.mine.set.wechat.manager;

import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.mine.set.wechat.model.CheckBindWeChatModel;

/**
 * showSubscribeInfo can receive null, because BindWeChatManger.NotifySwitchCallBack redisplays the
 * cached model, which stays null until a status check succeeds.
 */
public interface IBindWeChatView extends BaseLoadingView {

    /**
     * 当前为已绑定展示详情
     *
     * @param checkBindWeChatModel
     */
    void showSubscribeInfo(CheckBindWeChatModel checkBindWeChatModel);

    /**
     * 当前为未绑定判断是否绑定
     */
    void showBindView();

}
