/*
 * Drives the two-level list. ParentItemClickListener handles a feature tap: it highlights the
 * feature, takes its children and rebuilds the child column through bindChildList. bindChildList
 * turns every feature's children into a jagged String[][] of non-blank texts, then attaches a new
 * ChildFilterAdapter and a click handler for the given parent row. A child tap maps the row back
 * to its ChildBean with getShownChild, records ids and indices, and reports to
 * onChildClickListener. features, listView, context and parentAdapter are used without checks, so
 * they must be set before the first tap.
 */
package com.baidu.topsaler.customui.twolevelfilter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class TwoLevelListViewManager {
    private TwoLevelListView listView;

    /**
     * Position p in the parent column is features.get(p).
     */
    List<CaseFilterNewBean.FeaturesBean> features;
    /**
     * Children of the last tapped feature; getShownChild resolves child rows against this list.
     */
    List<CaseFilterNewBean.ChildBean> children;
    private Context context;
    ParentFilterAdapter parentAdapter;
    private ChildFilterAdapter childAdapter;
    long selectedFeatureId;
    long selectedChildId;
    OnChildClickListener onChildClickListener;
    private int selectedChildIndex;
    /**
     * Parent index of the current pick; each new child adapter receives it as its selected parent.
     */
    int selectedParentIndex;

    /**
     * The handler keeps the parentIndex and childNames of this call; the next parent tap replaces
     * both adapter and handler.
     */
    void bindChildList(final int parentIndex) {
        // Rebuilt from all features on every call, although only row parentIndex is shown.
        final String[][] childNames = buildChildNames(features);
        childAdapter = new ChildFilterAdapter(context, childNames,
                parentIndex);
        childAdapter.setSelectedParent(selectedParentIndex);
        childAdapter.setSelectedChild(-1);
        listView.getmChildListView().setAdapter(childAdapter);
        listView.getmChildListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the row back to its bean by counting only non-blank texts, matching how
                // childNames was built. Example: with texts "A", "" and "B", row 1 shows "B", and
                // getShownChild(children, 1) skips the blank and returns the third bean.
                selectedChildId = getShownChild(children, position).getId();

                // The bounds check keeps the name lookup inside childNames.
                if (onChildClickListener != null && parentIndex >= 0 && parentIndex < childNames.length && position >= 0 && position < childNames[parentIndex].length) {
                    onChildClickListener.onChildClick(selectedFeatureId, selectedChildId, childNames[parentIndex][position]);
                }

                // The adapter's setters do not redraw, so notifyDataSetChanged follows them.
                selectedParentIndex = parentIndex;
                selectedChildIndex = position;

                childAdapter.setSelectedParent(parentIndex);
                childAdapter.setSelectedChild(position);
                childAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns null for null or empty input, but an empty list when every text is blank.
     */
    private List<String> getChildTexts(List<CaseFilterNewBean.ChildBean> children) {
        if (children == null || children.isEmpty()) {
            return null;
        }
        List<String> childTexts = new ArrayList<>();
        for (CaseFilterNewBean.ChildBean child : children) {
            if (child != null && !TextUtils.isEmpty(child.getText())) {
                childTexts.add(child.getText());
            }
        }
        return childTexts;
    }

    /**
     * Returns the child shown at the given row, counting only children with non-blank text.
     */
    private CaseFilterNewBean.ChildBean getShownChild(List<CaseFilterNewBean.ChildBean> children, int position) {
        int shown = -1;
        for (CaseFilterNewBean.ChildBean child : children) {
            // shown is incremented only for kept children, because && stops at a null or blank
            // one.
            if (child != null && !TextUtils.isEmpty(child.getText()) && ++shown == position) {
                return child;
            }
        }
        // Null when position is past the last non-blank child.
        return null;
    }

    private String[][] buildChildNames(List<CaseFilterNewBean.FeaturesBean> caseFeatures) {
        // One slot per feature; a slot stays null when that feature's children list is null or
        // empty.
        String[][] childNames = new String[caseFeatures.size()][];
        for (int i = 0; i < caseFeatures.size(); i++) {
            List<CaseFilterNewBean.ChildBean> child = caseFeatures.get(i).getChildren();
            if (child != null && !child.isEmpty()) {
                List<String> childTexts = getChildTexts(child);
                // Sized to the kept texts, so no row is left null.
                String[] strings = new String[childTexts.size()];
                // toArray fills the presized array and returns it.
                strings = childTexts.toArray(strings);
                childNames[i] = strings;
            }
        }
        return childNames;
    }

    public interface OnChildClickListener {
        /**
         *  @param featureId 第一级选择featureId
         * @param hotPointId 第二级选择的热点Id
         * @param childName 第二级选择的热点文本内容
         */
        void onChildClick(long featureId, long hotPointId, String childName);
    }

    /**
     * Click handler for the parent column; position indexes features.
     */
    static class ParentItemClickListener implements AdapterView.OnItemClickListener {
        TwoLevelListViewManager owner;

        ParentItemClickListener(TwoLevelListViewManager owner) {
            this.owner = owner;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            owner.selectedFeatureId = owner.features.get(position).getId();
            CaseFilterNewBean.FeaturesBean featuresBean = owner.features.get(position);
            if(featuresBean != null) {
                owner.parentAdapter.setSelectedPosition(position);
                // Invalidating makes the parent list rebind, so the highlight moves to the tapped
                // row.
                owner.parentAdapter.notifyDataSetInvalidated();
                owner.children = featuresBean.getChildren();
                owner.selectedParentIndex = position;
                owner.bindChildList(position);
                // hasNoChildren is true only for a non-null, empty children list. A null or
                // non-empty list returns here once the child column is bound.
                boolean hasNoChildren = (featuresBean.children == null || featuresBean.children.size() > 0) ? false : true;
                if(!hasNoChildren) {
                    return;
                }

                // With no children, the feature itself counts as the pick: its id goes out as both
                // feature id and child id, with the feature text as the name.
                owner.selectedChildId = owner.selectedFeatureId;
                if(owner.onChildClickListener != null) {
                    owner.onChildClickListener.onChildClick(owner.selectedFeatureId, owner.selectedChildId, featuresBean.getText());
                }
            }

        }
    }
}
