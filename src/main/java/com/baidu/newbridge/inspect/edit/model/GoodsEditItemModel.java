/*
 * Carries the editable fields of one goods item as plain properties, each read and written through
 * a getter and setter with no checks. The only derived value is getCategoriesString, which joins
 * the category names into one path string. The same class is the product of GoodsSubmitParam and
 * the item of GoodsEditModel, so a field added here appears in both.
 */
package com.baidu.newbridge.inspect.edit.model;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class GoodsEditItemModel implements KeepAttr {

    /**
     * Primitive int, so it reads 0 when never set; compare shippingChargeTplId, a boxed Long that
     * stays null until set.
     */
    private int b2bShippingChargeTplType;
    private BrandModel brand;
    /**
     * The setter stores the list it is given without copying it, and this holds for every list
     * field here.
     */
    private List<Integer> buyerProtection;
    /**
     * Images and videos share the CanonicalImageUpLoadModel element type, so both lists hold
     * entries of the same shape.
     */
    private List<CanonicalImageUpLoadModel> canonicalImage;
    private List<CanonicalImageUpLoadModel> canonicalVideo;
    /**
     * Joined in list order by getCategoriesString; categoryId is a separate field and is not
     * derived from this list.
     */
    private List<CategoriesModel> categories;
    private String categoryId;
    private FoundingLocationModel foundingLocation;
    private String id;
    private String itemDescription;
    private List<ItemDescriptionImageModel> itemDescriptionImage;
    private String loc;
    private List<MetaModel> meta;
    /**
     * Kept as text rather than a number, so any arithmetic on it needs parsing by the caller.
     */
    private String minAmount;
    private String name;
    /**
     * Boxed Integer, so null means unset, unlike supportOl which defaults to 0.
     */
    private Integer priceMode;
    private List<PriceSpecificationModel> priceSpecification;
    private List<String> sellingLocation;
    private Long shippingChargeTplId;
    private List<SpecDetailModel> specDetail;
    private List<SpecDigestModel> specDigest;
    private int supportOl;
    private List<String> tag;
    private String unit;
    /**
     * Defaults to false until setUserChangedUnit is called.
     */
    private boolean userChangedUnit;

    public int getB2bShippingChargeTplType() {
        return b2bShippingChargeTplType;
    }

    public BrandModel getBrand() {
        return brand;
    }

    public List<Integer> getBuyerProtection() {
        return buyerProtection;
    }

    public List<CanonicalImageUpLoadModel> getCanonicalImage() {
        return canonicalImage;
    }

    public List<CanonicalImageUpLoadModel> getCanonicalVideo() {
        return canonicalVideo;
    }

    public List<CategoriesModel> getCategories() {
        return categories;
    }

    /**
     * Builds a path by appending each category name followed by a ">" separator, then trimming the
     * single trailing separator. Example: names Food, Fruit, Apple give "Food>Fruit>Apple". When
     * ListUtil reports the list empty, the loop is skipped and the result is the empty string. A
     * new string is built on every call; nothing is cached.
     */
    public String getCategoriesString() {
        StringBuffer buffer = new StringBuffer();
        if (!ListUtil.isEmpty(categories)) {
            for (CategoriesModel category : categories) {
                buffer.append(category.getName());
                buffer.append(">");
            }
        }
        // After a non-empty loop the text always ends with the separator, so exactly one character
        // is removed; separators inside names are left alone.
        String s = buffer.toString();
        if (s.endsWith(">")) {
            return s.substring(0, s.length() - 1);
        }
        return s;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public FoundingLocationModel getFoundingLocation() {
        return foundingLocation;
    }

    public String getId() {
        return id;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public List<ItemDescriptionImageModel> getItemDescriptionImage() {
        return itemDescriptionImage;
    }

    public String getLoc() {
        return loc;
    }

    public List<MetaModel> getMeta() {
        return meta;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getName() {
        return name;
    }

    public Integer getPriceMode() {
        return priceMode;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in the model without a
     * setter call; the same holds for the other list getters.
     */
    public List<PriceSpecificationModel> getPriceSpecification() {
        return priceSpecification;
    }

    public List<String> getSellingLocation() {
        return sellingLocation;
    }

    public Long getShippingChargeTplId() {
        return shippingChargeTplId;
    }

    public List<SpecDetailModel> getSpecDetail() {
        return specDetail;
    }

    public List<SpecDigestModel> getSpecDigest() {
        return specDigest;
    }

    public int getSupportOl() {
        return supportOl;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isUserChangedUnit() {
        return userChangedUnit;
    }

    public void setB2bShippingChargeTplType(int b2bShippingChargeTplType) {
        this.b2bShippingChargeTplType = b2bShippingChargeTplType;
    }

    public void setBrand(BrandModel brand) {
        this.brand = brand;
    }

    public void setBuyerProtection(List<Integer> buyerProtection) {
        this.buyerProtection = buyerProtection;
    }

    public void setCanonicalImage(List<CanonicalImageUpLoadModel> canonicalImage) {
        this.canonicalImage = canonicalImage;
    }

    public void setCanonicalVideo(List<CanonicalImageUpLoadModel> canonicalVideo) {
        this.canonicalVideo = canonicalVideo;
    }

    public void setCategories(List<CategoriesModel> categories) {
        this.categories = categories;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setFoundingLocation(FoundingLocationModel foundingLocation) {
        this.foundingLocation = foundingLocation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public void setItemDescriptionImage(List<ItemDescriptionImageModel> itemDescriptionImage) {
        this.itemDescriptionImage = itemDescriptionImage;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setMeta(List<MetaModel> meta) {
        this.meta = meta;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceMode(Integer priceMode) {
        this.priceMode = priceMode;
    }

    public void setPriceSpecification(List<PriceSpecificationModel> priceSpecification) {
        this.priceSpecification = priceSpecification;
    }

    public void setSellingLocation(List<String> sellingLocation) {
        this.sellingLocation = sellingLocation;
    }

    public void setShippingChargeTplId(Long shippingChargeTplId) {
        this.shippingChargeTplId = shippingChargeTplId;
    }

    public void setSpecDetail(List<SpecDetailModel> specDetail) {
        this.specDetail = specDetail;
    }

    public void setSpecDigest(List<SpecDigestModel> specDigest) {
        this.specDigest = specDigest;
    }

    public void setSupportOl(int supportOl) {
        this.supportOl = supportOl;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserChangedUnit(boolean userChangedUnit) {
        this.userChangedUnit = userChangedUnit;
    }
}
