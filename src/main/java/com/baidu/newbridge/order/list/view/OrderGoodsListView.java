/*
 * Renders an order's goods as a list of rows. Each row is an OrderGoodsItemView that
 * getItemRecycleView creates and hands the page id, passport id, aid, jump-detail flag and operate
 * listener held in this view's fields. These values are copied into a row when it is created, so
 * callers should set them before setGoodsData renders the data.
 */
package com.baidu.newbridge.order.list.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.customui.recycle.RecycleLinearLayout;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.order.list.model.OrderSkusModel;
import com.baidu.newbridge.order.utils.OrderUtils;

import java.util.List;

/**
 * @desc 订单子商品列表
 */
public class OrderGoodsListView extends RecycleLinearLayout {
    public String pageId;
    public String passportId;
    public String aid;
    public boolean openJumpDetail;
    public OnOrderOperateListener operateListener;

    public OrderGoodsListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    public OrderGoodsListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context);
    }

    /**
     * Sets a 15dp divider margin and a line colour, but turns both row lines and the footer line
     * off.
     */
    public final void initStyle(Context context) {
        setLineMargin(ScreenUtil.dip2px(context, 15));
        setLineColorRes(R.color.label_line);
        setShowLine(false);
        setShowFooterLine(false);

    }

    @Override
    public IRecycleView getItemRecycleView() {
        OrderGoodsItemView itemView = new OrderGoodsItemView(getContext());
        itemView.setOpenJumpDetail(openJumpDetail);
        itemView.setAid(aid);
        itemView.setPassportId(passportId);
        itemView.setOnOrderOperateListener(operateListener);
        itemView.setPageId(pageId);
        return itemView;
    }


    public void setOpenJumpDetail(boolean openJumpDetail) {
        this.openJumpDetail = openJumpDetail;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setOnOrderOperateListener(OnOrderOperateListener l) {
        this.operateListener = l;
    }

    public void setGoodsData(List<?> list, boolean isListener, String passportId) {
        // Only a non-empty list with isListener true is cast to OrderSkusModel items and passed
        // through OrderUtils.ensureSkuList. Any other list, including null or empty, is rendered
        // unchanged.
        List l = (!ListUtil.isEmpty(list) && isListener) ? OrderUtils.ensureSkuList((List<OrderSkusModel>) list) : list;
        // The passport id is stored before renderData, so any row built during rendering receives
        // the new value.
        this.passportId = passportId;
        super.renderData(l);
    }
}
