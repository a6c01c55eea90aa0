package com.baidu.crm.utils.function;

import android.view.ViewTreeObserver;
import android.widget.TextView;

final class Tools$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public TextView textView;
    public int maxLines;

    @Override
    public void onGlobalLayout() {
        // 超出最大行数时截断并以省略号结尾
        if (textView.getLineCount() > maxLines) {
            if (textView.getLayout() != null) {

                // The end offset of the last allowed line, minus three characters for "..." (not below zero).
                // Example: end 40 keeps 37 characters. Assumes maxLines is at least 1.
                int end = textView.getLayout().getLineEnd(maxLines - 1);
                String temp = textView.getText().subSequence(0, Math.max(0, end - 3)) + "...";
                textView.setText(temp);
            }
        }
    }
}
