/*
 * Bottom popup that holds a caller-supplied view inside a FrameLayout and dims the activity window
 * behind it while shown. show sizes it to the screen width, applies the outside-touch setting,
 * sets the window alpha to 0.5 with FLAG_DIM_BEHIND, then displays it. dismiss wraps the real
 * dismissal in before and after listener calls. dismiss does not restore the alpha; allAlpha
 * resets it to 1 and clears the dim flag.
 */
package com.baidu.newbridge.view.bridgepopwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.formmanager.view.BasePopupWindow;
import com.baidu.crm.utils.app.SystemManager;

public class CustomGoDownShadowPopupWindow extends BasePopupWindow {

    public interface OnPopupWindowListener{
        void popupWindowWillDismiss();
        void popupWindowDidDismiss();
    }

    private OnPopupWindowListener mOnPopupWindowListener;
    private FrameLayout mContainerLayout;
    private boolean mCanDismissOnClickBackground;

    public CustomGoDownShadowPopupWindow(Activity activity, View anchorView, int width, int height) {
        super(activity, R.layout.view_custom_go_down_shadow_popup_window, anchorView, width , height);

        //可以设置非PopWin之外触摸背影使PopupWin消失的东西。
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        mAnchorView.setFocusable(true);
        mAnchorView.setFocusableInTouchMode(true);

        // Defaults to true. show re-applies it through setOutsideTouchable, so
        // setCanDismissOnClickBackground takes effect only if called before show.
        mCanDismissOnClickBackground = true;
    }

    public void allAlpha(){
        setBackgroundAlpha(1.0f);
    }

    @Override
    public void dismiss() {
        if(mOnPopupWindowListener != null){
            mOnPopupWindowListener.popupWindowWillDismiss();
        }

        super.dismiss();

        if(mOnPopupWindowListener != null){
            mOnPopupWindowListener.popupWindowDidDismiss();
        }
    }

    @Override
    public void findView() {
        mContainerLayout = getViewById(R.id.custom_view);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void processLogic() {
    }

    public void setCanDismissOnClickBackground(boolean canDiss){
        mCanDismissOnClickBackground = canDiss;
    }

    /**
     * mContainerLayout exists only after findView; each call appends another child rather than
     * replacing the earlier one.
     */
    public void setCustomView(View customView){
        mContainerLayout.addView(customView);
    }

    public void setOnPopupWindowListener(OnPopupWindowListener l){
        mOnPopupWindowListener = l;
    }

    @Override
    public void show() {
        int screenWidth = SystemManager.getWindowManager().getDefaultDisplay().getWidth();
        SystemManager.getWindowManager().getDefaultDisplay().getHeight();

        setWidth(screenWidth);
        setHeight(getHeight());

        //可以设置非PopWin之外触摸背影使PopupWin消失的东西。
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(mCanDismissOnClickBackground);
        mAnchorView.setFocusable(true);
        mAnchorView.setFocusableInTouchMode(true);

        setBackgroundAlpha(0.5f);

        showAtLocation(mAnchorView, Gravity.BOTTOM, 0, 0);
    }

    private void refreshContent(){
        int screenWidth = SystemManager.getWindowManager().getDefaultDisplay().getWidth();

        setWidth(screenWidth);
    }

    /**
     * The check is exact: only 1.0f clears the dim flag, while any other value, such as 0.5f from
     * show, adds it.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams wl = mActivity.getWindow().getAttributes();
        wl.alpha = alpha;
        // 全不透明时取消背景变暗，否则开启
        if(alpha == 1){
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(wl);
    }

}
