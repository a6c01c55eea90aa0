package com.baidu.newbridge.communication.emotion.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.crm.customui.imageview.FrescoUtils;
import com.baidu.crm.utils.company.CompanyTask;

class SpanStringUtils$5 extends CompanyTask {
    public Bitmap[] bitmaps;
    public Context context;
    public int index;
    public String text;

    /**
     * Each task fills only its own slot, so the array keeps input order however the loads finish.
     * Success is posted only after the slot is set.
     */
    private void storeBitmap(Bitmap[] bitmaps, int index, Bitmap bitmap) {
        bitmaps[index] = bitmap;
        deliverSuccess();
    }

    @Override
    public void execute() {
        Context context = this.context;
        String str = this.text;
        final Bitmap[] bitmapArr = this.bitmaps;
        final int i = this.index;
        FrescoUtils.loadBitmap(context, str, bitmap -> SpanStringUtils$5.this.storeBitmap(bitmapArr, i, bitmap));
    }
}
