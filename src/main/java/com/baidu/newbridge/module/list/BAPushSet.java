/*
 * Defines the "pushSet" router module, which starts at PushSetActivity, returns a NeedLoginConfig
 * and adds two page routes.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.mine.set.ui.PushSetActivity;
import com.baidu.newbridge.mine.set.wechat.ui.BindWeChatActivity;
import com.baidu.newbridge.module.config.NeedLoginConfig;

/**
 * 推送设置
 *
 */
public class BAPushSet  extends BABaseModule {


    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public Class getStartClass() {
        return PushSetActivity.class;
    }

    @Override
    public void initModel(BAModuleModel baModuleModel) {
        // Both "wechat" and "bindWechat" map to BindWeChatActivity, so either name opens the same
        // screen and changes to that activity affect both routes.
        baModuleModel.addPage("wechat", BindWeChatActivity.class);
        baModuleModel.addPage("bindWechat", BindWeChatActivity.class);
    }

    @Override
    public String getName() {
        return "pushSet";
    }

}
