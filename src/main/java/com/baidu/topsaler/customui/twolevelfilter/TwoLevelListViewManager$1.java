package com.baidu.topsaler.customui.twolevelfilter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Parent list click handler. It highlights the feature, then shows its children.
 */
class TwoLevelListViewManager$1 implements AdapterView.OnItemClickListener {
TwoLevelListViewManager owner;

TwoLevelListViewManager$1(TwoLevelListViewManager thisTwoLevelListViewManager) {
	owner = thisTwoLevelListViewManager;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	TwoLevelListViewManager manager = owner;
	manager.selectedFeatureId = (owner.features.get(position)).getId();
	CaseFilterNewBean.FeaturesBean featuresBean = owner.features.get(position);
	if(featuresBean != null) {
		manager = owner;
		manager.parentAdapter.setSelectedPosition(position);
		manager = owner;
		manager.parentAdapter.notifyDataSetInvalidated();
		// Set before bindChildList so the child click handler resolves ids against this feature.
		owner.children = featuresBean.getChildren();
		manager = owner;
		manager.selectedParentIndex = position;
		manager = owner;
		manager.bindChildList(position);
		// True only for a non-null empty list. A null list returns below without notifying.
		boolean hasNoChildren = (featuresBean.children == null || featuresBean.children.size() > 0) ? false : true;
		manager = owner;
		if(!hasNoChildren) {
			return;
		}

		// With an empty child list the feature stands in for its own child. Its id is reported as
		// both ids and its text as the name.
		manager.selectedChildId = manager.selectedFeatureId;
		manager = owner;
		if(manager.onChildClickListener != null) {
			manager.onChildClickListener.onChildClick(manager.selectedFeatureId, manager.selectedChildId, featuresBean.getText());
		}
	}

}
}
