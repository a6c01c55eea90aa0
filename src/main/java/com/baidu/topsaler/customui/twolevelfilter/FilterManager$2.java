package com.baidu.topsaler.customui.twolevelfilter;

class FilterManager$2 implements TwoLevelListViewManager.OnChildClickListener {
FilterManager filterManager;

FilterManager$2(FilterManager thisFilterManager) {
	filterManager = thisFilterManager;
}

@Override
public void onChildClick(long featureId, long hotPointId, String childName) {
	filterManager.featureId = featureId;
	filterManager.childId = hotPointId;
	filterManager.childName = childName;
	// Set the label before closing, because once the menu is closed setTabText has no tab to write
	// to.
	filterManager.tabMenu.setTabText(childName);
	if(filterManager.tabMenu.isMenuOpen()) {
		filterManager.tabMenu.closeMenu();
	}

	// Only the child id is passed on. Feature id and name stay on filterManager.
	if(filterManager.levelClickListener != null) {
		filterManager.levelClickListener.onLevelClick(hotPointId);
	}

}
}
