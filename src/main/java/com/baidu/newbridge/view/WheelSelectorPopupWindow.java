/*
 * Full-width, bottom-anchored single-choice wheel picker over an activity. findView must have run
 * before setItem, setTitle or setDefaultPosition, since they use views that only findView assigns.
 * setItem loads the list and seeds mSelectedItem from the wheel's position 0. The wheel listener
 * then keeps mSelectedIndex and mSelectedItem current as the user scrolls. OK hands mSelectedItem
 * to the delegate and dismisses; Cancel only dismisses.
 */
package com.baidu.newbridge.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.formmanager.view.BasePopupWindow;
import com.baidu.crm.customui.wheelview.WheelView;
import com.baidu.crm.utils.app.SystemManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 单项选择弹出窗口
 */

public class WheelSelectorPopupWindow extends BasePopupWindow {
    
    private TextView mTextViewCancel;
    private TextView mTextViewOk;
    private TextView mTextViewTitle;
    private WheelView mItemPicker;
    private PopupWindowDelegate mDelegate;
    private List<String> mItems;

    /**
     * Both are applied in setItem: the offset through setOffset, and the default position through
     * setSelection before the initial item is read.
     */
    private static int ITEM_OFFSET_ON_WHEEL = 1;
    private static int ITEM_DEFAULT_POSITION = 0;
    private String mSelectedItem;
    private int mSelectedIndex;

    public WheelSelectorPopupWindow(Activity activity, View anchorView, List<String> items) {
        super(activity, R.layout.view_item_picker_bottom, anchorView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Restores full window opacity; nothing in this class lowers it, so this only undoes a
     * setBackgroundAlpha call made by a caller.
     */
    public void allAlpha(){
        setBackgroundAlpha(1.0f);
    }

    @Override
    public void findView() {
        mItemPicker = getViewById(R.id.wv_item_picker);
        mTextViewOk = getViewById(R.id.tv_ok);
        mTextViewTitle = getViewById(com.baidu.hybrid.R.id.tv_title);
        // The title starts blank until setTitle supplies one.
        mTextViewTitle.setText("");
        mTextViewCancel = getViewById(R.id.tv_cancel);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {
        mItemPicker.setOnWheelViewListener(new WheelView. OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                mSelectedIndex = selectedIndex;
                mSelectedItem = item;
            }
        });

        mTextViewOk.setOnClickListener(new View.OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a delegate the choice is discarded but the window still closes; if the
                // wheel was never moved, mSelectedItem is still the value read in setItem.
                if (null != mDelegate){
                    mDelegate.onOkClick(mSelectedItem);
                }

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams wl = mActivity.getWindow().getAttributes();
        wl.alpha = alpha;
        mActivity.getWindow().setAttributes(wl);
    }

    public interface PopupWindowDelegate {
        void onOkClick(String item);
    }

    /**
     * mSelectedItem is not assigned here; it keeps its value from setItem unless the wheel's
     * onSelected listener reports the new position.
     */
    public void setDefaultPosition(int index) {
        mItemPicker.setSelection(index);
    }

    public void setDelegate(PopupWindowDelegate delegate) {
        mDelegate = delegate;
    }

    public void setItem(List<String> items) {
        mItems = items;

        mItemPicker.setOffset(ITEM_OFFSET_ON_WHEEL);
        mItemPicker.setItems(mItems);
        mItemPicker.setSelection(ITEM_DEFAULT_POSITION);
        // Seeds the selection so OK returns the item at position 0 even if the user never scrolls.
        mSelectedItem = mItemPicker.getSelectedItem();
    }

    public void setTitle(String title) {
        mTextViewTitle.setText(title);
    }

    @Override
    public void show() {
        // Width becomes the full display width, and setHeight(getHeight()) re-applies whatever
        // height the window already has.
        int screenWidth = SystemManager.getWindowManager().getDefaultDisplay().getWidth();
        SystemManager.getWindowManager().getDefaultDisplay().getHeight();

        setWidth(screenWidth);
        setHeight(getHeight());

        //可以设置非PopWin之外触摸背影使PopupWin消失的东西。
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        mAnchorView.setFocusable(true);
        mAnchorView.setFocusableInTouchMode(true);

        // Pinned to the bottom of the anchor view's window with no x or y offset.
        showAtLocation(mAnchorView, Gravity.BOTTOM, 0, 0);
    }

}
