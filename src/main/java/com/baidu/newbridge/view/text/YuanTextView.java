package com.baidu.newbridge.view.text;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A price text: the amount is shown after a yuan sign, which is drawn smaller than the amount
 * unless the normal style is set. Without the sign (e.g. "面议") the text shows as given.
 */
public class YuanTextView extends AppCompatTextView {

    private static final String YUAN = "¥";

    private boolean showYuan = true;
    private boolean showNormalStyle;
    private CharSequence rawText;

    public YuanTextView(Context context) {
        super(context);
    }

    public YuanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YuanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowYuan(boolean showYuan) {
        this.showYuan = showYuan;
        applyText();
    }

    public void setShowNormalStyle(boolean showNormalStyle) {
        this.showNormalStyle = showNormalStyle;
        applyText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        rawText = text;
        super.setText(format(text), type);
    }

    private void applyText() {
        if (rawText != null) {
            super.setText(format(rawText), BufferType.NORMAL);
        }
    }

    private CharSequence format(CharSequence text) {
        if (!showYuan || TextUtils.isEmpty(text) || text.toString().startsWith(YUAN)) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(YUAN);
        if (!showNormalStyle) {
            builder.setSpan(new RelativeSizeSpan(0.7f), 0, YUAN.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(text);
        return builder;
    }
}
