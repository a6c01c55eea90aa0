/*
 * Shows a single-choice form row as a grid of option tiles that are all visible at once, and
 * reports the tapped option to a result watcher. initView must run before bindData, because it
 * looks up the views and installs the tile click listener that bindData's adapter relies on.
 * bindData builds one TempDataModel per select reference model, pre-selects those whose display
 * text equals the row's first display value, and gives them to a fresh MyGridAdapter. A tap marks
 * as selected every tile with the same server id, redraws the grid, clears the error text and
 * sends one save map and one display map to the watcher.
 */
package com.baidu.crm.customui.formmanager.view.subview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.formmanager.manager.FormParseManager;
import com.baidu.crm.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.crm.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.crm.customui.formmanager.manager.RowResultWatcher;
import com.baidu.crm.customui.formmanager.manager.RowValidator;
import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;
import com.baidu.crm.customui.formmanager.view.style.LayoutProviderStyle;
import com.baidu.crm.utils.app.ResourcesManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述
 * 单选模式展开的UI的RowLayoutProvider
 */
public class SelectUnfoldLayoutProvider implements RowLayoutProvider, Serializable {

    private static final String TEXT_NULL_ERROR = "表单项不能为空";
    private static final String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";

    private TextView mTitleTextView;
    private TextView mEssentialTextView;
    private DynamicGridView mContentGridView;
    private TextView mErrorTextView;
    private LinearLayout mOuterLayout;

    private Context mContext;
    /**
     * Set true only at the end of initView; getInitViewFlag reports it so callers can tell whether
     * the views have already been looked up.
     */
    private boolean initFlag = false;

    private NativeFormRowModel mNativeFormRowModel;
    private RowPlaceInfo mRowPlaceInfo;
    /**
     * Set through resultWatcher; updateResult calls it without a null check, so it must be set
     * before the first tile tap.
     */
    private RowResultWatcher mWatcher;
    private FormParseManager.RowEventListener mRowEventListener;
    /**
     * Index of the display value that bindData treats as the current selection, and the index read
     * from the display-value list.
     */
    private static final int DEFAULT_VALUE_INDEX = 0;

    /**
     * Only the first entry of each key list is used, by updateResult.
     */
    private List<String> displayKeys;  //显示key的数组
    private List<String> saveKeys; //保存key的数组

