/*
 * Renders a single-choice form row as a list of radio entries and reports the chosen entry back to
 * the form. initView must run before bindData, because bindData writes into the title and list
 * views that initView looks up. bindData builds one ReasonType per reference option in the row
 * model and marks the one whose server id equals the previously saved value. It then hands the
 * list to a fresh MyAdapter. A tap on an entry makes it the only selected one, clears any error
 * display and sends one save map and one display map to the watcher.
 */
package com.baidu.topsaler.customui.formmanager.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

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

public class RadioExpandLayoutProvider implements RowLayoutProvider, Serializable {

    private static String TEXT_NULL_ERROR = "表单项不能为空";
    private static String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";
    private static String COLOR_ERROR_RED = "#ff5b5b";
    private static String COLOR_NO_ERROR_GRAY = "#dbdbdb";
    private LinearLayout mOuterLayout;
    private View mErrorLineView;
    private TextView mErrorTextView;

    private Context mContext;

    private List<String> displayKeys;
    private List<String> saveKeys;
    /**
     * Index into the save rule keys used to find the restored value; only the first key is
     * consulted.
     */
    private static int DEFAULT_VALUE_INDEX = 0;

    private NativeFormRowModel mNativeFormRowModel;
    /**
     * 监听器注册者
     */
    private FormParseManager.RowEventListener mRowEventListener;
    /**
     * 当前row在表单中的位置
     */
    private RowPlaceInfo mRowPlaceInfo;
    /**
     * 本层广播监听器
     *
     * @see RowResultWatcher
     */
    private RowResultWatcher mWatcher;


    private TextView mTitleTextView;
    private DynamicListView mContentListView;

