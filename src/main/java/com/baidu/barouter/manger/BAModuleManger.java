/*
 * Static registry mapping module names to BAModuleModel instances, plus an optional global config.
 * registerModule and createModel build a model for an Activity start class, apply the global
 * intercepts and default animation, then the module's own config, and store it under its name,
 * replacing any earlier entry with that name. setGlobalConfig must run before any module is
 * registered, because global settings are only applied at registration time.
 */
package com.baidu.barouter.manger;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.model.BAGlobalConfig;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.barouter.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BAModuleManger {

    /**
     * Shared static state; being a HashMap, its iteration order in getModuleName is unspecified.
     */
    public static HashMap<String, BAModuleModel> models = new HashMap<>();

    public static BAGlobalConfig globalConfig = null;

    public static BAModuleModel registerModule(BABaseModule baseModule) {
        BAModuleModel moduleModel = createModel(baseModule.getName(), baseModule.getStartClass(), baseModule.getConfig());
        // initModel runs after createModel has already stored the model, so it changes the
        // registered instance in place.
        baseModule.initModel(moduleModel);
        return moduleModel;
    }

    public static BAModuleModel createModuleWithoutConfig(String modulename, Class startClass) {
        return createModel(modulename, startClass, null);
    }

    public static BAModuleModel createModel(String modulename, Class startClass, BABaseConfig baseConfig) {
        Objects.requireNonNull(startClass, "startClass is null");

        // Only Activity subclasses are accepted as start classes.
        if (!Activity.class.isAssignableFrom(startClass)) {
            throw new IllegalArgumentException(startClass.getName() + "is not an Activity");
        }

        BAModuleModel moduleModel = new BAModuleModel(modulename, startClass);
        registerModel(modulename, moduleModel, baseConfig);
        return moduleModel;
    }

    public static void registerModel(String modulename, BAModuleModel moduleModel, BABaseConfig baseConfig) {
        if (TextUtils.isEmpty(modulename)) {
            throw new NullPointerException("name is null");
        }
        Objects.requireNonNull(moduleModel, "model is null");

        applyConfig(moduleModel, baseConfig);

        models.put(modulename, moduleModel);
    }

    public static String getModuleName(String clsName) {
        if (TextUtils.isEmpty(clsName)) {
            return null;
        }
        // Linear scan comparing fully qualified class names; if two modules share a class, which
        // name is returned depends on HashMap order.
        for (Map.Entry<String, BAModuleModel> entry : models.entrySet()) {
            BAModuleModel moduleModel = entry.getValue();
            if (moduleModel != null && moduleModel.moduleClass != null
                    && clsName.equals(moduleModel.moduleClass.getName())) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static BAGlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public static BAModuleModel getModel(String modulename) {
        return models.get(modulename);
    }

    public static void setGlobalConfig(BAGlobalConfig globalConfig) {
        // Throws once any model exists, because models registered earlier would miss the global
        // intercepts and animation.
        if (models.size() != 0) {
            throw new RuntimeException("please call init() before call addModule()");
        }
        BAModuleManger.globalConfig = globalConfig;
    }

    public static void applyConfig(BAModuleModel moduleModel, BABaseConfig baseConfig) {
        BAGlobalConfig globalConfig = getGlobalConfig();
        if (globalConfig != null) {
            if (EmptyUtils.isNotEmpty(globalConfig.getIntercepts())) {
                moduleModel.addIntercepts(globalConfig.getIntercepts());
            }
            // The global animation only fills in a missing one, and it is applied before
            // baseConfig.bindModule runs.
            if (moduleModel.activityAnim == null && globalConfig.getActivityAnim() != null) {
                moduleModel.activityAnim = globalConfig.getActivityAnim();
            }
        }
        if (baseConfig != null) {
            baseConfig.bindModule(moduleModel, null);
        }
    }
}
