/*
 * Starts image capture for JS: params choose the source and the target width, height and quality.
 * The call then goes to AlbumUtils for the camera or album, or an AlbumSelectDialog lets the user
 * pick. The callback is passed on, so those helpers deliver the result rather than this class.
 */
package com.baidu.hybrid.provider.page;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.AlbumSelectDialog;
import com.baidu.hybrid.utils.AlbumUtils;
import com.baidu.tuan.core.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取得图片
 */
public class GetAlbumAction extends BaseAction{

    private static String TAG = "GetAlbumAction";

    /**
     * Per-call settings stored on the instance and overwritten by each doAction; width and height
     * 0 and quality 100 are used when a key is absent.
     */
    private int mImgWidth = 0;
    private int mImgHeight = 0;
    private int mQuality = 100;
    
    @Override
    public void doAction(final HybridContainer container, JSONObject params,
    		final AsyncCallback callback, Component comp, String pageName) {

    	int source = 0; // 0：显示对话框选择，1：拍照，2：从相册中选择
    	
    	try {
			if(params.has("source")){
			    source = params.getInt("source");
			}

            mImgWidth = params.has("width") ? params.getInt("width") : 0;
            mImgHeight = params.has("height") ? params.getInt("height") : 0;
            mQuality = params.has("quality") ? params.getInt("quality") : 100;
		} catch (JSONException e) {
			Log.e(TAG, "parse album params error." + e.getMessage());
			callback.callback(NativeResponse.fail(60011, "parse album params error"));
		}
    	Log.d(TAG, "album params[source: " +source + ", width: "+ mImgWidth +
                ", height: "+mImgHeight + ", quality: "+ mQuality+"]");

    	if(source == 1){
    		AlbumUtils.takePhoto(container, callback, mImgWidth, mImgHeight, mQuality);
    	} else if(source == 2){
    		AlbumUtils.queryAlbum(container, callback, mImgWidth, mImgHeight, mQuality);
    	} else {
    		// Only the dialog path checks the container lifecycle first; if the check fails,
    		// nothing is shown and the callback is not called.
    		if(!container.checkLifecycle()){
    			return;
    		}
            // 两个选项的对话框
            new AlbumSelectDialog(container, callback, mImgWidth, mImgHeight, mQuality).show();
    	}
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
