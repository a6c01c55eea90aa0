/*
 * Gson model for the two-level case filter. The JSON "categorys" array maps to a flat list of
 * id/text categories. The "caseFeatures" array maps to features, each with an id, a text and a
 * "children" list of id/text entries. FilterManager stores category ids from the first list, and
 * TwoLevelListViewManager turns the second list into the parent and child columns of
 * TwoLevelListView.
 */
package com.baidu.topsaler.customui.twolevelfilter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CaseFilterNewBean implements Serializable {
    /**
     * A fixed id keeps Java serialization of this class compatible when the class is rebuilt.
     */
    private static final long serialVersionUID = -6375849612425005311L;


    /**
     * One flat category; mId is what FilterManager stores as selectedCategoryId when its row is
     * tapped.
     */
    public static class CategorysBean implements Serializable {
        @SerializedName("id")
        private long mId;

        @SerializedName("text")
        private String mText;

        public long getId() {
            return mId;
        }

        public void setId(long id) {
            mId = id;
        }

        public String getText() {
            return mText;
        }

        public void setText(String text) {
            mText = text;
        }
    }

    /**
     * A first-level feature. When children is an empty list, a tap on the feature in
     * TwoLevelListViewManager reports the feature's own id as the child id.
     */
    public static class FeaturesBean implements Serializable {
        @SerializedName("id")
        public long mId;
        @SerializedName("text")
        public String mText;
        @SerializedName("children")
        public List<ChildBean> children ;

        public long getId() {
            return mId;
        }

        public String getText() {
            return mText;
        }

        public List<ChildBean> getChildren() {
            return children;
        }

    }

    /**
     * Second-level entry; entries with null or empty text are left out of the shown rows, so a row
     * position can differ from the list index.
     */
    public static class ChildBean implements Serializable {
        @SerializedName("id")
        public long mId;
        @SerializedName("text")
        public String mText;

        public long getId() {
            return mId;
        }

        public String getText() {
            return mText;
        }

    }
    /**
     * The Java name differs from the JSON key "categorys", so only this annotation links the two.
     */
    @SerializedName("categorys")
    private List<CategorysBean> categories;
    @SerializedName("caseFeatures")
    private List<FeaturesBean> caseFeatures;

    public List<CategorysBean> getCategories() {
        return categories;
    }

    public void setCategories(List<CategorysBean> categories) {
        this.categories = categories;
    }

    public List<FeaturesBean> getCaseFeatures() {
        return caseFeatures;
    }

    public void setCaseFeatures(List<FeaturesBean> caseFeatures) {
        this.caseFeatures = caseFeatures;
    }

}
