/*
 * Renders a form row as a single-choice list built from the row model's reference options, and
 * reports the tapped option to the row's result watcher. initView has to run before bindData,
 * because bindData writes into the views that initView finds. bindData makes one ReasonType per
 * option, pre-selects the option whose server id equals the first saved value, and attaches a new
 * MyAdapter. A tap reads the item from the row view's tag, makes it the only selected item,
 * redraws the list, clears the error line and passes the item to updateResult. validatorFailed
 * shows a red line and a message, then asks the parent to bring the row into focus.
 */
package com.baidu.crm.customui.formmanager.view.subview;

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

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.formmanager.manager.FormParseManager;
import com.baidu.crm.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.crm.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.crm.customui.formmanager.manager.RowResultWatcher;
import com.baidu.crm.customui.formmanager.manager.RowValidator;
import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;
import com.baidu.crm.customui.formmanager.view.style.LayoutProviderStyle;
import com.baidu.crm.customui.listview.DynamicListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadioExpandLayoutProvider implements RowLayoutProvider, Serializable {
    private LinearLayout mOuterLayout;
    private TextView mTitleTextView;
    private DynamicListView mContentListView;
    private View mErrorLineView;
    private TextView mErrorTextView;

    private Context mContext;
    private NativeFormRowModel mNativeFormRowModel;
    private RowPlaceInfo mRowPlaceInfo;
    private RowResultWatcher mWatcher;
    private FormParseManager.RowEventListener mRowEventListener;

    /**
     * Set to true only at the end of initView, so getInitViewFlag reports whether the views have
     * been found.
     */
    private boolean initFlag = false;
    /**
     * Filled from the row model in bindData; updateResult reads only the key at
     * DEFAULT_VALUE_INDEX of this list and of saveKeys.
     */
    private List<String> displayKeys;
    private List<String> saveKeys;

    private static final String COLOR_ERROR_RED = "#ff5b5b";
    private static final String COLOR_NO_ERROR_GRAY = "#dbdbdb";

    private static final String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";
    private static final String TEXT_NULL_ERROR = "表单项不能为空";

    /**
     * Only the first key of each key list is used, both for the saved default and for the result
     * maps.
     */
    private static final int DEFAULT_VALUE_INDEX = 0;

    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_radio;
    }

    @Override
    public void initView(View itemView) {
        mContext = itemView.getContext();

        mOuterLayout = itemView.findViewById(R.id.ll_outer);
        mTitleTextView = itemView.findViewById(R.id.tv_radio_title);
        mContentListView = itemView.findViewById(R.id.lv_content);

        mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // MyAdapter.getView stores each row's ReasonType as the view's tag, so the tapped
                // view gives back its item directly.
                ReasonType item = (ReasonType) view.getTag();

                MyAdapter adapter = (MyAdapter) parent.getAdapter();//调用自定义类中的选择项方法
                // selectItem clears the flag on every item before setting this one, and
                // notifyDataSetChanged then redraws each radio button from its flag.
                adapter.selectItem(item);
                adapter.notifyDataSetChanged(); //通知改变状态
                clearErrorInfo();
                // Needs resultWatcher to have been called before the first tap, because
                // updateResult calls mWatcher directly.
                updateResult(item);
            }
        });

        mErrorLineView = itemView.findViewById(R.id.view_error_line);
        mErrorTextView = itemView.findViewById(R.id.tv_error_info);
        initFlag = true;
    }

    private void clearErrorInfo() {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_NO_ERROR_GRAY));
        mErrorTextView.setText("");
    }

    private void showErrorInfo(String errorInfo) {
        mErrorLineView.setBackgroundColor(Color.parseColor(COLOR_ERROR_RED));
        mErrorTextView.setText(errorInfo);
        // Asks the parent of the outer layout to treat this row as the focused child, so the row
        // with the error is brought forward.
        mOuterLayout.getParent().requestChildFocus(mOuterLayout, mOuterLayout);
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    @Override
    public void bindData(NativeFormRowModel nativeFormRowModel) {
        mNativeFormRowModel = nativeFormRowModel;
        //设置目标租边，结果回传定义的位置
        displayKeys = mNativeFormRowModel.getDisplayRuleKey();
        saveKeys = mNativeFormRowModel.getSaveRuleKey();

        // The title is hidden when the label is empty, and getLabel must not return null because
        // equals is called on it.
        if (mNativeFormRowModel.getLabel().equals("")) {
            mTitleTextView.setVisibility(View.GONE);
        } else {
            mTitleTextView.setText(mNativeFormRowModel.getLabel());
            mTitleTextView.setVisibility(View.VISIBLE);
        }

        //默认选中项
        int defaultServerIndex = -1;
        // A stored value makes the matching option start as selected. For example, if the saved
        // map is {typeKey: 3} and the first save key is typeKey, then defaultServerIndex becomes
        // 3. The cast requires the stored value to be an Integer.
        if (mNativeFormRowModel.getSaveObjectSingle() != null && mNativeFormRowModel.getSaveObjectSingle().size() > 0) {
            defaultServerIndex = (int) mNativeFormRowModel.getSaveObjectSingle().get(mNativeFormRowModel.getSaveRuleKey().get(0));
        }
        List<ReasonType> reasonTypes = new ArrayList<>();
        for (int i = 0; i < mNativeFormRowModel.getSelectReferenceModels().size(); i++) {
            ReasonType reasonType = new ReasonType();
            reasonType.selected = false;
            reasonType.text = mNativeFormRowModel.getSelectReferenceModels().get(i).mSelectDisplayText;
            reasonType.serverId = mNativeFormRowModel.getSelectReferenceModels().get(i).mSelectSeverId;

            // Every option whose server id matches starts as selected, so duplicate ids give
            // several checked rows until the next tap.
            if (mNativeFormRowModel.getSelectReferenceModels().get(i).mSelectSeverId == defaultServerIndex) {
                reasonType.selected = true;
            }

            reasonTypes.add(reasonType);
        }

        // A new adapter is made on each bind, so selection comes only from the saved value and not
        // from earlier taps.
        final MyAdapter adapter = new MyAdapter(mContext, reasonTypes);
        mContentListView.setAdapter(adapter);
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType failedType) {
        // NOT_NULL always shows the fixed message. Any other failure shows the model's constraint
        // toast when it is non-null and non-empty, and the default format message otherwise.
        if (failedType == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else if (mNativeFormRowModel.getConstraintFailedToast() != null && !mNativeFormRowModel.getConstraintFailedToast().equals("")) {
            showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
        } else {
            showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
        }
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
    public void setSwipeDeleteEnable(boolean enable) {

    }

    @Override
    public void resultWatcher(RowResultWatcher resultWatcher) {
        mWatcher = resultWatcher;
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener rowEventListener) {
        mRowEventListener = rowEventListener;
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        mRowPlaceInfo = rowPlaceInfo;
    }

    /**
     * 单选列表的适配器
     */
    public class MyAdapter extends ArrayAdapter {
        /**
         * This list is also passed to the ArrayAdapter superclass, so selectItem changes the flags
         * on the same objects that the list rows show.
         */
        public Context context;
        public List<ReasonType> items;

        public MyAdapter(Context context, List<ReasonType> items) {
            // The superclass gets a stock layout, but getView below inflates its own row layout
            // for every position.
            super(context, android.R.layout.activity_list_item, items);
            this.context = context;
            this.items = items;
        }

        public void selectItem(ReasonType reasonType) {
            // With an empty or null list nothing changes, not even the tapped item's flag.
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).selected = false;
                }
                reasonType.selected = true;
            }
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so each row's
            // tag always points at the current item.
            convertView = View.inflate(context, R.layout.list_item_with_radio, null);
            TextView tvReason = convertView.findViewById(R.id.tv_reason);
            RadioButton rb = convertView.findViewById(R.id.rb);
            ReasonType reasonType = items.get(position);
            rb.setChecked(reasonType.selected);
            tvReason.setText(reasonType.text);
            convertView.setTag(reasonType);

            return convertView;
        }
    }

    /**
     * Holds one option's display text, its server id and whether it is checked; getView reads the
     * selected flag for the radio button.
     */
    public class ReasonType {
        public String text;
        public int serverId;
        public boolean selected = false;
    }

    /**
     * Builds single-entry maps from the first display key and the first save key. A key list that
     * is null or empty leaves its map empty. For example, option text "Phone" with id 2 and keys
     * disp/save gives {disp: "Phone"} and {save: 2}.
     */
    private void updateResult(ReasonType reasonType) {
        Map<String, Object> displayMap = new HashMap<>();
        Map<String, Object> saveMap = new HashMap<>();
        if (displayKeys != null && displayKeys.size() > 0) {
            displayMap.put(displayKeys.get(DEFAULT_VALUE_INDEX), reasonType.text);
        }
        if (saveKeys != null && saveKeys.size() > 0) {
            saveMap.put(saveKeys.get(DEFAULT_VALUE_INDEX), reasonType.serverId);
        }

        //绑定解析结果到要展示的字段
        List<Map<String, Object>> displayWrapList = new ArrayList<>();
        displayWrapList.add(saveMap);
        List<Map<String, Object>> saveWrapperList = new ArrayList<>();
        saveWrapperList.add(displayMap);
        // Each map goes to the watcher wrapped in a one-element list.
        mWatcher.onResultChanged(displayWrapList, saveWrapperList);
    }
}
