/*
 * Shows the goods block of an order: a goods list, the freight, the total item count and the
 * amount payable. initView looks up the child views, and setGoodsData then fills them.
 * setOnOrderOperateListener and setPageId pass their arguments on to the inner goods list. All
 * three use fields that initViews sets, so initViews must have run before any of them is called.
 */
package com.baidu.newbridge.order.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.newbridge.order.list.model.OrderSkusModel;
import com.baidu.newbridge.order.utils.PriceUtils;
import com.baidu.newbridge.view.text.YuanTextView;
import com.baidu.swan.facade.R;

import java.util.List;

/**
 * 订单列表-商品信息
 */

public class OrderListGoodsView extends BaseLinearView {

    public OrderGoodsListView goodsListView;
    public YuanTextView freightView, totalMoneyView;
    public TextView buyNumView, unitView;

    public OrderListGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderListGoodsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.crm.app.aipurchase.R.layout.view_order_list_goods_laayout;
    }

    @Override
    public void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        initViews(context);
    }

    public void setGoodsData(List<OrderSkusModel> goodsList, long freightMoney, long goodsMoney, String unit) {
        // The count adds up each SKU's buy number rather than counting SKUs. Two SKUs bought 3 and
        // 2 times show 5, and a null list shows 0.
        int num = 0;
        if (goodsList != null) {
            for (OrderSkusModel info : goodsList) {
                num += info.getBuyNum();
            }
        }
        goodsListView.setGoodsData(goodsList, true, unit);
        // Both amounts go to PriceUtils.formatScaledPrice as raw longs with 0 as the second
        // argument. The total is added before formatting, so goodsMoney 1000 with freightMoney 200
        // is formatted as the single value 1200.
        freightView.setText(PriceUtils.formatScaledPrice(freightMoney, 0));
        buyNumView.setText(String.valueOf(num));
        // The unit label is always the literal "件". The unit argument is only passed to the goods
        // list.
        unitView.setText("件");
        totalMoneyView.setText(PriceUtils.formatScaledPrice(goodsMoney + freightMoney, 0));
    }

    /**
     * Caches the child views by id. Here the list id comes from a different R class than the other
     * four views.
     */
    public final void initViews(Context context) {
        goodsListView = findViewById(R.id.list);
        freightView = findViewById(com.baidu.crm.app.aipurchase.R.id.yun_fei);
        buyNumView = findViewById(com.baidu.crm.app.aipurchase.R.id.buy_num);
        unitView = findViewById(com.baidu.crm.app.aipurchase.R.id.unit);
        totalMoneyView = findViewById(com.baidu.crm.app.aipurchase.R.id.all_money);
    }

    public void setOnOrderOperateListener(OnOrderOperateListener listener) {
        goodsListView.setOnOrderOperateListener(listener);
    }

    public void setPageId(String pageId) {
        goodsListView.setPageId(pageId);
    }
}
