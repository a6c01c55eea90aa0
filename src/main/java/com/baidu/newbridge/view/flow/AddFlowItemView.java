/*
 * Provides a fixed-size tappable "add" tile for a flow of items: a centered blue TextView, 110 by
 * 34 dp, inside a FrameLayout. Taps on the text are forwarded to the OnAddItemListener if one is
 * set. getViewWidth exposes the tile width in pixels, computed once in init, so it is known before
 * any layout pass.
 */
package com.baidu.newbridge.view.flow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.view.flow.listener.OnAddItemListener;

public class AddFlowItemView extends FrameLayout {
    private TextView textView;
    /**
     * Tile width in pixels, 110 dp converted at construction time.
     */
    private int width;
    private OnAddItemListener onAddItemListener;

    public AddFlowItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AddFlowItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddFlowItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        width = ScreenUtil.dip2px(context, 110);
        textView = new TextView(context);
        textView.setText("添加产品词");
        textView.setBackgroundResource(R.drawable.shop_main_product_item_bg);
        textView.setTextColor(Color.parseColor("#3389EF"));
        textView.setGravity(Gravity.CENTER);
        int height = ScreenUtil.dip2px(context, 34);
        textView.setLayoutParams(new LayoutParams(width, height));
        addView(textView);
        // The listener is read at click time, so setOnAddItemListener may be called after
        // construction.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddItemListener != null) {
                    onAddItemListener.onAdd();
                }
            }
        });
    }

    public int getViewWidth() {
        return width;
    }

    public void setOnAddItemListener(OnAddItemListener onAddItemListener) {
        this.onAddItemListener = onAddItemListener;
    }
}
