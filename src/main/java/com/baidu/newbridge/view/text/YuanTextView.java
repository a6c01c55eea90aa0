package com.baidu.newbridge.view.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A price text: with the yuan sign shown, the text set is put behind "¥".
 */
public class YuanTextView extends AppCompatTextView {

    private boolean showYuan = true;

    public YuanTextView(Context context) {
        super(context);
    }

    public YuanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(getText());
    }

    public void setShowYuan(boolean showYuan) {
        this.showYuan = showYuan;
    }

    /**
     * The normal style shows the price in the regular weight instead of bold.
     */
    public void setShowNormalStyle(boolean showNormalStyle) {
        setTypeface(null, showNormalStyle ? Typeface.NORMAL : Typeface.BOLD);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (showYuan && !TextUtils.isEmpty(text)) {
            text = "¥" + text;
        }
        super.setText(text, type);
    }
}
