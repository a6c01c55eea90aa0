/*
 * Frame layout that wraps its declared children in an AScrollView with a loading indicator.
 * Construction posts the setup to the message queue. When it runs, the existing children are taken
 * out, the layout is inflated into this view, and the children go into its LinearLayout. Until
 * then scrollView, contentLayout and loadingView are null. A listener set before setup is stored
 * and handed on in configureScrollView; one set after setup goes straight to the scroll view.
 */
package com.baidu.crm.customui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.loading.ViewLoading;
import com.baidu.crm.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能滚动到底部有loading的滚动控件
 */
public class ScrollBottomView extends FrameLayout {


    public AScrollView scrollView;
    public LinearLayout contentLayout;
    public ViewLoading loadingView;

    public OnSmartScrollChangedListener smartScrollListener;


    public ScrollBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The posted setup runs after construction returns, so children added from XML already
        // exist.
        initWhenLaidOut(context);
    }

    public ScrollBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWhenLaidOut(context);
    }

    private void inflateLayout(Context context) {

        //重新填充内容
        List<View> childViews = extractChildViews();

        LayoutInflater.from(context).inflate(R.layout.view_scroll_bottm_view, this, true);

        //初始化各个View
        contentLayout = (LinearLayout) findViewById(R.id.linearLayout);
        scrollView = (AScrollView) findViewById(R.id.scrollView);
        loadingView = (ViewLoading) findViewById(R.id.viewLoading);
        loadingView.setLoadingVisible(true);


        // Indices 0, 1, 2… keep the original order and put these views ahead of any the layout
        // already has in the LinearLayout.
        addViewsToLayout(contentLayout, childViews);

        configureScrollView();
    }

    public final void addViewsToLayout(LinearLayout contentLayout, List<View> childViews) {
        int index = 0;
        for (View view : childViews) {
            contentLayout.addView(view, index++);
        }
    }


    public final void initWhenLaidOut(final Context context) {
        //布局完成后才执行
        post(() -> inflateLayout(context));
    }


    public final void configureScrollView() {
        //设置滚动监听
        scrollView.setBottomThreshold(ScreenUtil.dip2px(getContext(), 60));
        // Hands on the listener stored before setup, which may be null.
        scrollView.setOnSmartScrollChangedListener(smartScrollListener);
    }

    public final List<View> extractChildViews() {

        List<View> childList = new ArrayList<>();

        if (getChildCount() == 0) {
            return childList;
        }

        for (int i = 0; i < getChildCount(); i++) {
            childList.add(getChildAt(i));
        }
        // Views still attached to a parent cannot be added elsewhere; addView would throw
        // IllegalStateException.
        removeAllViews();
        return childList;
    }

    public void setOnSmartScrollChangedListener(OnSmartScrollChangedListener smartScrollListener) {
        if (scrollView != null) {
            scrollView.setOnSmartScrollChangedListener(smartScrollListener);
            return;
        }
        this.smartScrollListener = smartScrollListener;
    }


}
