/*
 * Models the parsed body of an inquiry message and turns its raw fields into display text. Most
 * members are plain getters and setters. The derived ones format the auto-end countdown, the
 * purchase quantity, and an estimated total price from the first product and the referer product's
 * first price. The feedback string is parsed into FeedBackModel on each call. ProductData and
 * PriceData describe the referer product and its prices, and FeedBackModel describes the feedback
 * JSON. InquiryManagerItemModel overwrites the status fields after it parses this body.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import android.text.TextUtils;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.newbridge.inquiry.model.InquiryTagModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 留言消息内容
 */
public class InquiryManagerMsgContentModel implements Serializable, KeepAttr {
    private List<AnnexItemModel> appendix;
    /**
     * Treated as a count of seconds, since getAutoEndTimeStamp divides it by 60, 60 and 24. It is
     * exposed only as formatted text.
     */
    private long autoEndTimeStamp;
    private String baiduId;
    private String buyerCardToken;
    private String buyerMobile;
    private String clueStatus;
    private String company;
    private String contacts;
    private String digest;
    private long disableTime;
    /**
     * Held as text here, while InquiryManagerItemModel stores its dispId as a number.
     */
    private String dispId;
    /**
     * Raw feedback JSON. getFeedback parses it, and getFeedbackStr returns it unchanged.
     */
    private String feedback;
    private String identity;
    private int isCallValid;
    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * its getter and setter.
     */
    public String jumpUrl;
    private String passportId;
    private String price;
    private int prodType;
    private List<ProductsModel> products;
    private int quality;
    private String quoteEndTime;
    private String quoteStartTime;
    private String receivingAddress;
    private String receivingCity;
    /**
     * Source of the product name, picture and price list used by getProduct, getProductPicUrl and
     * getPriceString.
     */
    private ProductData refererProduct;
    private String startTime;
    private int status;
    private String statusName;
    private String statusToast;
    private List<InquiryTagModel> tags;
    private String title;
    private String type;
    private String url;
    private String wechat;
    private String wechatImg;

    public List<AnnexItemModel> getAppendix() {
        return appendix;
    }

    public void setAppendix(List<AnnexItemModel> appendix) {
        this.appendix = appendix;
    }

    /**
     * Splits the seconds into whole days, then the hours left after the days, then the minutes
     * left after the hours. Any remainder under a minute is dropped. Leading zero units are
     * omitted, but once a larger unit has been written, a zero hour or minute still prints as 0.
     * For example, 90061 gives 1天1时1分, 86400 gives 1天0时0分, 86460 gives 1天0时1分, 3600 gives 1时0分 and
     * 120 gives 2分. Values of 59, zero or anything negative give an empty string, because no part
     * is above zero.
     */
    public String getAutoEndTimeStamp() {
        StringBuffer sb = new StringBuffer();
        long day = autoEndTimeStamp / 60 / 60 / 24;
        long hour = (autoEndTimeStamp / 60 / 60) - (day * 24);
        long min = (autoEndTimeStamp / 60) - (day * 60 * 24) - (hour * 60);
        if (day > 0) {
            sb.append(day);
            sb.append("天");
        }
        if (hour > 0) {
            sb.append(hour);
            sb.append("时");
        } else if (!TextUtils.isEmpty(sb.toString())) {
            sb.append(0);
            sb.append("时");
        }
        if (min > 0) {
            sb.append(min);
            sb.append("分");
        } else if (!TextUtils.isEmpty(sb.toString())) {
            sb.append(0);
            sb.append("分");
        }
        return sb.toString();
    }

    public String getBaiduId() {
        return baiduId;
    }

    /**
     * 获取采购数量
     */
    public String getBuyCountString() {
        // Only the first product counts. Returns an empty string when there are no products, the
        // first entry is null, or its count does not read as an int above zero.
        if (ListUtil.isEmpty(products)) {
            return "";
        }
        ProductsModel productsModel = products.get(0);
        if (productsModel == null || NumberUtils.toInt(productsModel.getProductNum()) <= 0) {
            return "";
        }
        // Joins the count and unit with no space, so "10" and "kg" give "10kg".
        return productsModel.getProductNum() + productsModel.getProductUnit();
    }

    public void setBaiduId(String baiduId) {
        this.baiduId = baiduId;
    }

    public String getBuyerCardToken() {
        return buyerCardToken;
    }

    public void setBuyerCardToken(String buyerCardToken) {
        this.buyerCardToken = buyerCardToken;
    }


