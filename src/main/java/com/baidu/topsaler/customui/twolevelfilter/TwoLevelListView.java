/*
 * Compound view holding two ListViews inflated from two_level_listview: a parent list for
 * first-level features and a child list for their second-level entries. It only finds and exposes
 * the two lists; TwoLevelListViewManager sets their adapters and click handlers through the
 * getters.
 */
package com.baidu.topsaler.customui.twolevelfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.baidu.topsaler.customui.R;

public class TwoLevelListView extends LinearLayout {
    //左边父容器
    private ListView parentListView;
    //右边子容器
    private ListView childListView;

    /**
     * Both constructors inflate with attachToRoot true, so the layout's views become children of
     * this LinearLayout and findViewById reaches them right after.
     */
    public TwoLevelListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TwoLevelListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.two_level_listview, this, true);
        parentListView = findViewById(R.id.parentListView);
        childListView = findViewById(R.id.childListView);
    }

    public ListView getmParentListView() {
        return parentListView;
    }

    public ListView getmChildListView() {
        return childListView;
    }
}
