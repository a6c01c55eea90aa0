/*
 * Copies a named asset from the app's assets to a file path; the loader uses it to lay down
 * cronet.dex. On any failure the partly written target is deleted, so no truncated file is left
 * behind.
 */
package com.baidu.ultranet.dynamic.dex;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ultranet.utils.FileUtils2;
import com.baidu.ultranet.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Dex资源拷贝器
 */
public final class DexAssetCopier {
    public Context context;

    public DexAssetCopier(Context context) {
        this.context = context;
    }

    /**
     * 拷贝Dex资源文件到指定路径
     * @param assetName Dex的assets资源文件名
     * @param desPath Dex的安装路径
     * @throws IOException
     */
    public final void copyAsset(String assetName, String desPath) throws IOException {
        // Blank arguments are reported as IOException, so callers handle a single failure type.
        if (context == null || TextUtils.isEmpty(assetName) || TextUtils.isEmpty(desPath)){
            throw new IOException("context, sourceName, targetPath should not be empty: "
                    + context + ", " + assetName + ", " + desPath);
        }

        InputStream is = null;
        FileOutputStream os = null;
        File desFile = null;

        // 首先，清空目标路径下的所有文件
        desFile = new File(desPath);
        // A directory at the target path would make FileOutputStream fail, so it is removed first;
        // an existing regular file is simply overwritten.
        if (desFile.exists() && desFile.isDirectory()) {
            FileUtils2.delete(desFile);
        }

        try {
            is = context.getAssets().open(assetName);
            os = new FileOutputStream(desFile);

            StreamUtils.copy(is, os);
        }catch (Throwable t){
            t.printStackTrace();

            // 安装中断，清理文件
            FileUtils2.delete(desFile);

            // Non-IO failures such as runtime exceptions are wrapped, so the caller's IOException
            // handler sees them as well.
            if (t instanceof IOException) {
                throw (IOException)t;
            }
            throw new IOException(t);
        }finally {
            // Both streams are closed whether or not the copy succeeded.
            StreamUtils.closeQuietly(os);
            StreamUtils.closeQuietly(is);
        }
    }
}
