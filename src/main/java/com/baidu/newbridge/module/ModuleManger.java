/*
 * Sets up routing: it builds the global router config with a permission interceptor and installs
 * it, then registers each feature module with BAModuleManger, and finally lets BAOther register
 * its own modules. It is a single static call with no state of its own. The order within it puts
 * the global config in place before any module is added.
 */
package com.baidu.newbridge.module;

import com.baidu.barouter.manger.BAModuleManger;
import com.baidu.barouter.model.BAGlobalConfig;
import com.baidu.newbridge.module.config.PermissionIntercept;
import com.baidu.newbridge.module.list.BACall;
import com.baidu.newbridge.module.list.BAChat;
import com.baidu.newbridge.module.list.BAContact;
import com.baidu.newbridge.module.list.BAEnquiry;
import com.baidu.newbridge.module.list.BAGoodsQA;
import com.baidu.newbridge.module.list.BAH5;
import com.baidu.newbridge.module.list.BAHotGoods;
import com.baidu.newbridge.module.list.BAInspect;
import com.baidu.newbridge.module.list.BALive;
import com.baidu.newbridge.module.list.BALogin;
import com.baidu.newbridge.module.list.BAMain;
import com.baidu.newbridge.module.list.BAMaterial;
import com.baidu.newbridge.module.list.BANameCard;
import com.baidu.newbridge.module.list.BAOrder;
import com.baidu.newbridge.module.list.BAOther;
import com.baidu.newbridge.module.list.BAPushSet;
import com.baidu.newbridge.module.list.BASail;
import com.baidu.newbridge.module.list.BAScanPic;
import com.baidu.newbridge.module.list.BAShopInfo;
import com.baidu.newbridge.module.list.BASubAccount;

public class ModuleManger {
    public static void registerModules() {
        BAGlobalConfig.Build config = new BAGlobalConfig.Build();
        // The interceptor goes on the builder before build(), so it is part of the config that
        // gets installed.
        config.addIntercept(new PermissionIntercept()); //注册模块拦截器
        // The global config is set before the first registerModule call.
        BAModuleManger.setGlobalConfig(config.build());
        BAModuleManger.registerModule(new BALogin());//登录模块
        BAModuleManger.registerModule(new BAMain());//主框架
        BAModuleManger.registerModule(new BAEnquiry());//询盘
        BAModuleManger.registerModule(new BASail());//销售
        BAModuleManger.registerModule(new BAOrder());//订单
        BAModuleManger.registerModule(new BAInspect());//验货宝
        BAModuleManger.registerModule(new BAGoodsQA());//产品问答
        BAModuleManger.registerModule(new BAHotGoods());//热销好货
        BAModuleManger.registerModule(new BACall());//拨打电话
        BAModuleManger.registerModule(new BAChat());//im交互
        BAModuleManger.registerModule(new BAContact());//添加联系人
        BAModuleManger.registerModule(new BAShopInfo());
        BAModuleManger.registerModule(new BANameCard());//名片个性化
        BAModuleManger.registerModule(new BASubAccount());//子账户
        BAModuleManger.registerModule(new BALive());//店铺直播
        BAModuleManger.registerModule(new BAPushSet());//推送设置
        BAModuleManger.registerModule(new BAScanPic());//查看大图
        BAModuleManger.registerModule(new BAH5());
        BAModuleManger.registerModule(new BAMaterial());
        // BAOther registers through its own static method rather than through registerModule here.
        BAOther.register();
    }
}
