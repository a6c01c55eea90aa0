/*
 * Shows one purchased SKU line of an order (image, name, spec, price, quantity, refund status) and
 * opens the order module's refund page when the refund label is tapped. bindData stores the SKU in
 * a field that the click handler reads later, so a tap before the first bind does nothing. When
 * the refund page returns RESULT_OK, the owner is told through operateListener with the order id.
 * createItemView returns the view itself, so each instance is exactly one row.
 */
package com.baidu.newbridge.order.list.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.order.list.constants.SubOrderRefund;
import com.baidu.newbridge.order.list.model.OrderSkusModel;
import com.baidu.newbridge.order.utils.PriceUtils;
import com.baidu.newbridge.view.text.YuanTextView;

public class OrderGoodsItemView extends BaseView implements IRecycleView<OrderSkusModel> {

    public CornerImageView goodsImage;
    public TextView goodsName;
    public TextView specificationName;
    public YuanTextView priceText;
    public TextView numberText;
    public TextView refundStateText;
    public boolean openJumpDetail;
    public OnOrderOperateListener operateListener;
    /**
     * Last bound SKU; read both by the refund click and by the result callback.
     */
    public OrderSkusModel sku;
    /**
     * Sent to the refund page as given; it is null unless setPassportId was called first.
     */
    public String passportId;

    public OrderGoodsItemView(@NonNull Context context) {
        super(context);
    }

    public OrderGoodsItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderGoodsItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.layout_order_goods_item_view;
    }

    @Override
    public void initView(Context context) {
        goodsImage = (CornerImageView) findViewById(R.id.goods_image);
        goodsName = (TextView) findViewById(R.id.goods_name);
        specificationName = (TextView) findViewById(R.id.specification_name);
        priceText = (YuanTextView) findViewById(R.id.goods_item_price);
        numberText = (TextView) findViewById(R.id.goods_item_number);
        refundStateText = (TextView) findViewById(R.id.refund_state);
        // Corner radius of 3dp converted to pixels for the current screen.
        goodsImage.setCorner(ScreenUtil.dip2px(getContext(), 3));
        goodsImage.setDefaultImg(R.drawable.default_img);
        // The label is GONE when the refund status is 0, so this tap is only reachable for SKUs
        // with a refund status.
        refundStateText.setOnClickListener(this::onRefundClick);
    }

    private void onRefundClick(View view) {
        // Guards taps made before bindData has run.
        if (sku == null) {
            return;
        }
        BARouterModel model = new BARouterModel("order");
        model.setPage("refund");
        model.addParams("orderId", sku.getOrderId());
        model.addParams("refundId", sku.getRefundId());
        model.addParams("passportId", passportId);
        // The refund page opens with orderId, refundId and passportId, and its result comes back
        // to this callback.
        BARouter.routeForResult(getContext(), model, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Only a successful result notifies the listener; a cancelled page or a missing
                // listener changes nothing.
                if (resultCode == Activity.RESULT_OK && operateListener != null) {
                    operateListener.onAfterSalesChanged(sku.getOrderId());
                }
            }
        });
    }

    @Override
    public View createItemView(int position, Context context) {
        return this;
    }

    @Override
    public void bindData(OrderSkusModel sku) {
        this.sku = sku;
        // The image is asked for at 300 by 300.
        goodsImage.loadResizedUrl(sku.getSkuImage(), 300, 300);
        goodsName.setText(sku.getProductName());
        // A null or empty description shows "默认" instead.
        specificationName.setText(TextUtils.isEmpty(sku.getSkuDesc()) ? "默认" : sku.getSkuDesc());
        priceText.setText(PriceUtils.formatScaledPrice(sku.getActualPrice(), 0));
        // For example a buy number of 2 shows "x2".
        numberText.setText("x" + sku.getBuyNum());
        // Status 0 hides the refund label; any other status shows the text SubOrderRefund maps it
        // to.
        if (sku.getRefundStatus() != 0) {
            refundStateText.setText(SubOrderRefund.getMsgByState(sku.getRefundStatus()));
            refundStateText.setVisibility(VISIBLE);
        } else {
            refundStateText.setVisibility(GONE);
        }
    }

    public void setAid(String aid) {

    }

    public void setPageId(String pageId) {

    }

    public void setOnOrderOperateListener(OnOrderOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    public void setOpenJumpDetail(boolean openJumpDetail) {
        this.openJumpDetail = openJumpDetail;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }
}
