/*
 * Captures the current window as a JPEG for JS. takeScreenShot crops the status bar from the decor
 * view's drawing cache, and save writes the image at quality 100 to a new file in the cache
 * directory's screenshot folder. On success the callback gets the file path and its MD5. The
 * photoFile field carries the file from takePhotoFile to the response, so it is set only between
 * save and the reset at the end of doAction.
 */
package com.baidu.hybrid.provider.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.JsonStrBuilder;
import com.baidu.hybrid.utils.MD5Tool;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class GetScreenshots extends BaseAction{

    private File photoFile = null;

    @Override
    public void doAction(HybridContainer container, JSONObject params, AsyncCallback callback,
            Component comp, String pageName) {
        Bitmap bitmap = takeScreenShot(container.getActivityContext());
        boolean exce = save(bitmap);
        // Recycled once saved; only the file is used after this.
        if(null != bitmap && !bitmap.isRecycled()){
            bitmap.recycle();
        }
        if(exce){
            JsonStrBuilder.ObjBuilder objBuilder = JsonStrBuilder.object();
            objBuilder.put("imgPath",photoFile.getAbsolutePath());
            objBuilder.put("md5", MD5Tool.md5(photoFile));
            callback.callback(new NativeResponse(0,"success",objBuilder.end()));
        }else{
            callback.callback(new NativeResponse(50025,"failed"));
        }
        if(null != photoFile){
            photoFile = null;
        }
    }

    public Bitmap takeScreenShot(Activity activity) {
        // 截取整个窗口的View
        View view = activity.getWindow().getDecorView();
        view.buildDrawingCache();
        Bitmap windowBitmap = view.getDrawingCache();

        // 获取状态栏高度
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The top edge of the visible frame is taken as the status bar height.
        int statusBarHeight = frame.top;

        // 获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The crop starts below the status bar and keeps the rest of the display height: a
        // 1080x1920 display with a 72-pixel bar yields 1080x1848 starting at y 72.
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 去掉状态栏
        return Bitmap.createBitmap(windowBitmap, 0, statusBarHeight, width, height - statusBarHeight);
    }

    private boolean save(Bitmap bitmap){
        // Any exception, including one from a null bitmap, leaves the result false.
        boolean exce = false;
        try {
            FileOutputStream fos = new FileOutputStream(takePhotoFile());
            exce = bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exce;
    }

    /**
     * 要写入的文件位置
     */
    private File takePhotoFile() {
        final String dirDir = DcpsEnv.getContext().getCacheDir() + File.separator
                + "screenshot";
        File file = new File(dirDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // File names are the current time in milliseconds, so captures made in different
        // milliseconds get different files.
        photoFile = new File(dirDir, System.currentTimeMillis() + ".jpg");
        return photoFile;
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
