/*
 * Vertical LinearLayout that shows an adapter's list as plain child views, one per item, so a
 * whole list can sit inside a ScrollView. refreshViews brings the children in line with the data.
 * It trims extra rows and holders, reuses cached holders by index, inflates new ones as needed,
 * binds each one, and attaches new views ahead of any footers. The click handler is set again on
 * every refresh with the current index.
 */
package com.baidu.topsaler.customui.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 解决listview与ScrollView嵌套的问题
 */
public class NestListView extends LinearLayout {

    private NestListViewAdapter adapter;
    //数据缓存
    private List<NestViewHolder> viewHolders;

    private LayoutInflater inflater;
    //子布局的点击监听事件
    private OnItemClickListener itemClickListener;
    /**
     * Footers sit after the item rows; only their count is used, so that row indices and insert
     * positions stay ahead of them.
     */
    private List<View> footerViews;


    public NestListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestListView(Context context, AttributeSet attrs, int defStyleAttr) {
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
            // Removes only the item rows and leaves footers at the end. The holder cache is kept,
            // so a later refresh reuses those holders and re-adds their now-parentless views.
            removeViews(0, getChildCount() - getFooterCount());
            return;
        }
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            removeViews(0, getChildCount() - getFooterCount());
            return;
        }
        // Example: 5 rows plus 1 footer (6 children) with 3 items gives removeViews(3, 6 - 3 - 1 =
        // 2), which drops rows 3 and 4; the cache is then cut to 3.
        if (adapter.getData().size() < (getChildCount() - getFooterCount())) {
            //如果控件数量小于自己 则代表数据减少 移除多余布局
            removeViews(adapter.getData().size(), (getChildCount() - adapter.getData().size()) - getFooterCount());
            //移除多余缓存
            while (viewHolders.size() > adapter.getData().size()) {
                viewHolders.remove(viewHolders.size() - 1);
            }
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            NestViewHolder holder;
            // Holder i is reused when the cache holds at least i + 1 entries.
            if (viewHolders.size() - 1 >= i) {
                holder = viewHolders.get(i);
            } else {
                // This view is passed only so that layout params are created; the row is not
                // attached here but below.
                holder = new NestViewHolder(getContext(), inflater.inflate(adapter.getLayoutId(), this, false));
                viewHolders.add(holder);
            }
            //将数据绑定到 viewholder中
            adapter.bindView(i, holder);

            // A null parent means a new or previously removed row. Rows are visited in index order
            // and each one goes just before the footers, so they end up in data order.
            if (holder.getItemView().getParent() == null) {
                //如果是新建的 则加入布局中
                addView(holder.getItemView(), getChildCount() - getFooterCount());
            }
            // Copied into a final local so that the click handler keeps this row's index.
            final int index = i;
            //布局监听
            holder.getItemView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time because the adapter can be replaced by null after
                    // binding.
                    if (itemClickListener != null && adapter != null) {
                        itemClickListener.onItemClick(NestListView.this, v, index);
                    }
                }
            });
        }
    }

    /**
     * 0 while footerViews is null.
     */
    public int getFooterCount() {
        return footerViews != null ? footerViews.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(NestListView nestListView, View view, int position);
    }
}
