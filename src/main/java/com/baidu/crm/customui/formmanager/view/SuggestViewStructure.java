/*
 * Holds the options for a suggest view: flags for multi-select, grouping, search and search
 * history, the FormLayoutMap structures for the main view and its list rows, and a child fragment.
 * The state is plain fields with matching getters and setters and no checks. Being Serializable,
 * it can pass through Java serialization such as FormJavaTool.deepCopy.
 */
package com.baidu.crm.customui.formmanager.view;

import androidx.fragment.app.Fragment;

import com.baidu.crm.customui.formmanager.manager.FormLayoutMap;

import java.io.Serializable;

/**
 * requestRowLayoutStyle suggest 数据结构
 *
 */
public class SuggestViewStructure implements Serializable {
	/**
	 * All four flags default to false until their setters are called.
	 */
	private boolean mIsMultiSelect;
	private boolean mIsGrouping;
	private boolean mIsSearchable;
	private boolean mHasSearchHistory;
	/**
	 * The field is transient, so Java serialization of this object leaves the fragment out.
	 */
	private transient Fragment mSubPageFragment;
	private FormLayoutMap.SuggestType1To3 mSuggestMainStructure;
	private FormLayoutMap.SuggestType7To11 mSuggestListViewRowStructure;

	/**
	 * Returns null until setChildFragment is called, and again on any copy made through
	 * deserialization.
	 */
	public Fragment getChildFragment() {
		return mSubPageFragment;
	}

	public FormLayoutMap.SuggestType7To11 getSuggestListviewRowStructure() {
		return mSuggestListViewRowStructure;
	}

	public FormLayoutMap.SuggestType1To3 getSuggestMainStructure() {
		return mSuggestMainStructure;
	}

	public boolean isGrouping() {
		return mIsGrouping;
	}

	public boolean isMultiSelect() {
		return mIsMultiSelect;
	}

	public boolean isSearchable() {
		return mIsSearchable;
	}

	public boolean ismHasSearchHistory() {
		return mHasSearchHistory;
	}

	public void setChildFragment(Fragment fragment) {
		mSubPageFragment = fragment;
	}

	public void setGrouping(boolean grouping) {
		mIsGrouping = grouping;
	}

	public void setMultiSelect(boolean multiSelect) {
		mIsMultiSelect = multiSelect;
	}

	public void setSearchable(boolean searchable) {
		mIsSearchable = searchable;
	}

	public void setSuggestListViewRowStructure(FormLayoutMap.SuggestType7To11 suggestListViewRowStructure) {
		mSuggestListViewRowStructure = suggestListViewRowStructure;
	}

	public void setSuggestMainStructure(FormLayoutMap.SuggestType1To3 suggestMainStructure) {
		mSuggestMainStructure = suggestMainStructure;
	}

	public void setmHasSearchHistory(boolean mHasSearchHistory) {
		this.mHasSearchHistory = mHasSearchHistory;
	}
}
