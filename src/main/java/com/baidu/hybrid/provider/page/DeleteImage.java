/*
 * Deletes the file named by the imgPath param and reports through the callback: code 0 on success,
 * and -1 with a message for an empty path or a failed delete.
 */
package com.baidu.hybrid.provider.page;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import java.io.File;

import org.json.JSONObject;

public class DeleteImage extends BaseAction{


    /**
     * A path that does not exist counts as deleted, so deleting twice still succeeds.
     */
    private boolean delete(String imgPath){
        File file = new File(imgPath);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    @Override
    public void doAction(HybridContainer container, JSONObject params, AsyncCallback callback,
            Component comp, String pageName) {
        // optString gives "" for a missing key, which the empty check then rejects.
        String imgPath = params.optString("imgPath");
        if(TextUtils.isEmpty(imgPath)){
            callback.callback(new NativeResponse(-1,"params is empty"));
            return;
        }
        if(delete(imgPath)){
            callback.callback(new NativeResponse(0,"success"));
        }else{
            callback.callback(new NativeResponse(-1,"delete error"));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
