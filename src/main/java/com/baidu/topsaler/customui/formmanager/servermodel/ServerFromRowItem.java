/*
 * Gson-mapped description of one form row: identity, labels, flags, defaults, constraint,
 * component and UI type, request and value rules, options and listener names, each bound to a JSON
 * key by SerializedName. The getters return the fields unchanged and do no parsing, so the rule
 * strings stay raw here. Both it and its option class are Serializable, so a row can be
 * deep-copied through FormJavaTool.deepCopy.
 */
package com.baidu.topsaler.customui.formmanager.servermodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServerFromRowItem implements Serializable {

    // 数据
    @SerializedName("itemId")
    public int mItemId;
    @SerializedName("tag")
    public String mTag;
    @SerializedName("displayName")
    public String mDisplayName;
    @SerializedName("hint")
    public String mHint;
    /**
     * Gson keeps Java defaults for keys absent from the JSON, so a missing flag here or below
     * reads as false and a missing itemId or order as 0.
     */
    @SerializedName("enabled")
    public boolean mEnabled;
    @SerializedName("visible")
    public boolean mVisible;
    @SerializedName("order")
    public int order;
    @SerializedName("isEssential")
    public boolean mIsEssential;
    /**
     * The key "defaultSaveValue" fills mDefaultValueId, and it pairs with "defaultShowValue" for
     * the text shown.
     */
    @SerializedName("defaultSaveValue")
    public String mDefaultValueId;
    @SerializedName("defaultShowValue")
    public String mDefaultDisplayValue;
    @SerializedName("constraint")
    public String mConstraint;

    @SerializedName("componentType")
    public String mComponentType;

    @SerializedName("saveValueRule")
    public String mSaveValueRule;
    @SerializedName("uitype")
    public String mSuggestUitype;
    @SerializedName("requestUrl")
    public String mRequestUrl;
    @SerializedName("uitypeRule")
    public String mSuggestUiRule;
    @SerializedName("paramNames")
    public String mParamNames;
    @SerializedName("showValueRule")
    public String mShowValueRule;
    /**
     * Null when the JSON has no "reference" key.
     */
    @SerializedName("reference")
    public List<SelectReferenceValue> mReferenceValues;
    @SerializedName("eventListener")
    public String mEventListener;
    @SerializedName("prefix")
    public String mPrefix;
    @SerializedName("suffix")
    public String mSuffix;
    @SerializedName("style")
    public String mStyle;

    /**
     * Filled from the key "constraintValue", not from a key named after the field.
     */
    @SerializedName("constraintValue")
    public String constraintFailedToast;

    /**
     * "effectedTags" arrives as one string, not a list, and any splitting is left to the code that
     * reads it.
     */
    @SerializedName("effectedTags")
    public String mEeffectedTags;

    /**
     * Has no getter, so it is read through the public field.
     */
    @SerializedName("searchHint")
    public String mSearchHint;

    public int getItemId() {
        return mItemId;
    }

    public String getTag() {
        return mTag;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getHint() {
        return mHint;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public int getOrder() {
        return order;
    }

    public boolean isEssential() {
        return mIsEssential;
    }

    public String getDefaultValueId() {
        return mDefaultValueId;
    }

    public String getDefaultDisplayValue() {
        return mDefaultDisplayValue;
    }

    public String getConstraint() {
        return mConstraint;
    }

    public String getComponentType() {
        return mComponentType;
    }

    public String getSaveValueRule() {
        return mSaveValueRule;
    }

    public String getSuggestUitype() {
        return mSuggestUitype;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public String getSuggestUiRule() {
        return mSuggestUiRule;
    }

    public String getParamNames() {
        return mParamNames;
    }

    public String getShowValueRule() {
        return mShowValueRule;
    }

    public String getEventListener() {
        return mEventListener;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public String getStyle() {
        return mStyle;
    }

    public String getConstraintFailedToast() {
        return constraintFailedToast;
    }

    public String getEeffectedTags() {
        return mEeffectedTags;
    }

    /**
     * One option of the "reference" list: "value" gives the int id and "text" gives the label
     * shown for it.
     */
    public class SelectReferenceValue implements Serializable {
        @SerializedName("value")
        public int mSelectSeverId;
        @SerializedName("text")
        public String mSelectDisplayText;
    }
}
