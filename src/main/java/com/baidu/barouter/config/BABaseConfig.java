/*
 * Base for a module's configuration. bindModule stores a module model and a page, then calls the
 * subclass's initConfig, where addIntercept and setActivityAnim can act on them. Both helpers
 * write to the model when it is set and fall back to the page only when the model is null.
 */
package com.baidu.barouter.config;

import com.baidu.barouter.intercept.BABaseIntercept;
import com.baidu.barouter.model.BAActivityAnim;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.barouter.model.BAModulePage;

/**
 * 模块配置基类
 */
public abstract class BABaseConfig {

    public BAModuleModel moduleModel;
    public BAModulePage modulePage;

    /**
     * 添加拦截器
     */
    public void addIntercept(BABaseIntercept intercept) {
        if (moduleModel != null) {
            moduleModel.addIntercept(intercept);
        } else if (modulePage != null) {
            modulePage.addIntercept(intercept);
        }
    }


    /**
     * Both fields are assigned before initConfig runs. Helpers called before binding, or with both
     * targets null, do nothing.
     */
    public void bindModule(BAModuleModel moduleModel, BAModulePage modulePage) {
        this.moduleModel = moduleModel;
        this.modulePage = modulePage;
        initConfig();
    }

    /**
     * 动画设置
     */
    public void setActivityAnim(int enter, int exit) {
        // A new anim object replaces any earlier one. When both targets are bound, only the model
        // receives it.
        BAActivityAnim activityAnim = new BAActivityAnim();
        activityAnim.enterAnim = enter;
        activityAnim.exitAnim = exit;
        if (moduleModel != null) {
            moduleModel.activityAnim = activityAnim;
        } else if (modulePage != null) {
            modulePage.activityAnim = activityAnim;
        }
    }

    /**
     * 初始化配置
     */
    public abstract void initConfig();


}
