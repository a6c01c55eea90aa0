/*
 * Shows a caller-supplied view inside a popup that spans the full screen width and sits at the
 * bottom of the anchor's window, while dimming the activity window behind it. The frame for the
 * content is found in findView, so setCustomView can only add a view after that has filled
 * customViewLayout. show sets the size and the focus and touch flags and dims the window to half
 * alpha; allAlpha undoes the dimming. dismiss brackets the base dismissal with two optional
 * listener calls.
 */
package com.baidu.newbridge.contact.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.formmanager.view.BasePopupWindow;
import com.baidu.crm.utils.app.SystemManager;

/**
 * 自定义view弹出窗
 */
public class CustomViewPopupWindow extends BasePopupWindow {

    public FrameLayout customViewLayout;
    /**
     * Optional: when null, dismiss skips both notifications.
     */
    public OnPopupWindowListener listener;

    public CustomViewPopupWindow(Activity activity, View anchorView) {
        super(activity, R.layout.view_custom_view_popup_window, anchorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        mAnchorView.setFocusable(true);
        mAnchorView.setFocusableInTouchMode(true);
    }

    @Override
    public void findView() {
        customViewLayout = getViewById(R.id.custom_view);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {

    }

    /**
     * 使屏幕完全恢复正常
     */
    public void allAlpha() {
        setBackgroundAlpha(1f);
    }

    @Override
    public void dismiss() {
        if (null != listener) {
            listener.popupWindowWillDismiss();
        }
        // The base dismissal runs between the two callbacks, so popupWindowWillDismiss sees the
        // popup still showing and popupWindowDidDismiss runs after it is gone.
        super.dismiss();
        if (null != listener) {
            listener.popupWindowDidDismiss();
        }
    }

    /**
     * 使屏幕透明
     */
    public final void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Only exactly 1f clears FLAG_DIM_BEHIND; any other value, such as the 0.5f used by show,
        // adds it.
        if (alpha == 1f) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The edited attributes take effect only once they are written back here.
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 设置自定义view
     */
    public void setCustomView(View view) {
        // addView appends, so a second call stacks another view in the same frame.
        customViewLayout.addView(view);
    }

    @Override
    public void show() {
        // 弹出窗宽度与屏幕同宽
        int width = SystemManager.getWindowManager().getDefaultDisplay().getWidth();
        SystemManager.getWindowManager().getDefaultDisplay().getHeight();
        setWidth(width);
        setHeight(getHeight());
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        mAnchorView.setFocusable(true);
        mAnchorView.setFocusableInTouchMode(true);
        // The window stays at 0.5 alpha until allAlpha or setBackgroundAlpha(1f) is called.
        setBackgroundAlpha(0.5f);
        // Zero offsets put the popup flush against the bottom of the window that holds the anchor.
        showAtLocation(mAnchorView, Gravity.BOTTOM, 0, 0);
    }

    public interface OnPopupWindowListener {
        void popupWindowWillDismiss();

        void popupWindowDidDismiss();
    }
}
