/*
 * Holds one refund record: plain fields with getters and setters, plus the JSON string
 * orderRefundDetail, which four getters parse again on every call into a list of RefundGoodsModel.
 * getOrderRefundDetail turns every parsed entry into an OrderSkusModel for display.
 * getRefundPayAmount, getRefundFreightAmount and getRefundTotalMoney read only the first entry and
 * format its amounts with PriceUtils. The pay and freight getters never return the refundPayAmount
 * and refundFreightAmount fields, so values passed to those setters are not seen through the
 * getters. Nothing is cached, so a new orderRefundDetail takes effect on the next call.
 */
package com.baidu.newbridge.order.refund.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.order.list.model.OrderSkusModel;
import com.baidu.newbridge.order.utils.PriceUtils;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RefundDetailModel implements KeepAttr {

    private String encryPassportId;//登录用户id
    private long userId;
    private long ucid;//用户id
    private int refundStatus;//退款状态
    private String refundStatusText;//退款状态描述
    private int refundType;//退款类型
    private long refundId;//退款Id
    private int refundReason;//退款原因id
    private String refundReasonText;//退款原因描述
    /**
     * Written only by setRefundPayAmount; getRefundPayAmount derives its value from
     * orderRefundDetail instead of returning this field.
     */
    private String refundPayAmount;//退款申请金额
    /**
     * Written only by setRefundFreightAmount; getRefundFreightAmount derives its value from
     * orderRefundDetail instead of returning this field.
     */
    private String refundFreightAmount;//退款运费
    private String productName;//商品名称
    private String skuDesc;//商品描述
    private long orderId;//订单id
    private String rejectReason;//拒绝原因
    private long refundAmount;//退款金额
    private long autoAgreeApplyTime;
    private long buyerResponseTime;
    private String refundDesc;//退款说明
    private List<String> refundImage;//退款凭证
    /**
     * Null until set, and getExpressInfo returns it without a guard, so callers must handle a
     * missing object.
     */
    private RefundExpressInfoModel expressInfo;//退货快递信息
    private long shopId;//店铺id
    private int signed;//签收状态
    private long orderPayment;//订单金额
    private String productImage;//商品图片
    private long skuId;
    private long productId;
    private int refundNum;//退款商品数量
    private long applyTime;//退款申请时间
    private int payType;//支付类型
    private String expressPhone;

    private long orderDetailId;//订单详情id

    /**
     * Source for the four derived getters; expected to hold a JSON array of RefundGoodsModel
     * objects. Each of those getters parses it again, so setting it once updates all of them
     * together.
     */
    private String orderRefundDetail;//退款商品信息（JSON）

    /**
     * transient keeps this field out of Java serialization and, by Gson's default, out of JSON
     * reading and writing, so it only gets a value through setNaRejectReason.
     */
    private transient List<String> naRejectReason;//拒绝原因


    public long getApplyTime() {
        return applyTime;
    }

    public long getAutoAgreeApplyTime() {
        return autoAgreeApplyTime;
    }

    public long getBuyerResponseTime() {
        return buyerResponseTime;
    }

    public String getEncryPassportId() {
        return encryPassportId;
    }

    public RefundExpressInfoModel getExpressInfo() {
        return expressInfo;
    }

    public String getExpressPhone() {
        return expressPhone;
    }

    public List<String> getNaRejectReason() {
        return naRejectReason;
    }

    public long getOrderDetailId() {
        return orderDetailId;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getOrderPayment() {
        return orderPayment;
    }

    /**
     * Builds a fresh list on each call and returns an empty list, never null, when the parse
     * yields null or no entries, so callers can iterate without a null check.
     */
    public List<OrderSkusModel> getOrderRefundDetail() {
        List<OrderSkusModel> skusModelList = new ArrayList<>();
        // The anonymous TypeToken subclass captures List<RefundGoodsModel> so Gson builds
        // RefundGoodsModel elements rather than generic maps; the cast only restores the static
        // type.
        List<RefundGoodsModel> refundGoodsModels = (List<RefundGoodsModel>) GsonHelper.fromJson(orderRefundDetail, new TypeToken<List<RefundGoodsModel>>() {}.getType());
        if (!ListUtil.isEmpty(refundGoodsModels)) {
            for (RefundGoodsModel refundGoodsModel : refundGoodsModels) {
                OrderSkusModel orderSkusModel = new OrderSkusModel();
                orderSkusModel.setBuyNum(refundGoodsModel.getBuyNum());
                orderSkusModel.setProductName(refundGoodsModel.getProductName());
                orderSkusModel.setSkuDesc(refundGoodsModel.getSkuDesc());
                orderSkusModel.setActualPrice(refundGoodsModel.getActualPrice());
                // The entry's single pictures string becomes the SKU image.
                orderSkusModel.setSkuImage(refundGoodsModel.getPictures());
                skusModelList.add(orderSkusModel);
            }
        }
        return skusModelList;
    }

    public int getPayType() {
        return payType;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductImage() {

        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public long getRefundAmount() {
        return refundAmount;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    /**
     * Returns the first entry's freightAmount formatted by PriceUtils.formatScaledPrice with 0 as
     * the second argument, or an empty string when there is no first entry or it is null.
     */
    public String getRefundFreightAmount() {
        List<RefundGoodsModel> refundGoodsModels = (List<RefundGoodsModel>) GsonHelper.fromJson(orderRefundDetail, new TypeToken<List<RefundGoodsModel>>() {}.getType());
        if (!ListUtil.isEmpty(refundGoodsModels)) {
            RefundGoodsModel goodsModel = refundGoodsModels.get(0);//只取第一个商品
            // A JSON array can hold null elements, which parse to null entries, hence this check
            // before reading amounts.
            if (goodsModel != null) {
                return PriceUtils.formatScaledPrice(goodsModel.getFreightAmount(), 0);
            }
        }
        return "";
    }

    public long getRefundId() {
        return refundId;
    }

    public List<String> getRefundImage() {
        return refundImage;
    }

    public int getRefundNum() {
        return refundNum;
    }

    /**
     * Same pattern as getRefundFreightAmount but with the first entry's paymentAmount; entries
     * after the first never affect the result.
     */
    public String getRefundPayAmount() {
        List<RefundGoodsModel> refundGoodsModels = (List<RefundGoodsModel>) GsonHelper.fromJson(orderRefundDetail, new TypeToken<List<RefundGoodsModel>>() {}.getType());
        if (!ListUtil.isEmpty(refundGoodsModels)) {
            RefundGoodsModel goodsModel = refundGoodsModels.get(0);//只取第一个商品
            if (goodsModel != null) {
                return PriceUtils.formatScaledPrice(goodsModel.getPaymentAmount(), 0);
            }
        }
        return "";
    }

    public int getRefundReason() {
        return refundReason;
    }

    public String getRefundReasonText() {
        return refundReasonText;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRefundStatusText() {
        return refundStatusText;
    }

    /**
     * Adds paymentAmount and freightAmount of the first entry and formats the sum; for example
     * 1500 and 200 give totalFee 1700 before formatting. Unlike the other two amount getters it
     * never returns an empty string: with no usable entry totalFee stays 0 and the formatted zero
     * is returned.
     */
    public String getRefundTotalMoney() {
        long totalFee = 0;
        List<RefundGoodsModel> refundGoodsModels = (List<RefundGoodsModel>) GsonHelper.fromJson(orderRefundDetail, new TypeToken<List<RefundGoodsModel>>() {}.getType());
        if (!ListUtil.isEmpty(refundGoodsModels)) {
            RefundGoodsModel goodsModel = refundGoodsModels.get(0);//只取第一个商品
            if (goodsModel != null) {
                totalFee = totalFee + goodsModel.getPaymentAmount();
                totalFee = totalFee + goodsModel.getFreightAmount();
            }
        }
        return PriceUtils.formatScaledPrice(totalFee, 0);
    }

    public int getRefundType() {
        return refundType;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public long getShopId() {
        return shopId;
    }

    public int getSigned() {
        return signed;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public long getSkuId() {
        return skuId;
    }

    public long getUcid() {
        return ucid;
    }

    public long getUserId() {
        return userId;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setAutoAgreeApplyTime(long autoAgreeApplyTime) {
        this.autoAgreeApplyTime = autoAgreeApplyTime;
    }

    public void setBuyerResponseTime(long buyerResponseTime) {
        this.buyerResponseTime = buyerResponseTime;
    }

    public void setEncryPassportId(String encryPassportId) {
        this.encryPassportId = encryPassportId;
    }

    public void setExpressInfo(RefundExpressInfoModel expressInfo) {
        this.expressInfo = expressInfo;
    }

    public void setExpressPhone(String expressPhone) {
        this.expressPhone = expressPhone;
    }

    public void setNaRejectReason(List<String> naRejectReason) {
        this.naRejectReason = naRejectReason;
    }

    public void setOrderDetailId(long orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderPayment(long orderPayment) {
        this.orderPayment = orderPayment;
    }

    public void setOrderRefundDetail(String orderRefundDetail) {
        this.orderRefundDetail = orderRefundDetail;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRefundAmount(long refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public void setRefundFreightAmount(String refundFreightAmount) {
        this.refundFreightAmount = refundFreightAmount;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public void setRefundImage(List<String> refundImage) {
        this.refundImage = refundImage;
    }

    public void setRefundNum(int refundNum) {
        this.refundNum = refundNum;
    }

    public void setRefundPayAmount(String refundPayAmount) {
        this.refundPayAmount = refundPayAmount;
    }

    public void setRefundReason(int refundReason) {
        this.refundReason = refundReason;
    }

    public void setRefundReasonText(String refundReasonText) {
        this.refundReasonText = refundReasonText;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundStatusText(String refundStatusText) {
        this.refundStatusText = refundStatusText;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