    public String getBuyerMobile() {
        return buyerMobile;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    public String getClueStatus() {
        return clueStatus;
    }

    public void setClueStatus(String clueStatus) {
        this.clueStatus = clueStatus;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public long getDisableTime() {
        return disableTime;
    }

    public void setDisableTime(long disableTime) {
        this.disableTime = disableTime;
    }

    public String getDispId() {
        return dispId;
    }

    public void setDispId(String dispId) {
        this.dispId = dispId;
    }

    /**
     * Parses feedback anew on every call, so keep the returned object rather than calling again.
     */
    public FeedBackModel getFeedback() {
        return GsonHelper.fromJson(feedback, FeedBackModel.class);
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getFeedbackStr() {
        return feedback;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public int getIsCallValid() {
        return isCallValid;
    }

    public void setIsCallValid(int isCallValid) {
        this.isCallValid = isCallValid;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    /**
     * Multiplies the first referer price by the first product's count. Returns "-" when the
     * referer product, its price list, the product list or the first product is missing. Returns
     * an empty string when the price or count is not above zero, or when any step throws, such as
     * a null first price entry.
     */
    public String getPriceString() {
        try {
            if (refererProduct == null || ListUtil.isEmpty(refererProduct.getPriceList()) || ListUtil.isEmpty(products)
                    || products.get(0) == null) {
                return "-";
            }
            ArrayList<PriceData> priceList = refererProduct.getPriceList();
            double price = NumberUtils.toDouble(priceList.get(0).getPrice());
            int productNum = NumberUtils.toInt(products.get(0).getProductNum());
            String priceCurrency = priceList.get(0).getPriceCurrency();
            if (TextUtils.isEmpty(priceCurrency)) {
                // A missing currency falls back to 元.
                priceCurrency = "元";
            }
            if (price > 0 && productNum > 0) {
                // The double result is joined to the text unchanged. For example, price "2.5",
                // count "4" and an empty currency give "¥ 10.0元".
                return "¥ " + (price * productNum) + priceCurrency;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getProdType() {
        return prodType;
    }

    public void setProdType(int prodType) {
        this.prodType = prodType;
    }

    /**
     * Returns an empty string when there is no referer product; otherwise returns its product
     * name, which may be null.
     */
    public String getProduct() {
        if (refererProduct != null) {
            return ProductData.extractProduct(refererProduct);
        }
        return "";
    }

    /**
     * Returns an empty string when there is no referer product; otherwise returns its picture URL,
     * which may be null.
     */
    public String getProductPicUrl() {
        if (refererProduct != null) {
            return ProductData.extractProductPicUrl(refererProduct);
        }
        return "";
    }

    public List<ProductsModel> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsModel> products) {
        this.products = products;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getQuoteEndTime() {
        return quoteEndTime;
    }

    public void setQuoteEndTime(String quoteEndTime) {
        this.quoteEndTime = quoteEndTime;
    }

    public String getQuoteStartTime() {
        return quoteStartTime;
    }

    public void setQuoteStartTime(String quoteStartTime) {
        this.quoteStartTime = quoteStartTime;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }

    public String getReceivingCity() {
        return receivingCity;
    }

    public void setReceivingCity(String receivingCity) {
        this.receivingCity = receivingCity;
    }

    public ProductData getRefererProduct() {
        return refererProduct;
    }

    public void setRefererProduct(ProductData refererProduct) {
        this.refererProduct = refererProduct;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusToast() {
        return statusToast;
    }

    public void setStatusToast(String statusToast) {
        this.statusToast = statusToast;
    }

    public List<InquiryTagModel> getTags() {
        return tags;
    }

    public void setTags(List<InquiryTagModel> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWechatImg() {
        return wechatImg;
    }

    public void setWechatImg(String wechatImg) {
        this.wechatImg = wechatImg;
    }

    /**
     * Shape of the feedback JSON: a type, a list of tag strings and an others string. It is a
     * static nested class, so it can be created without an enclosing instance.
     */
    public static class FeedBackModel implements KeepAttr {
        private String others;
        private List<String> tags;
        private String type;

        public String getOthers() {
            return others;
        }

        public void setOthers(String others) {
            this.others = others;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing
     * InquiryManagerMsgContentModel. getPriceString reads only price and priceCurrency from the
     * first entry, and both are strings.
     */
    public class PriceData implements KeepAttr, Serializable {
        private String minValue;
        private String price;
        private String priceCurrency;
        private String unitCode;

        public String getMinValue() {
            return minValue;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceCurrency() {
            return priceCurrency;
        }

        public String getUnitCode() {
            return unitCode;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceCurrency(String priceCurrency) {
            this.priceCurrency = priceCurrency;
        }

        public void setUnitCode(String unitCode) {
            this.unitCode = unitCode;
        }
    }

    /**
     * Also a non-static inner class. It holds the referer product's name, picture URL and list of
     * price entries.
     */
    public class ProductData implements KeepAttr, Serializable {
        private ArrayList<PriceData> priceList;
        private String product;
        private String productPicUrl;

        public ArrayList<PriceData> getPriceList() {
            return priceList;
        }

        public String getProduct() {
            return product;
        }

        public String getProductPicUrl() {
            return productPicUrl;
        }

        public void setPriceList(ArrayList<PriceData> priceList) {
            this.priceList = priceList;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public void setProductPicUrl(String productPicUrl) {
            this.productPicUrl = productPicUrl;
        }

        /**
         * Reads the field straight from the given instance, so a null argument throws
         * NullPointerException. The callers in this class check refererProduct for null first.
         */
        public static String extractProduct(ProductData productData) {
            return productData.product;
        }

        public static String extractProductPicUrl(ProductData productData) {
            return productData.productPicUrl;
        }
    }
}
