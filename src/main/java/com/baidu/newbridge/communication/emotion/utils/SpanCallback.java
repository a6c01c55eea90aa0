/*
 * Receives a SpannableStringBuilder through onSpanReady once it is built.
 */
package com.baidu.newbridge.communication.emotion.utils;

import android.text.SpannableStringBuilder;

public interface SpanCallback {
    void onSpanReady(SpannableStringBuilder builder);
}
