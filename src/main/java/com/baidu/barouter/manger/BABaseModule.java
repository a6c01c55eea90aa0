package com.baidu.barouter.manger;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.model.BAModuleModel;

/**
 * Description: 提供模块的设置实体类
 */
public abstract class BABaseModule {

    /**
     * 获取模块名
     */
    public abstract String getName();

    /**
     * 获取module的第一个Activity
     */
    public abstract Class getStartClass();

    /**
     * 获取Module的配置对象
     */
    public abstract BABaseConfig getConfig();

    /**
     * 初始化模块Model
     */
    public abstract void initModel(BAModuleModel model);
}