    /**
     * Set to true only at the end of initView, so getInitViewFlag tells callers whether the view
     * fields are filled yet.
     */
    private boolean initFlag = false;

    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_radio;
    }

    @Override
    public void bindData(NativeFormRowModel data) {
        mNativeFormRowModel = data;
        displayKeys = data.getDisplayRuleKey();
        saveKeys = data.getSaveRuleKey();

        // getLabel must not return null here; an empty label hides the title entirely instead of
        // showing a blank line.
        if (data.getLabel().equals("")) {
            mTitleTextView.setVisibility(View.GONE);
        } else {
            mTitleTextView.setText(data.getLabel());
            mTitleTextView.setVisibility(View.VISIBLE);
        }

        // -1 means nothing was restored, so no entry starts selected unless an option's server id
        // is itself -1.
        int mydButtonServiceId = -1 ;

        // 还原之前选中的项
        if (data.getSaveObjectSingle() != null && data.getSaveObjectSingle().size() > 0) {
            // The saved value under the first save key must be an Integer, since the cast unboxes
            // it to compare with each option's int server id.
            mydButtonServiceId = (int) data.getSaveObjectSingle().get(data.getSaveRuleKey().get(DEFAULT_VALUE_INDEX));
        }

        // Example: options (A, 3) and (B, 7) with a saved id of 7 give A unselected and B
        // selected.
        List<ReasonType> items = new ArrayList<>();
        for (int i = 0; i < data.getSelectReferenceModels().size(); i++) {
            ReasonType iTem = new ReasonType();
            iTem.selected = false;
            iTem.displayText = data.getSelectReferenceModels().get(i).mSelectDisplayText;
            iTem.serverId = data.getSelectReferenceModels().get(i).mSelectSeverId;
            if (data.getSelectReferenceModels().get(i).mSelectSeverId == mydButtonServiceId) {
                iTem.selected = true;
            }
            items.add(iTem);
        }

        // A new adapter is built on every bind, so selection state always comes from the model
        // rather than from an earlier tap.
        MyAdapter rAdapter = new MyAdapter(mContext, items);
        mContentListView.setAdapter(rAdapter);
    }

    @Override
    public void resultWatcher(RowResultWatcher watcher) {
        mWatcher = watcher;
    }

    @Override
    public void initView(View rowView) {
        mContext = rowView.getContext();

        mOuterLayout = (LinearLayout) rowView.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) rowView.findViewById(R.id.tv_radio_title);
        mContentListView = (DynamicListView) rowView.findViewById(R.id.lv_content);
        mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the same ReasonType object held in the adapter's list, so selectItem
                // changes the adapter's data directly.
                RadioExpandLayoutProvider.ReasonType view_tag = (RadioExpandLayoutProvider.ReasonType) view.getTag();
                MyAdapter iv = (MyAdapter) parent.getAdapter();
                iv.selectItem(view_tag);
                // Redraws every row so the radio buttons match the new selected flags.
                iv.notifyDataSetChanged();
                clearErrorInfo();
                // mWatcher must already be set through resultWatcher, or this call fails on a null
                // watcher.
                updateResult(view_tag);
            }
        });

        mErrorLineView = rowView.findViewById(R.id.view_error_line);
        mErrorTextView = (TextView) rowView.findViewById(R.id.tv_error_info);

        initFlag = true;

    }

    @Override
    public void setRowVisibility(boolean show) {
        if (show) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener listener) {
        this.mRowEventListener = listener;
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType type) {
        // Checks in order: a missing value gets the fixed not-null text, then a non-empty
        // constraint toast from the model, otherwise the default format message.
        if (type == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else if (mNativeFormRowModel.getConstraintFailedToast() != null && !mNativeFormRowModel.getConstraintFailedToast().equals("")){
            showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
        }else{
            showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
        }
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo placeInfo) {
        this.mRowPlaceInfo = placeInfo;
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    /**
     * Builds single-element lists, since a radio row has one answer. Example: displayKeys
     * ["name"], saveKeys ["id"] and entry (B, 7) give save [{id=7}] and display [{name=B}]. If
     * either key list is null or empty, that list still holds one empty map.
     */
    private void updateResult(RadioExpandLayoutProvider.ReasonType reason) {

        Map<String, Object> displayItem = new HashMap<>();
        Map<String, Object> saveValue = new HashMap<>();

        //  业务相关,单选只取第一个
        if (displayKeys != null && displayKeys.size() > 0) {
            displayItem.put(displayKeys.get(0), reason.displayText);
        }
        if (saveKeys != null && saveKeys.size() > 0) {
            saveValue.put(saveKeys.get(0), reason.serverId);
        }
        List<Map<String, Object>> saveValues = new ArrayList<>();
        saveValues.add(saveValue);

        List<Map<String, Object>> displayValues = new ArrayList<>();
        displayValues.add(displayItem);
        mWatcher.onResultChanged(saveValues, displayValues);
    }


    private void showErrorInfo(String info){
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_ERROR_RED));
        mErrorTextView.setText(info);
        // Asks the parent to give focus to the row so the failing field is brought into view.
        mOuterLayout.getParent().requestChildFocus(mOuterLayout,mOuterLayout);
    }

    private void clearErrorInfo(){
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_NO_ERROR_GRAY));
        mErrorTextView.setText("");
    }

    @Override
    public void setSwipeDeleteEnable(boolean enable) {

    }

    /**
     * Inner, non-static class, so instances belong to one provider instance.
     */
    public class ReasonType {
        public String displayText;
        public boolean selected = false;
        public int serverId;
    }

    /**
     * Raw ArrayAdapter. The layout given to super is never inflated, because getView builds every
     * row itself.
     */
    class MyAdapter extends ArrayAdapter {

        private List<ReasonType> items;
        private Context context;

        public MyAdapter(Context context, List<ReasonType> Reasonitems) {
            super(context, android.R.layout.activity_list_item, Reasonitems);
            this.context = context;
            this.items = Reasonitems;
        }


        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RadioExpandLayoutProvider.ReasonType ReasonView;
            // Inflates a fresh view on each call and ignores convertView, so the tag and checked
            // state are always set for the current position.
            View entry_view = View.inflate(context, R.layout.list_item_with_radio, null);
            TextView reason = (TextView) entry_view.findViewById(R.id.tv_reason);
            RadioButton rb = (RadioButton) entry_view.findViewById(R.id.rb);
            ReasonView = items.get(position);

            rb.setChecked(ReasonView.selected);

            reason.setText(ReasonView.displayText);

            entry_view.setTag(ReasonView);

            return entry_view;
        }

        /**
         * Clears every entry before marking the given one, which keeps at most one selected. With
         * an empty list nothing changes.
         */
        public void selectItem(RadioExpandLayoutProvider.ReasonType item) {
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    RadioExpandLayoutProvider.ReasonType tmpItem = items.get(i);
                    tmpItem.selected = false;
                }
                item.selected = true;
            }
        }
    }


}
