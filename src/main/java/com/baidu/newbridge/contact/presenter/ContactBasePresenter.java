/*
 * Holds the customer-group choices that the detail and edit presenters share.
 * loadDefaultCategories fills formCategories with four fixed key/label pairs (keys 0 to 3) and
 * then rebuilds roundItems as one display item per category, in the same order, so list positions
 * match category positions. getKeyByValue maps a picked label back to its numeric key. Both lists
 * are public mutable fields that callers read directly, so roundItems matches formCategories only
 * if buildRoundItems runs after each change.
 */
package com.baidu.newbridge.contact.presenter;

import android.text.TextUtils;

import com.baidu.newbridge.contact.model.FormCategoryModel;
import com.baidu.newbridge.contact.view.RoundCustomListView;

import java.util.ArrayList;
import java.util.List;

public class ContactBasePresenter {

    public List<FormCategoryModel> formCategories = new ArrayList<FormCategoryModel>();

    public List<RoundCustomListView.RoundListItemData> roundItems = new ArrayList<>();

    /**
     * 根据value获取key
     */
    public long getKeyByValue(String value) {
        // An empty or null label yields 0, as does a label with no match, and 0 is also the key of
        // the first default category.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        long key = 0;
        if (formCategories != null && formCategories.size() > 0) {
            // The scan does not stop at a match, so if two categories share a label the later key
            // wins; e.g. "重点客户" walks all four entries and returns 2.
            for (int m = 0; m < formCategories.size(); m++) {
                FormCategoryModel tagModel = formCategories.get(m);
                if (value.equals(tagModel.getValue())) {
                    key = tagModel.getKey();
                }
            }
        }
        return key;
    }

    /**
     * 加载默认分组数据
     */

    public void loadDefaultCategories() {
        // Cleared first so repeated start() calls, which the detail presenter makes after each
        // successful edit, do not stack duplicate categories.
        formCategories.clear();
        FormCategoryModel formCategoryModel = new FormCategoryModel();
        formCategoryModel.setDefault(false);
        formCategoryModel.setKey(0);
        formCategoryModel.setValue("暂不分组");
        formCategories.add(formCategoryModel);

        FormCategoryModel formCategoryModel1 = new FormCategoryModel();
        formCategoryModel1.setDefault(false);
        formCategoryModel1.setKey(1);
        formCategoryModel1.setValue("核心客户");
        formCategories.add(formCategoryModel1);

        FormCategoryModel formCategoryModel2 = new FormCategoryModel();
        formCategoryModel2.setDefault(false);
        formCategoryModel2.setKey(2);
        formCategoryModel2.setValue("重点客户");
        formCategories.add(formCategoryModel2);

        FormCategoryModel formCategoryModel3 = new FormCategoryModel();
        formCategoryModel3.setDefault(false);
        formCategoryModel3.setKey(3);
        formCategoryModel3.setValue("一般客户");
        formCategories.add(formCategoryModel3);

        // Rebuilt here so roundItems reflects the categories just loaded.
        buildRoundItems();
    }

    /**
     * Each item carries only the label text; the keys stay in formCategories, which is why a
     * picked label goes back through getKeyByValue.
     */
    public final void buildRoundItems() {
        roundItems.clear();
        if (formCategories != null && formCategories.size() > 0) {
            for (int i = 0; i < formCategories.size(); i++) {
                FormCategoryModel item = formCategories.get(i);
                RoundCustomListView.RoundListItemData customItemData = new RoundCustomListView.RoundListItemData();
                customItemData.setText(item.getValue());
                roundItems.add(customItemData);
            }
        }
    }

    public List<RoundCustomListView.RoundListItemData> getRoundItems() {
        return roundItems;
    }
}
