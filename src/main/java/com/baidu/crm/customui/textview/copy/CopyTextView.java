/*
 * A text view that copies its text to the clipboard on long press and shows a success toast. The
 * copied text comes from an attached ICopyView when one is set; otherwise it comes from copyText,
 * which setText keeps equal to the displayed text. openCopy switches this off and lets the long
 * press pass on unconsumed.
 */
package com.baidu.crm.customui.textview.copy;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.crm.utils.toast.ToastUtil;

public class CopyTextView extends AppCompatTextView implements ICopyView {

    public String copyText;

    public ICopyView copyView;
    public boolean openCopy = true;

    public CopyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLongClick();
    }

    public CopyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLongClick();
    }

    //长按复制文本
    public final void setupLongClick() {
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press even when there is nothing to copy;
                // returning false lets the view's default long-press handling run.
                if (openCopy) {
                    String text = copyView != null ? copyView.getCopyText() : getCopyText();
                    if (!TextUtils.isEmpty(text)) {
                        // trim drops surrounding whitespace, so " 123 " is copied as "123".
                        ActivityUtils.copyToClipboard(ResourcesManager.getAppContext(), text.trim());
                        ToastUtil.showToast("复制成功");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 获取要复制的文本
     *
     * @return 要复制的文本
     */
    @Override
    public String getCopyText() {
        return copyText;
    }

    /**
     * 设置要复制的文本
     *
     * @param copyText 要复制的文本
     */
    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }

    public void setCopyView(ICopyView copyView) {
        this.copyView = copyView;
    }

    //添加复制开关设置
    public void setOpenCopy(boolean openCopy) {
        this.openCopy = openCopy;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Null text leaves the previous copyText in place, and a value from setCopyText lasts only
        // until the next setText.
        if (text != null) {
            setCopyText(text.toString());
        }
    }

    public static ICopyView getCopyView(CopyTextView view) {
        return view.copyView;
    }

    public static boolean isOpenCopy(CopyTextView view) {
        return view.openCopy;
    }

}
