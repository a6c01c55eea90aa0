/*
 * Registers standalone routes through static BAModuleManger calls, each pairing a route name with
 * an activity and, for most routes, a config object. Unlike the BABaseModule subclasses, it has no
 * module name, start page or initModel, and every route is created directly. Routes made with
 * createModuleWithoutConfig pass no config at all. The upper-case names at the end are registered
 * beside the lower-case ones in the same way.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.manger.BAModuleManger;
import com.baidu.newbridge.activity.AboutActivity;
import com.baidu.newbridge.activity.NARouterActivity;
import com.baidu.newbridge.activity.image.CameraActivity;
import com.baidu.newbridge.activity.image.CropImageActivity;
import com.baidu.newbridge.activity.image.ImageDetailActivity;
import com.baidu.newbridge.activity.image.PicturePickActivity;
import com.baidu.newbridge.activity.image.VideoPickActivity;
import com.baidu.newbridge.application.swan.SwanActivity;
import com.baidu.newbridge.baidupush.activity.CustomerPushActivity;
import com.baidu.newbridge.bnjs.ui.BNJSActivity;
import com.baidu.newbridge.home.operation.ui.OperationListActivity;
import com.baidu.newbridge.mine.feedback.ui.FeedbackActivity;
import com.baidu.newbridge.mine.msgcenter.MessageCenterListActivity;
import com.baidu.newbridge.mine.pri.PrivacySettingActivity;
import com.baidu.newbridge.mine.questionnaire.QuestionnaireActivity;
import com.baidu.newbridge.module.config.BigImageConfig;
import com.baidu.newbridge.module.config.CameraConfig;
import com.baidu.newbridge.module.config.NeedLoginConfig;
import com.baidu.newbridge.module.config.NoAnimConfig;
import com.baidu.newbridge.module.config.PicturePickConfig;
import com.baidu.newbridge.module.config.SwanConfig;
import com.baidu.newbridge.shop.view.ShopMainActivity;
import com.baidu.newbridge.utils.router.WebOpenAppActivity;

/**
 * 其他router
 */
public class BAOther {

    /**
     * Holds no state of its own, so each call repeats every registration below with the same names
     * and new config objects.
     */
    public static void register() {
        /**
         * about ==关于
         */
        BAModuleManger.createModel("about", AboutActivity.class, new NeedLoginConfig());
        /**
         * bigImage==大图预览
         */
        BAModuleManger.createModel("bigImage", ImageDetailActivity.class, new BigImageConfig());
        /**
         * camera==相机
         */
        BAModuleManger.createModel("camera", CameraActivity.class, new CameraConfig());
        /**
         * picture==图片选择
         */
        BAModuleManger.createModel("picture", PicturePickActivity.class, new PicturePickConfig());
        /**
         * video==视频选择
         */
        BAModuleManger.createModel("video", VideoPickActivity.class, new PicturePickConfig());
        /**
         * swan == 智能小程序
         */
        BAModuleManger.createModel("swan", SwanActivity.class, new SwanConfig());
        /**
         * 自定义推送
         */
        BAModuleManger.createModuleWithoutConfig("customerPush", CustomerPushActivity.class);

        // crop, shop, webopen and questionnaire each get their own new NeedLoginConfig, just as
        // about does above.
        BAModuleManger.createModel("crop", CropImageActivity.class, new NeedLoginConfig());

        BAModuleManger.createModel("shop", ShopMainActivity.class, new NeedLoginConfig());

        // bnjs is the only route in this method paired with a NoAnimConfig, while video reuses the
        // PicturePickConfig type of the picture route.
        BAModuleManger.createModel("bnjs", BNJSActivity.class, new NoAnimConfig());

        BAModuleManger.createModel("webopen", WebOpenAppActivity.class, new NeedLoginConfig());

        BAModuleManger.createModel("questionnaire", QuestionnaireActivity.class, new NeedLoginConfig());

        // naRouter and privacy join customerPush as the three routes here registered without any
        // config object.
        BAModuleManger.createModuleWithoutConfig("naRouter", NARouterActivity.class);
        BAModuleManger.createModuleWithoutConfig("privacy", PrivacySettingActivity.class);

        // Older upper-case names that screens still use; FEEDBACK opens the screen its caller
        // names with setSubClass.
        BAModuleManger.createModel("FEEDBACK", FeedbackActivity.class, new NeedLoginConfig());
        // OPERATION_LIST and MESSAGE_CENTER, like FEEDBACK, each receive a separate
        // NeedLoginConfig instance.
        BAModuleManger.createModel("OPERATION_LIST", OperationListActivity.class, new NeedLoginConfig());
        BAModuleManger.createModel("MESSAGE_CENTER", MessageCenterListActivity.class, new NeedLoginConfig());
    }
}
