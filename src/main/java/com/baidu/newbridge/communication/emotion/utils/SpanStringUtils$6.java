package com.baidu.newbridge.communication.emotion.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.baidu.crm.utils.company.CompanyListener;
import com.baidu.crm.utils.company.ListenerRegistry;

class SpanStringUtils$6 implements CompanyListener {
    public Bitmap[] bitmaps;
    public Context context;
    public SpannableStringBuilder builder;
    public SpanCallback callback;

    @Override
    public void onLoadSuccess() {
        // Every slot must hold a bitmap. Each one becomes an image span over a one-character
        // placeholder, appended in array order; 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        for (Bitmap bitmap : this.bitmaps) {
            SpannableString spannableString = new SpannableString("B");
            spannableString
                    .setSpan(SpanStringUtils.bitmapToSpan(this.context, bitmap), 0, 1, 33);
            this.builder.append(spannableString);
        }
        if (this.callback != null) {
            this.callback.onSpanReady(this.builder);
        }
    }

    @Override
    public void onLoadFailure() {
    }

    @Override
    public void onLoadResult(Object obj) {
    }

    @Override
    public void onLoadFinish() {
        // Unregisters once loading completes, so the listener receives nothing further.
        ListenerRegistry.removeListener(this);
    }
}
