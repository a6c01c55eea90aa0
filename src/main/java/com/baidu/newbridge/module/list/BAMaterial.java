/*
 * Registers the material module with the router. The module is named "material", requires login
 * through NeedLoginConfig, and opens MaterialActivity as its entry page. It also maps six sub-page
 * keys to their activity classes.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.material.FolderActivity;
import com.baidu.newbridge.material.FolderDetailActivity;
import com.baidu.newbridge.material.MaterialActivity;
import com.baidu.newbridge.material.RecycleActivity;
import com.baidu.newbridge.material.SearchActivity;
import com.baidu.newbridge.material.UploadActivity;
import com.baidu.newbridge.material.VideoOperateActivity;
import com.baidu.newbridge.module.config.NeedLoginConfig;

public class BAMaterial  extends BABaseModule {
    @Override
    public String getName() {
        return "material";
    }

    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public Class getStartClass() {
        return MaterialActivity.class;
    }

    /**
     * Each string key is a sub-page name under this module and maps to exactly one activity class;
     * callers must use these exact keys.
     */
    @Override
    public void initModel(BAModuleModel barouter) {
        barouter.addPage("upload", UploadActivity.class);
        barouter.addPage("folder", FolderActivity.class);
        barouter.addPage("video", VideoOperateActivity.class);
        barouter.addPage("recycle", RecycleActivity.class);
        barouter.addPage("folderDetail", FolderDetailActivity.class);
        barouter.addPage("search", SearchActivity.class);
    }
}
