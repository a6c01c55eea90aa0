/*
 * One order action button, or a "更多" (more) entry that opens a popup list of further actions.
 * createItemView applies padding, background, text size and text colour, falling back to built-in
 * resources when bgRes or textColorRes is 0, so setPaddings, setBgRes, setTextColorRes and
 * setItemTextSize must be called before it. bindData picks the mode: with an empty more-list it is
 * a normal button whose activated and selected states drive the colour, otherwise it becomes a
 * stretched, left-aligned text that opens the popup when tapped. popupWindow holds the latest
 * popup so a tapped item can close it.
 */
package com.baidu.newbridge.order.list.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.order.list.model.OrderOperateModel;

import java.util.List;

public class OrderOperateItemView extends androidx.appcompat.widget.AppCompatTextView implements IRecycleView<OrderOperateModel> {

    /**
     * Defaults of 10dp sides and 5dp top and bottom, in pixels; setPaddings overrides them with
     * pixel values.
     */
    public int paddingLeft = ScreenUtil.dp2px(10);
    public int paddingTop = ScreenUtil.dp2px(5);
    public int paddingRight = ScreenUtil.dp2px(10);
    public int paddingBottom = ScreenUtil.dp2px(5);
    /**
     * Background resource; 0 means the built-in button background.
     */
    public int bgRes;
    /**
     * Text colour resource; 0 means the built-in colour state list.
     */
    public int textColorRes;
    public PopupWindow popupWindow;
    public int itemTextSize = 10;

    public OrderOperateItemView(Context context) {
        super(context);
    }

    public OrderOperateItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderOperateItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createItemView(int position, Context context) {
        setGravity(Gravity.CENTER);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        if (bgRes == 0) {
            setBackgroundResource(R.drawable.bg_order_item_operate_btn);
        } else {
            setBackgroundResource(bgRes);
        }
        setTextSize(itemTextSize);
        if (textColorRes == 0) {
            // The default is a colour state list, so the colour follows the activated and selected
            // states; a custom textColorRes is read as one fixed colour and does not change with
            // state.
            setTextColor(getResources().getColorStateList(R.color.color_order_list_operate_btn));
        } else {
            setTextColor(getResources().getColor(textColorRes));
        }
        return this;
    }

    @Override
    public void bindData(final OrderOperateModel model) {
        if (ListUtil.isEmpty(model.getMoreList())) {
            // A disabled action is neither activated nor selected; an enabled one is always
            // activated and selected as the model says.
            if (model.isDisabled()) {
                setActivated(false);
                setSelected(false);
            } else {
                setActivated(true);
                setSelected(model.isSelected());
            }
            setGravity(Gravity.CENTER);
            setText(model.getText());
            setOnClickListener(model.getOnClickListener());
        } else {
            // Needs this view to sit in a LinearLayout with layout params already set, or the cast
            // fails.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            layoutParams.weight = 1;
            // Zero width with weight 1 makes the entry fill the row's remaining width.
            layoutParams.width = 0;
            requestLayout();
            setGravity(Gravity.LEFT | Gravity.CENTER);
            // Fixed 11, overriding itemTextSize.
            setTextSize(11);
            setText("更多");
            setTextColor(getResources().getColor(com.baidu.hybrid.R.color.text_dark_gray_new));
            // No background, so the entry looks like plain text rather than a button.
            setBackgroundDrawable(null);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderOperateItemView.this.showMoreMenu(model.getMoreList());
                }
            });
        }
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setPageId(String pageId) {

    }

    public final void showMoreMenu(final List<OrderOperateModel> models) {
        // A new list and adapter are built on each tap, so the popup always shows the current
        // models.
        OrderOperateMoreAdapter adapter = new OrderOperateMoreAdapter(getContext(), models);
        ListView listView = new ListView(getContext());
        listView.setDivider(null);
        // Transparent selector so a pressed row gets no highlight.
        listView.setSelector(new ColorDrawable(0x00ffffff));
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // From API 21 a 10dp elevation gives the shadow; older systems get padding and a drawable
        // background instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listView.setElevation(ScreenUtil.dp2px(10));
            listView.setTranslationZ(ScreenUtil.dp2px(10));
            listView.setBackgroundResource(com.baidu.hybrid.R.color.white);
        } else {
            listView.setPadding(ScreenUtil.dp2px(2), ScreenUtil.dp2px(6), ScreenUtil.dp2px(2), ScreenUtil.dp2px(10));
            listView.setBackgroundResource(R.drawable.bg_order_operate_list_bg);
        }
        ViewUtils.setCornerRadius(listView, ScreenUtil.dp2px(4));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                OrderOperateModel model = models.get(position);
                // Tapping a disabled item does nothing and leaves the popup open.
                if (model.isDisabled()) {
                    return;
                }
                if (model.getOnClickListener() != null) {
                    model.getOnClickListener().onClick(view);
                }
                // Closed only after the item's own handler has run.
                popupWindow.dismiss();
            }
        });
        // Fixed at 90dp wide, with height wrapping the list.
        popupWindow = new PopupWindow(listView, ScreenUtil.dp2px(90), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key events such as back.
        popupWindow.setFocusable(true);
        // showAtLocation places it relative to the whole window, not this view: with BOTTOM|LEFT
        // it sits 8dp from the left edge and getHeight()+4dp above the bottom edge, e.g. 30 + 8 =
        // 38px for a 30px-high button at 2x density.
        popupWindow.showAtLocation(OrderOperateItemView.this, Gravity.BOTTOM | Gravity.LEFT, ScreenUtil.dp2px(8), getHeight() + ScreenUtil.dp2px(4));
    }

    public int getBgRes() {
        return bgRes;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public void setItemTextSize(int itemTextSize) {
        this.itemTextSize = itemTextSize;
    }
}
