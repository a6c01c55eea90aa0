/*
 * Shows a one-line notice with a close icon and 7dp of bottom padding. setData replaces the text.
 * The close tap is only forwarded to the listener given through setOnCloseListener, because the
 * view never hides itself, so that listener must remove or hide it. If no listener has been set,
 * tapping close does nothing.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ScreenUtil;

public class ThreeNoticeView extends BaseView {
    public ImageView closeView;
    public TextView textView;
    public OnClickListener closeListener;


    public ThreeNoticeView(@NonNull Context context) {
        super(context);
    }

    public ThreeNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_chat_three_notice_layout;
    }

    @Override
    public void initView(Context context) {
        setPadding(0, 0, 0, ScreenUtil.dp2px(7));
        closeView = findViewById(R.id.close);
        textView = findViewById(R.id.text);
        closeView.setOnClickListener(v -> onCloseClick(v));
    }

    public void setData(String text) {
        textView.setText(text);
    }

    private void onCloseClick(View view) {
        if (closeListener != null) {
            closeListener.onClick(view);
        }
    }

    public void setOnCloseListener(OnClickListener closeListener) {
        this.closeListener = closeListener;
    }
}
