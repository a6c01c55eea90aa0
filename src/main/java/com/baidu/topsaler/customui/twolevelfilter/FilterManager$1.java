package com.baidu.topsaler.customui.twolevelfilter;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Category drop-down click handler. categories and names must be parallel lists indexed by the
 * same position.
 */
class FilterManager$1 implements AdapterView.OnItemClickListener {
List categories;
CheckedDropDownAdapter dropDownAdapter;
List names;
FilterManager filterManager;

FilterManager$1(FilterManager thisFilterManager, List list, CheckedDropDownAdapter adapter, List list2) {
	filterManager = thisFilterManager;
	categories = list;
	dropDownAdapter = adapter;
	names = list2;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id)
{
	filterManager.selectedCategoryId = ((CaseFilterNewBean.CategorysBean)categories.get(position)).getId();
	dropDownAdapter.setSelectedPosition(position);
	// Must run before closeMenu. setTabText only writes while a tab is open, and closeMenu clears
	// that state.
	filterManager.tabMenu.setTabText((String)names.get(position));
	filterManager.tabMenu.closeMenu();
	if(filterManager.categoriesClickListener != null) {
		filterManager.categoriesClickListener.onCategoryClick(filterManager.selectedCategoryId);
	}

}
}
