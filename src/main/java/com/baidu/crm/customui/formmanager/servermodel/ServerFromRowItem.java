/*
 * The Gson model of a single form row from the server. It holds display text, value rules,
 * constraints, listener and style names, an option list and the settings for a remote suggest
 * request. Every field is public and is set only by Gson or a direct assignment. The getters
 * return fields as-is with no defaults, so any key missing from the JSON reads as null, 0 or
 * false. It is Serializable, so FormJavaTool.deepCopy can clone it along with its option list.
 */
package com.baidu.crm.customui.formmanager.servermodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServerFromRowItem implements Serializable {

    @SerializedName("itemId")
    public int mItemId;
    @SerializedName("tag")
    public String mTag;
    @SerializedName("displayName")
    public String mDisplayName;
    @SerializedName("order")
    public int order;
    @SerializedName("hint")
    public String mHint;
    @SerializedName("showValueRule")
    public String mShowValueRule;
    @SerializedName("saveValueRule")
    public String mSaveValueRule;
    @SerializedName("enabled")
    public boolean mEnabled;
    @SerializedName("visible")
    public boolean mVisible;
    @SerializedName("suffix")
    public String mSuffix;
    @SerializedName("prefix")
    public String mPrefix;
    @SerializedName("eventListener")
    public String mEventListener;
    @SerializedName("componentType")
    public String mComponentType;
    @SerializedName("style")
    public String mStyle;
    /**
     * The Java name differs from its key: this field is filled from constraintValue, and
     * getConstraintFailedToast returns it.
     */
    @SerializedName("constraintValue")
    public String constraintFailedToast;
    @SerializedName("constraint")
    public String mConstraint;
    @SerializedName("isEssential")
    public boolean mIsEssential;
    /**
     * Kept as one raw string, in whatever format the server sends; nothing here splits it into
     * separate tags.
     */
    @SerializedName("effectedTags")
    public String mEeffectedTags;
    @SerializedName("defaultShowValue")
    public String mDefaultDisplayValue;
    /**
     * The default save value arrives as a String, while the option values in reference are ints.
     */
    @SerializedName("defaultSaveValue")
    public String mDefaultValueId;
    /**
     * Null when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("reference")
    public List<SelectReferenceValue> mReferenceValues;
    @SerializedName("requestUrl")
    public String mRequestUrl;
    @SerializedName("paramNames")
    public String mParamNames;
    @SerializedName("uitype")
    public String mSuggestUitype;
    @SerializedName("uitypeRule")
    public String mSuggestUiRule;
    @SerializedName("searchHint")
    public String mSearchHint;

    public String getComponentType() {
        return mComponentType;
    }

    public String getConstraint() {
        return mConstraint;
    }

    public String getConstraintFailedToast() {
        return constraintFailedToast;
    }

    public String getDefaultDisplayValue() {
        return mDefaultDisplayValue;
    }

    public String getDefaultValueId() {
        return mDefaultValueId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getEeffectedTags() {
        return mEeffectedTags;
    }

    /**
     * The getter is named getEnabled rather than isEnabled, so it returns the same field that Gson
     * fills from enabled.
     */
    public boolean getEnabled() {
        return mEnabled;
    }

    public String getEventListener() {
        return mEventListener;
    }

    public String getHint() {
        return mHint;
    }

    public int getItemId() {
        return mItemId;
    }

    public int getOrder() {
        return order;
    }

    public String getParamNames() {
        return mParamNames;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public String getSaveValueRule() {
        return mSaveValueRule;
    }

    public String getShowValueRule() {
        return mShowValueRule;
    }

    public String getStyle() {
        return mStyle;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public String getSuggestUiRule() {
        return mSuggestUiRule;
    }

    public String getSuggestUitype() {
        return mSuggestUitype;
    }

    public String getTag() {
        return mTag;
    }

    public boolean isEssential() {
        return mIsEssential;
    }

    public boolean isVisible() {
        return mVisible;
    }

    /**
     * A non-static inner class, so each instance refers to its enclosing row. Java serialization
     * of an option therefore also writes that outer row.
     */
    public class SelectReferenceValue implements Serializable {
        @SerializedName("text")
        public String mSelectDisplayText;
        /**
         * The option's value is read as a JSON number and stored as an int.
         */
        @SerializedName("value")
        public int mSelectSeverId;
    }
}
