/*
 * Compresses a Bitmap off the main thread with BitmapUtils.compressToSize and passes the resulting
 * bytes to the listener on the main thread once the task finishes.
 */
package com.baidu.newbridge.mine.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.crm.utils.BitmapUtils;
import com.baidu.newbridge.mine.presenter.LoadByteListener;

public class CompressImageTask extends AsyncTask{

    public LoadByteListener listener;

    @Override
    public Object doInBackground(Object[] objects) {
        // With no argument the task yields null, and that null still reaches the listener.
        if (objects.length == 0) {
            return null;
        }
        Bitmap bitmap = (Bitmap) objects[0];
        return BitmapUtils.compressToSize(bitmap, 128);
    }

    @Override
    public void onPostExecute(Object o) {
        LoadByteListener listener = this.listener;
        if (listener != null) {
            listener.onBytesLoaded((byte[]) o);
        }
    }
}
