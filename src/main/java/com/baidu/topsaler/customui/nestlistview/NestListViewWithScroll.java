/*
 * Uses the same list-to-children binding as NestListView, but the rows go into an inner vertical
 * LinearLayout wrapped in a ScrollView with fillViewport. The list therefore scrolls on its own,
 * and the viewport is filled even with few rows. Every row addition, removal and footer offset
 * refers to that inner layout, not to this view, whose only child is the ScrollView. getItemLayout
 * exposes the inner layout.
 */
package com.baidu.topsaler.customui.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持ScrollView的ListView; 保证不会出现内容数不够填充ScrollView
 */
public class NestListViewWithScroll extends LinearLayout {

    private NestListViewAdapter adapter;
    private ScrollView scrollView;
    //数据缓存
    private List<NestViewHolder> viewHolders;

    private LayoutInflater inflater;

    //子布局的点击监听事件
    private OnItemClickListener itemClickListener;
    private List<View> footerViews;
    //填充用布局
    private LinearLayout itemLayout;


    public NestListViewWithScroll(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestListViewWithScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化方法
     */
    private void init(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.viewHolders = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
        scrollView = new ScrollView(context);
        // fillViewport stretches itemLayout to the ScrollView's height when the rows are shorter
        // than it.
        scrollView.setFillViewport(true);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        // itemLayout is the ScrollView's single child; a ScrollView hosts exactly one direct
        // child.
        scrollView.addView(itemLayout);
        addView(scrollView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setAdapter(NestListViewAdapter adapter) {
        this.adapter = adapter;
        refreshViews();
    }

    public NestListViewAdapter getAdapter() {
        return adapter;
    }

    public void refreshViews() {
        if (adapter == null) {
            // Counts come from itemLayout, whose children are rows plus footers.
            itemLayout.removeViews(0, itemLayout.getChildCount() - getFooterCount());
            return;
        }
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            itemLayout.removeViews(0, itemLayout.getChildCount() - getFooterCount());
            return;
        }
        // Example: 4 rows, no footers and 2 items gives removeViews(2, 4 - 2 - 0 = 2), and the
        // holder cache is cut to 2.
        if (adapter.getData().size() < (itemLayout.getChildCount() - getFooterCount())) {
            //如果控件数量小于自己 则代表数据减少 移除多余布局
            itemLayout.removeViews(adapter.getData().size(), (itemLayout.getChildCount()
                    - adapter.getData().size()) - getFooterCount());
            //移除多余缓存
            while (viewHolders.size() > adapter.getData().size()) {
                viewHolders.remove(viewHolders.size() - 1);
            }
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            NestViewHolder holder;
            if (viewHolders.size() - 1 >= i) {
                holder = viewHolders.get(i);
            } else {
                // The outer view is passed only so that layout params are created, although the
                // row is added to itemLayout; both are vertical LinearLayouts.
                holder = new NestViewHolder(getContext(), inflater.inflate(adapter.getLayoutId(), this, false));
                viewHolders.add(holder);
            }
            adapter.bindView(i, holder);

            // Reused rows still in itemLayout keep their place; only new or removed rows are
            // inserted, each just before the footers.
            if (holder.getItemView().getParent() == null) {
                //如果是新建的 则加入布局中
                itemLayout.addView(holder.getItemView(), itemLayout.getChildCount() - getFooterCount());
            }
            // Copied into a final local so that the click handler keeps this row's index.
            final int index = i;
            //布局监听
            holder.getItemView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && adapter != null) {
                        itemClickListener.onItemClick(NestListViewWithScroll.this, v, index);
                    }
                }
            });
        }
    }

    public int getFooterCount() {
        return footerViews != null ? footerViews.size() : 0;
    }

    /**
     * Returns the inner container whose children refreshViews adds and removes.
     */
    public LinearLayout getItemLayout() {
        return itemLayout;
    }

    public interface OnItemClickListener {
        void onItemClick(NestListViewWithScroll nestListView, View view, int position);
    }
}
