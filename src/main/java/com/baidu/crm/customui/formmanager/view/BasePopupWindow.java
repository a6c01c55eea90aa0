/*
 * An abstract base for popups. The constructor inflates the layout as the content view, then runs
 * init, findView, setListener and processLogic in that order, so views are looked up before
 * listeners are attached to them. The hooks run inside the superclass constructor, so subclass
 * field initializers have not yet run when they are called.
 */
package com.baidu.crm.customui.formmanager.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * 封装的基础PopupWindow
 * 需要实现view层传入view id，对view进行实例化
 * 处理监听注册
 * 处理弹窗展示
 */
public abstract class BasePopupWindow extends PopupWindow {
    public View mWindowRootView;
    public Activity mActivity;
    /** 相对布局的view */
    public View mAnchorView;

    public BasePopupWindow(Activity context, @LayoutRes int layout, View anchor, int width, int height) {
        // The final true makes the window focusable, which lets the content view receive the back
        // key handled in init.
        super(View.inflate(context, layout, null), width, height, true);
        init(context, anchor);
        findView();
        setListener();
        processLogic();
    }

    @CallSuper
    private void init(Activity context, View mAnchor) {
        // Consumes every back key event and dismisses the popup; other keys return false so they
        // propagate normally.
        this.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // A fully transparent background, so only the inflated layout is drawn.
        this.setBackgroundDrawable(new ColorDrawable(0));
        mAnchorView = mAnchor;
        mActivity = context;
        // peekDecorView returns null if the activity's decor view has not been created yet, so
        // this field can be null.
        mWindowRootView = context.getWindow().peekDecorView();
    }

    /** 展示弹窗 */
    public abstract void show();

    /**
     * An unchecked cast to the caller's expected type. A wrong type fails with ClassCastException
     * at the assignment, and an unknown id returns null.
     */
    @SuppressWarnings("unchecked")
    public <VT extends View> VT getViewById(@IdRes int id) {
        return (VT) getContentView().findViewById(id);
    }

    /** 实例化View */
    public void findView() {

    }

    /** 处理业务逻辑 */
    public void processLogic() {

    }

    /** 设置监听器 */
    public void setListener() {

    }
}
