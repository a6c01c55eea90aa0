/*
 * Renders a form row that holds a list of text items and an add button. bindData fills a
 * DynamicListView through a ListAdapter built from the model's display values. Clicks on the add
 * button go to the row event listener together with the row's place info. initView must run before
 * bindData, and the listener and place info must be set before the first click. Validation
 * failures put a message in the error text view and ask the parent to focus the row.
 */
package com.baidu.topsaler.customui.formmanager.view.subview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.topsaler.customui.R;
import com.baidu.topsaler.customui.formmanager.adapter.ListAdapter;
import com.baidu.topsaler.customui.formmanager.manager.FormParseManager;
import com.baidu.topsaler.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.topsaler.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.topsaler.customui.formmanager.manager.RowResultWatcher;
import com.baidu.topsaler.customui.formmanager.manager.RowValidator;
import com.baidu.topsaler.customui.formmanager.manager.exception.FormModelNullException;
import com.baidu.topsaler.customui.formmanager.view.RowLayoutProvider;
import com.baidu.topsaler.customui.formmanager.view.style.LayoutProviderStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiSuggestLayoutProvider implements RowLayoutProvider, Serializable {

    private static String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";
    private static String TEXT_NULL_ERROR = "表单项不能为空";
    public static final String PARSE_SEPARATOR = "&";

    private static int DEFAULT_LIST_DIVIDER_HEIGHT;

    private LinearLayout mOuterLayout;
    private TextView mTitleTextView;
    private TextView mErrorTextView;
    private TextView mEssentialTextView;
    private Context mContext;
    private DynamicListView mContentListView;
    private TextView mAddItemTextView;

    private NativeFormRowModel mNativeFormRowModel;

    private RowPlaceInfo mRowPlaceInfo;
    private FormParseManager.RowEventListener mRowEventListener;
    private RowResultWatcher mWatcher;

    private boolean initFlag = false;

    public MultiSuggestLayoutProvider() {
    }
    /**
     * The style argument is ignored; this row has a single layout.
     */
    public int layoutId(LayoutProviderStyle layoutProviderStyle) {
        return R.layout.form_item_multi_suggest;
    }

    public void bindData(NativeFormRowModel model) {
        mNativeFormRowModel = model;

        mTitleTextView.setText(model.getLabel());
        mAddItemTextView.setText(model.getHint());
        if (model.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }

        // A new adapter is built on every bind, using an empty list when there are no values, so
        // items from an earlier bind never stay on screen.
        List<String> relationValueList = model.getDisplayMapValue();
        ListAdapter adapter = null;
        if (relationValueList != null && relationValueList.size() > 0) {
            clearErrorInfo();
            adapter = new ListAdapter(mContext,relationValueList);

        } else {
            clearErrorInfo();
            adapter = new ListAdapter(mContext,new ArrayList<String>());
        }
        mContentListView.setAdapter(adapter);
        setEditable(model.isEnabled());

    }

    public void resultWatcher(RowResultWatcher watcher) {
        mWatcher = watcher;
    }

    /**
     * Keeps the view's context, which bindData needs to build the ListAdapter.
     */
    public void initView(View view) {
        mContext = view.getContext();
        mOuterLayout = (LinearLayout) view
                .findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) view
                .findViewById(R.id.tv_multi_suggest_title);
        mEssentialTextView = (TextView) view
                .findViewById(R.id.tv_essential);
        mContentListView = (DynamicListView) view
                .findViewById(R.id.lv_content);
        mContentListView.setDividerHeight(DEFAULT_LIST_DIVIDER_HEIGHT);
        mAddItemTextView = (TextView) view.findViewById(R.id.tv_add_button_title);
        // A FormModelNullException from the listener is only printed, so the click then has no
        // further effect.
        mAddItemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mRowEventListener.onAddItemClick(mRowPlaceInfo);
                } catch (FormModelNullException e) {
                    e.printStackTrace();
                }
            }
        });
        mErrorTextView = (TextView) view.findViewById(R.id.tv_error_info);
        initFlag = true;
    }

    public void setRowVisibility(boolean flag) {
        if (flag) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    public void setSwipeDeleteEnable(boolean enable) {

    }

    public void setRowEventListener(FormParseManager.RowEventListener listener) {
        mRowEventListener = listener;
    }

    /**
     * NOT_NULL shows the fixed empty-field message; any other type shows the model's constraint
     * message when it is non-null and non-empty, and otherwise the default format-error text.
     */
    public void validatorFailed(RowValidator.ValidatorFailedType type) {
        if (type == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            if (mNativeFormRowModel.getConstraintFailedToast() != null && !mNativeFormRowModel.getConstraintFailedToast().equals("")) {
                showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
            } else {
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            }
        }
    }

    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        mRowPlaceInfo = rowPlaceInfo;
    }

    public boolean getInitViewFlag() {
        return initFlag;
    }

    /**
     * Only the text changes here; the error view's visibility is left as the layout sets it, and
     * clearErrorInfo just empties the text.
     */
    private void showErrorInfo(String errorInfo) {
        mErrorTextView.setText(errorInfo);
        mOuterLayout.getParent().requestChildFocus(mOuterLayout,mOuterLayout);
    }

    private void clearErrorInfo() {
        mErrorTextView.setText("");
    }

    /**
     * A disabled row hides the add button so no item can be added; the list itself stays visible.
     */
    private void setEditable(boolean editable) {
        if (!editable) {
            mAddItemTextView.setVisibility(View.GONE);
        } else {
            mAddItemTextView.setVisibility(View.VISIBLE);
        }

    }
}
