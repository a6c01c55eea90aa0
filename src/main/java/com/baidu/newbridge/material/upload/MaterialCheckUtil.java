package com.baidu.newbridge.material.upload;

import android.graphics.BitmapFactory;

import com.baidu.crm.utils.toast.ToastUtil;

import java.io.File;

/**
 * Checks a picked file before it is queued for upload; a true result means the file is refused
 * (the user is told why).
 */
public final class MaterialCheckUtil {

    public static final MaterialCheckUtil INSTANCE = new MaterialCheckUtil();

    private MaterialCheckUtil() {
    }

    public boolean checkImageFail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            ToastUtil.showToast("图片无法识别，换一张试试吧~");
            return true;
        }
        return false;
    }

    public boolean checkVideoFail(String path) {
        if (new File(path).length() <= 0) {
            ToastUtil.showToast("视频无法识别，换一段试试吧~");
            return true;
        }
        return false;
    }
}
