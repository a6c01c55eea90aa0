/*
 * Serializable bundle of settings for the suggest module: main and list-row layout structures from
 * FormLayoutMap, an optional child fragment, and flags for search, grouping, multi-select and
 * search history. Plain getters and setters store and return the values without checks.
 * Serialization succeeds only if the stored FormLayoutMap structures, when set, are serializable
 * too.
 */
package com.baidu.topsaler.customui.formmanager.view;

import androidx.fragment.app.Fragment;

import com.baidu.topsaler.customui.formmanager.manager.FormLayoutMap;

import java.io.Serializable;

/**
 * suggest模块需要使用的结构体
 */

public class SuggestViewStructure implements Serializable {

    /**
     * Both structures stay null until their setters are called.
     */
    private FormLayoutMap.SuggestType1To3 mSuggestMainStructure = null;
    private FormLayoutMap.SuggestType7To11 mSuggestListViewRowStructure = null;
    /**
     * androidx Fragment does not implement Serializable, so the field is transient and Java
     * serialization of this object leaves the fragment out.
     */
    private transient Fragment mSubPageFragment = null;

    /**
     * Unlike the other flags it has no initializer, yet Java still starts it and mIsGrouping at
     * false.
     */
    private boolean mIsSearchable;
    // 分组
    private boolean mIsGrouping;
    // 多选
    private boolean mIsMultiSelect = false;

    private boolean mHasSearchHistory = false;

    public FormLayoutMap.SuggestType1To3 getSuggestMainStructure() {
        return mSuggestMainStructure;
    }

    public void setSuggestMainStructure(FormLayoutMap.SuggestType1To3 suggestMainStructure) {
        mSuggestMainStructure = suggestMainStructure;
    }

    public boolean isSearchable() {
        return mIsSearchable;
    }

    public void setSearchable(boolean searchable) {
        mIsSearchable = searchable;
    }

    public boolean isGrouping() {
        return mIsGrouping;
    }

    public void setGrouping(boolean grouping) {
        mIsGrouping = grouping;
    }

    public boolean isMultiSelect() {
        return mIsMultiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        mIsMultiSelect = multiSelect;
    }

    public FormLayoutMap.SuggestType7To11 getSuggestListviewRowStructure() {
        return mSuggestListViewRowStructure;
    }

    public void setSuggestListViewRowStructure(FormLayoutMap.SuggestType7To11 structure) {
        mSuggestListViewRowStructure = structure;
    }

    public void setChildFragment(Fragment fragment) {
        mSubPageFragment = fragment;
    }

    /**
     * After FormJavaTool.deepCopy or any other deserialization this returns null, so the fragment
     * must be set again on the copy.
     */
    public Fragment getChildFragment() {
        return mSubPageFragment;
    }

    public boolean ismHasSearchHistory() {
        return mHasSearchHistory;
    }

    public void setmHasSearchHistory(boolean mHasSearchHistory) {
        this.mHasSearchHistory = mHasSearchHistory;
    }
}