    @Override
    public void initView(View contentView) {
        mContext = contentView.getContext();
        mOuterLayout = (LinearLayout) contentView.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) contentView.findViewById(R.id.tv_title);
        mEssentialTextView = (TextView) contentView.findViewById(R.id.tv_essential);
        mContentGridView = (DynamicGridView) contentView.findViewById(R.id.gv_content);
        mContentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the TempDataModel that getView attached, so the tapped tile maps back
                // to its option.
                TempDataModel dataModel = (TempDataModel) view.getTag();
                MyGridAdapter adapter = (MyGridAdapter) parent.getAdapter();
                // Selection flags change first and the grid is redrawn after, so getView picks the
                // blue or plain background and the select_ or noselect_ icon from the new flags.
                adapter.markSelected(dataModel);
                adapter.notifyDataSetChanged();
                clearErrorInfo();
                updateResult(dataModel);
            }
        });
        mErrorTextView = (TextView) contentView.findViewById(R.id.tv_error_info);
        initFlag = true;
    }

    @Override
    public void bindData(NativeFormRowModel rowModel) {
        mNativeFormRowModel = rowModel;
        displayKeys = rowModel.getDisplayRuleKey();
        saveKeys = rowModel.getSaveRuleKey();
        mTitleTextView.setText(rowModel.getLabel());
        if(rowModel.isEssential()){
            mEssentialTextView.setVisibility(View.VISIBLE);
        }else {
            mEssentialTextView.setVisibility(View.GONE);
        }

        // Example: display values ["A","B"] give "A"; a null or empty list gives "", which only
        // matches an option whose text is also empty.
        String selectDisplayInfo = rowModel.getDisplayMapValue() != null && rowModel.getDisplayMapValue().size() > 0 ? rowModel.getDisplayMapValue().get(DEFAULT_VALUE_INDEX) : "";
        List<TempDataModel> models = new ArrayList<>();
        for(int i = 0;i < rowModel.getSelectReferenceModels().size();i++){
            TempDataModel tempDataModel = new TempDataModel();
            tempDataModel.selected = false;
            // The icon key is the server id as text, so id 3 later resolves to "select_product_3"
            // or "noselect_product_3".
            tempDataModel.setIconKey(String.valueOf(rowModel.getSelectReferenceModels().get(i).mSelectSeverId));
            tempDataModel.displayText = rowModel.getSelectReferenceModels().get(i).mSelectDisplayText;
            tempDataModel.severId = rowModel.getSelectReferenceModels().get(i).mSelectSeverId;
            // Matching is by text, not id, so several options with the same text would all start
            // selected.
            if(rowModel.getSelectReferenceModels().get(i).mSelectDisplayText.equals(selectDisplayInfo)){
                tempDataModel.selected = true;
            }
            models.add(tempDataModel);
        }

        // A new adapter on every bind means selections made by taps before the rebind are replaced
        // by what the row model says.
        MyGridAdapter adapter = new MyGridAdapter(mContext,models);
        mContentGridView.setAdapter(adapter);
        // Disabling the grid is what blocks taps on a read-only row.
        setEditable(rowModel.isEnabled());
    }

    @Override
    public void setSwipeDeleteEnable(boolean enable) {
        //no-op
    }

    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_select_unfold;
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener listener) {
        mRowEventListener = listener;
    }

    @Override
    public void setRowVisibility(boolean visible) {
        if (visible) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        mRowPlaceInfo = rowPlaceInfo;
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType validatorFailedType) {
        // NOT_NULL gets the fixed empty-value text; any other failure uses the row's constraint
        // toast when it is non-empty, else the default format error.
        if (validatorFailedType == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            if(mNativeFormRowModel.getConstraintFailedToast() != null && !mNativeFormRowModel.getConstraintFailedToast().equals("")){
                showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
            }else{
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            }
        }
    }

    @Override
    public void resultWatcher(RowResultWatcher resultCallback) {
        mWatcher = resultCallback;
    }


    /**
     * Passes resource id 0 to ArrayAdapter; this is workable only because getView is overridden
     * and inflates its own layout.
     */
    public class MyGridAdapter extends ArrayAdapter {
        public List<TempDataModel> models;
        public Context context;
        public MyGridAdapter(Context context, List<TempDataModel> models){
            super(context,0,models);
            this.context = context;
            this.models = models;
        }

        /**
         * Compares by server id, so every tile sharing the tapped id becomes selected and all
         * others are cleared; an empty or null list leaves nothing to change.
         */
        public void markSelected(TempDataModel selectModel){
            if (models != null && models.size() > 0){
                for (int i = 0;i < models.size(); i++){
                    TempDataModel model = models.get(i);
                    if (model.severId == selectModel.severId){
                        model.selected = true;
                    }else{
                        model.selected = false;
                    }
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on each call and convertView is ignored, so the tag and
            // styling always come from the current model.
            View itemView = View.inflate(context,R.layout.grid_item,null);
            TextView tv_content = (TextView) itemView
                    .findViewById(R.id.text);
            ImageView img = (ImageView) itemView.findViewById(R.id.img);
            LinearLayout ll_grid_item_container = (LinearLayout) itemView.findViewById(R.id.ll_grid_item_container);
            TempDataModel model = models.get(position);
            tv_content.setText(model.displayText);
            // If any drawable or color lookup throws, the tile falls back to the unselected look
            // with the noselect_product_1 icon.
            try{
                img.setImageDrawable(ResourcesManager.getDrawableByName(model.getIconName()));
                if(model.selected){
                    ll_grid_item_container.setBackground(ResourcesManager.getDrawableByName("shape_corner_with_bolder_blue"));
                    tv_content.setTextColor(ResourcesManager.getColor(R.color.white));
                }else{
                    ll_grid_item_container.setBackground(ResourcesManager.getDrawableByName("shape_corner_with_bolder"));
                    tv_content.setTextColor(ResourcesManager.getColor(R.color.black));
                }

                // Fetches the same icon name again after the background is set, so the final icon
                // still follows the selected flag.
                Drawable icon = ResourcesManager.getDrawableByName(model.getIconName());
                img.setImageDrawable(icon);
            }catch (Exception e){
                img.setImageDrawable(ResourcesManager.getDrawableByName("noselect_product_1"));
                tv_content.setTextColor(ResourcesManager.getColor(R.color.black));
                ll_grid_item_container.setBackground(ResourcesManager.getDrawableByName("shape_corner_with_bolder"));
            }
            // onItemClick reads this tag to find the tapped option.
            itemView.setTag(model);
            return itemView;
        }


    }


    private void clearErrorInfo() {
        mErrorTextView.setText("");
    }

    private void setEditable(boolean isEditable) {
        if (!isEditable) {
            mContentGridView.setEnabled(false);
        } else {
            mContentGridView.setEnabled(true);
        }
    }

    /**
     * Besides setting the text, asks the outer layout's parent to treat this row as its focused
     * child, so a scrolling parent may bring the failed row into view.
     */
    private void showErrorInfo(String errorInfo) {
        mErrorTextView.setText(errorInfo);
        (mOuterLayout.getParent()).requestChildFocus(mOuterLayout, mOuterLayout);
    }

    /**
     * Sends one-element lists. Example: display key "name", save key "id", option (7, "Phone")
     * give save [{id=7}] and display [{name=Phone}]; an empty key list leaves its map empty but it
     * is still sent.
     */
    private void updateResult(TempDataModel model) {
        Map<String, Object> resultDisplay = new HashMap<>();
        Map<String, Object> resultSave = new HashMap<>();

        if (displayKeys != null && displayKeys.size() > 0) {
            resultDisplay.put(displayKeys.get(0), model.displayText);
        }

        if (saveKeys != null && saveKeys.size() > 0) {
            resultSave.put(saveKeys.get(0), model.severId);
        }

        List<Map<String, Object>> mListResultSave = new ArrayList<>();
        mListResultSave.add(resultSave);
        List<Map<String, Object>> mListResultDisplay = new ArrayList<>();
        mListResultDisplay.add(resultDisplay);
        mWatcher.onResultChanged(mListResultSave, mListResultDisplay);
    }

    /**
     * One grid option: server id, label, selected flag and icon key; the adapter and the click
     * listener share these instances.
     */
    public class TempDataModel{
        public int severId;
        public String displayText;
        public boolean selected; //是否选中
        public String iconKey; //icon的key

        /**
         * Example: icon key "3" gives "select_product_3" when selected and "noselect_product_3"
         * otherwise.
         */
        public String getIconName(){
            return selected ? "select_product_" + iconKey : "noselect_product_" + iconKey; //根据是否选中选取不同icon
        }

        public void setIconKey(String iconKey) {
            this.iconKey = iconKey;
        }
    }
}
