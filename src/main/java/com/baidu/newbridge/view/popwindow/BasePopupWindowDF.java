/*
 * Serves as the base for activity-bound popup windows that inflate a layout resource as their
 * content and open focusable. The constructor runs init and then three hooks, findView,
 * setListener and processLogic, in that order, so subclasses look up views before wiring them. It
 * keeps the activity, the anchor and the activity's decor view for subclasses, and leaves
 * positioning to show.
 */
package com.baidu.newbridge.view.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public abstract class BasePopupWindowDF extends PopupWindow {

    protected Activity mActivity;
    protected View mAnchorView;
    protected View mWindowRootView;

    public BasePopupWindowDF(Activity activity, @LayoutRes int resId, View anchorView, int width, int height) {
        // The final true makes the popup focusable, so it takes key events such as the back key.
        super(View.inflate(activity, resId, null), width, height, true);
        // Runs before the hooks, so subclass hooks can already use mActivity and mAnchorView.
        init(activity, anchorView);
        findView();
        setListener();
        processLogic();
    }

    public abstract void show();

    @CallSuper
    private void init(Activity activity, View anchorView) {
        // Consumes only the back key, dismissing the popup, and lets every other key pass through.
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    BasePopupWindowDF.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        setBackgroundDrawable(new ColorDrawable(0x00000000));

        mAnchorView = anchorView;

        mActivity = activity;
        // peekDecorView returns null if the activity's decor view has not been created yet.
        mWindowRootView = mActivity.getWindow().peekDecorView();
    }

    /**
     * The return type is inferred from the caller's assignment, so a mismatched view type fails
     * with a cast error at the call site.
     */
    protected <VT extends View> VT getViewById(@IdRes int resId) {
        return getContentView().findViewById(resId);
    }

    protected void findView() {
    }

    protected void processLogic() {
    }

    protected void setListener() {
    }
}
