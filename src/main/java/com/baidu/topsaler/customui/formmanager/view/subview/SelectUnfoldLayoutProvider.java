/*
 * Renders a single-choice grid row in which each option shows text and an image, and reports the
 * tapped option to a result watcher. The framework calls initView first, to look up the child
 * views and install the grid click listener, and then bindData, which builds one TempDataModel per
 * select reference and marks as selected the one whose text equals the first stored display value.
 * A tap marks the tapped model selected and every other one unselected, redraws the grid, clears
 * the error text and pushes the option's text and id to the watcher. validatorFailed shows a
 * message and asks the parent to bring the row into focus.
 */
package com.baidu.topsaler.customui.formmanager.view.subview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonkit.app.ResourcesManager;
import com.baidu.topsaler.customui.R;
import com.baidu.topsaler.customui.formmanager.manager.FormParseManager;
import com.baidu.topsaler.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.topsaler.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.topsaler.customui.formmanager.manager.RowResultWatcher;
import com.baidu.topsaler.customui.formmanager.manager.RowValidator;
import com.baidu.topsaler.customui.formmanager.view.RowLayoutProvider;
import com.baidu.topsaler.customui.formmanager.view.style.LayoutProviderStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 渲染选中文本下方包含有图片的项，如类目选项，只能单选，通过点击事件触发
 */
public class SelectUnfoldLayoutProvider implements RowLayoutProvider, Serializable {

    // 固定文本字段
    private static int DEFAULT_VALUE_INDEX = 0;
    /**
     * Shown for a NOT_NULL failure; the second string is the fallback for other failures when the
     * row model has no constraint toast of its own.
     */
    private static String TEXT_NULL_ERROR = "表单项不能为空";
    private static String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";

    // 布局参数
    private Context mContext;
    /**
     * Kept from bindData so that validatorFailed can read the constraint toast, which means
     * bindData must run before any validation failure is reported.
     */
    private NativeFormRowModel mNativeFormRowModel;

    // 子布局
    private LinearLayout mOuterLayout;
    private TextView mTitleTextView;
    private TextView mEssentialTextView;
    private DynamicGridView mContentGridView;
    private TextView mErrorTextView;

    // 允许回调的监听器
    private RowResultWatcher mWatcher;

    /**
     * Only index 0 of each list is used, as the map key for the picked option's text (display) and
     * server id (save). A null or empty list leaves the matching map empty instead of failing.
     */
    private List<String> displayKeys;
    private List<String> saveKeys;

    private RowPlaceInfo mRowPlaceInfo;
    private FormParseManager.RowEventListener mRowEventListener;

    // 本视图是否初始化完毕
    private boolean initFlag = false;

