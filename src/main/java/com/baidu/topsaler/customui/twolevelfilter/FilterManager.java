/*
 * Holds the current picks of a tab filter and turns UI taps into them. CategoryItemClickListener
 * handles the flat category list: it stores the tapped category id, moves the check mark, copies
 * the name onto the open tab, closes the menu and notifies categoriesClickListener.
 * ChildSelectListener receives picks from TwoLevelListViewManager and stores feature id, child id
 * and name. It then relabels the tab, closes the menu if open and notifies levelClickListener.
 * Both listeners write straight into the package-private fields and dereference tabMenu, so
 * tabMenu must be set before any tap arrives.
 */
package com.baidu.topsaler.customui.twolevelfilter;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 描述：有两级联动的筛选操作结果
 */
public class FilterManager {
    /**
     * Tab strip whose open tab gets relabeled with the picked name.
     */
    TabMenu tabMenu;
    long selectedCategoryId;
    long featureId;
    long childId;
    String childName;
    CategoriesClickListener categoriesClickListener;
    LevelClickListener levelClickListener;

    public interface CategoriesClickListener {
        /**
         * 分类切换
         *
         * @param categoryId
         */
        void onCategoryClick(long categoryId);
    }

    public interface LevelClickListener {
        /**
         * 功能切换点击
         *
         * @param childId
         */
        void onLevelClick(long childId);
    }

    /**
     * categories and names are parallel raw lists: one position indexes both a CategorysBean and
     * its display string.
     */
    static class CategoryItemClickListener implements AdapterView.OnItemClickListener {
        List categories;
        CheckedDropDownAdapter dropDownAdapter;
        List names;
        FilterManager filterManager;

        CategoryItemClickListener(FilterManager filterManager, List categories, CheckedDropDownAdapter dropDownAdapter, List names) {
            this.filterManager = filterManager;
            this.categories = categories;
            this.dropDownAdapter = dropDownAdapter;
            this.names = names;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The cast requires categories to hold CategorysBean entries.
            filterManager.selectedCategoryId = ((CaseFilterNewBean.CategorysBean)categories.get(position)).getId();
            dropDownAdapter.setSelectedPosition(position);
            // setTabText runs before closeMenu, because TabMenu relabels only while a tab is
            // selected and closeMenu clears that selection.
            filterManager.tabMenu.setTabText((String)names.get(position));
            filterManager.tabMenu.closeMenu();
            // The listener is optional; the state above is updated either way.
            if(filterManager.categoriesClickListener != null) {
                filterManager.categoriesClickListener.onCategoryClick(filterManager.selectedCategoryId);
            }

        }
    }

    static class ChildSelectListener implements TwoLevelListViewManager.OnChildClickListener {
        FilterManager filterManager;

        ChildSelectListener(FilterManager filterManager) {
            this.filterManager = filterManager;
        }

        @Override
        public void onChildClick(long featureId, long hotPointId, String childName) {
            filterManager.featureId = featureId;
            filterManager.childId = hotPointId;
            filterManager.childName = childName;
            // Relabel first for the same reason as in CategoryItemClickListener: closing clears
            // the selected tab.
            filterManager.tabMenu.setTabText(childName);
            // When the menu is already closed, the setTabText call above did nothing either.
            if(filterManager.tabMenu.isMenuOpen()) {
                filterManager.tabMenu.closeMenu();
            }

            if(filterManager.levelClickListener != null) {
                // Only the child id is passed on; the feature id stays readable in featureId.
                filterManager.levelClickListener.onLevelClick(hotPointId);
            }

        }
    }
}
