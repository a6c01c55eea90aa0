package com.baidu.topsaler.customui.twolevelfilter;

/**
 * 描述：有两级联动的筛选操作结果
 */
public class FilterManager {
    /**
     * Package-private so the listener classes can write them. They hold the latest category and
     * the latest feature and child choice.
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
}