    /**
     * The style argument is ignored, so every style gets the same layout.
     */
    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_select_unfold;
    }

    /**
     * This writes straight into the views found by initView, so initView must have run first.
     * getSelectReferenceModels must return a non-null list.
     */
    @Override
    public void bindData(NativeFormRowModel nativeFormRowModel) {
        this.mNativeFormRowModel = nativeFormRowModel;
        displayKeys = nativeFormRowModel.getDisplayRuleKey();
        saveKeys = nativeFormRowModel.getSaveRuleKey();
        mTitleTextView.setText(nativeFormRowModel.getLabel());
        if (nativeFormRowModel.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }
        String selectText = "";
        // For example, with stored display values ["Food"], only the option whose text is "Food"
        // starts selected. If the list is null or empty, selectText stays "" and normally no
        // option starts selected.
        if (nativeFormRowModel.getDisplayMapValue() != null && nativeFormRowModel.getDisplayMapValue().size() > 0) {
            // 取选中项的显示文本，用于标记选项的选中状态
            selectText = nativeFormRowModel.getDisplayMapValue().get(DEFAULT_VALUE_INDEX);
        }

        List<TempDataModel> models = new ArrayList<>();
        for (int i = 0; i < nativeFormRowModel.getSelectReferenceModels().size(); i++) {
            TempDataModel tempDataModel = new TempDataModel();
            tempDataModel.selected = false;
            // The image suffix is the server id as text, so id 3 resolves to "select_product_3" or
            // "noselect_product_3", depending on the selected flag.
            tempDataModel.setImageSuffix(String.valueOf(nativeFormRowModel.getSelectReferenceModels().get(i).mSelectSeverId));
            tempDataModel.displayText = nativeFormRowModel.getSelectReferenceModels().get(i).mSelectDisplayText;
            tempDataModel.severId = nativeFormRowModel.getSelectReferenceModels().get(i).mSelectSeverId;
            // The initial selection matches by display text, not by id, so two options with the
            // same text would both start selected.
            if (nativeFormRowModel.getSelectReferenceModels().get(i).mSelectDisplayText.equals(selectText)) {
                tempDataModel.selected = true;
            }

            models.add(tempDataModel);
        }
        // A new adapter is built on each bind, so a selection made by earlier taps is replaced by
        // whatever the model's stored display value says.
        MyGridAdapter adapter = new MyGridAdapter(mContext, models);
        mContentGridView.setAdapter(adapter);

        setEditable(nativeFormRowModel.isEnabled());
    }

    private void setEditable(boolean enabled) {
        mContentGridView.setEnabled(enabled);
    }

    @Override
    public void resultWatcher(RowResultWatcher watcher) {
        this.mWatcher = watcher;
    }

    /**
     * Must be called before bindData. It sets initFlag, which getInitViewFlag reports back to the
     * framework.
     */
    @Override
    public void initView(View rowView) {
        this.mContext = rowView.getContext();
        mOuterLayout = (LinearLayout) rowView.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) rowView.findViewById(R.id.tv_title);
        mEssentialTextView = (TextView) rowView.findViewById(R.id.tv_essential);
        mContentGridView = (DynamicGridView) rowView.findViewById(R.id.gv_content);
        mContentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The model comes from the tag that getView set on the cell, not from the position
                // argument.
                TempDataModel tempDataModel = (TempDataModel) view.getTag();
                MyGridAdapter adapter = (MyGridAdapter) parent.getAdapter();
                // The flags are updated before notifyDataSetChanged so that the redrawn cells pick
                // up the new background, text colour and image name.
                adapter.selectModel(tempDataModel);
                adapter.notifyDataSetChanged();
                clearErrorInfo();
                updateResult(tempDataModel);
            }
        });
        mErrorTextView = (TextView) rowView.findViewById(R.id.tv_error_info);
        initFlag = true;
    }

    @Override
    public void setRowVisibility(boolean isVisible) {
        if (isVisible) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        this.mRowPlaceInfo = rowPlaceInfo;
    }

    @Override
    public void setSwipeDeleteEnable(boolean swipeDeleteEnable) {
        // 本视图不需要滑动删除功能
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    /**
     * For display key "name", save key "id" and an option with id 7 and text "Food", this builds
     * the maps {name=Food} and {id=7}, each wrapped in a one-element list. mWatcher is used
     * without a null check, so resultWatcher must be called before the first tap.
     */
    private void updateResult(TempDataModel tempDataModel) {
        Map<String, Object> displayMapValues = new HashMap<>();
        Map<String, Object> saveMapValues = new HashMap<>();
        if (displayKeys != null && displayKeys.size() > 0) {
            displayMapValues.put(displayKeys.get(DEFAULT_VALUE_INDEX), tempDataModel.displayText);
        }
        if (saveKeys != null && saveKeys.size() > 0) {
            saveMapValues.put(saveKeys.get(DEFAULT_VALUE_INDEX), tempDataModel.severId);
        }
        List<Map<String, Object>> displayMapValuesList = new ArrayList<>();
        displayMapValuesList.add(saveMapValues);
        List<Map<String, Object>> saveMapValuesList = new ArrayList<>();
        saveMapValuesList.add(displayMapValues);
        mWatcher.onResultChanged(displayMapValuesList, saveMapValuesList);
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType failedType) {
        // NOT_NULL always shows the fixed text. Any other failure type shows the model's
        // constraint toast when it is non-null and non-empty, and otherwise the default format
        // message.
        if (failedType == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            if (mNativeFormRowModel.getConstraintFailedToast() != null && !mNativeFormRowModel.getConstraintFailedToast().equals("")) {
                showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
            } else {
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            }
        }
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener rowEventListener) {
        this.mRowEventListener = rowEventListener;
    }

    /**
     * requestChildFocus tells the parent that the outer layout holds focus, which in a scrolling
     * parent brings the row into view.
     */
    private void showErrorInfo(String errorInfo) {
        mErrorTextView.setText(errorInfo);
        mOuterLayout.getParent().requestChildFocus(mOuterLayout, mOuterLayout);
    }

    /**
     * Only the text is emptied. This runs on every tap, so an error disappears as soon as the user
     * picks an option.
     */
    private void clearErrorInfo() {
        mErrorTextView.setText("");
    }

    /**
     * The list given to super is the same one stored in models, so selectModel's flag changes are
     * what the adapter redraws. The resource id 0 is never used, because getView inflates its own
     * layout.
     */
    public class MyGridAdapter extends ArrayAdapter {

        private Context context;
        private List<TempDataModel> models;

        public MyGridAdapter(Context context, List<TempDataModel> listItems) {
            super(context, 0, listItems);
            this.context = context;
            this.models = listItems;
        }

        /**
         * Selection compares server ids, so every model that shares the tapped id becomes selected
         * and all others are cleared. For example, tapping id 5 among ids [3, 5, 8] leaves only
         * the middle model selected.
         */
        public void selectModel(TempDataModel tempDataModel) {
            if (models != null && models.size() > 0) {
                for (int i = 0; i < models.size(); i++) {
                    TempDataModel tempDataModelTemp = models.get(i);
                    if (tempDataModelTemp.severId == tempDataModel.severId) {
                        tempDataModelTemp.selected = true;
                    } else {
                        tempDataModelTemp.selected = false;
                    }
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is never reused, so no state
            // from an earlier cell can carry over.
            convertView = View.inflate(context, R.layout.grid_item, null);
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
            LinearLayout llGridItemContainer = (LinearLayout) convertView.findViewById(R.id.ll_grid_item_container);
            TempDataModel tempDataModel = models.get(position);
            textView.setText(tempDataModel.displayText);
            try {
                // getImageName depends on the selected flag, so a selected cell loads the
                // "select_product_" variant of its image.
                imageView.setImageDrawable(ResourcesManager.getDrawable(tempDataModel.getImageName()));
                if (tempDataModel.selected) {
                    llGridItemContainer.setBackground(ResourcesManager.getDrawable("shape_corner_with_bolder_blue"));
                    textView.setTextColor(ResourcesManager.getColor(R.color.white));
                } else {
                    llGridItemContainer.setBackground(ResourcesManager.getDrawable("shape_corner_with_bolder"));
                    textView.setTextColor(ResourcesManager.getColor(R.color.black));
                }
                imageView.setImageDrawable(ResourcesManager.getDrawable(tempDataModel.getImageName()));
            } catch (Exception e) {
                imageView.setImageDrawable(ResourcesManager.getDrawable("noselect_product_1"));
                textView.setTextColor(ResourcesManager.getColor(R.color.black));
                llGridItemContainer.setBackground(ResourcesManager.getDrawable("shape_corner_with_bolder"));
            }
            // The click listener in initView reads this tag to find out which option was tapped.
            convertView.setTag(tempDataModel);
            return convertView;
        }
    }

    public class TempDataModel {
        public int severId;
        public String displayText;
        private String imageSuffix;
        public boolean selected;

        /**
         * For suffix "3", this returns "select_product_3" when selected and "noselect_product_3"
         * otherwise.
         */
        public String getImageName() {
            if (selected) {
                return "select_product_" + imageSuffix;
            } else {
                return "noselect_product_" + imageSuffix;
            }
        }

        public void setImageSuffix(String imageSuffix) {
            this.imageSuffix = imageSuffix;
        }
    }
}
