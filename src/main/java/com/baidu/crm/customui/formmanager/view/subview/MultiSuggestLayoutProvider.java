/*
 * Shows a form row whose values appear as a list, with an add button that the form's row event
 * listener handles. initView finds the views and sets the add button to pass the row's placement
 * info to that listener on click. bindData sets the title, uses the hint as the add-button text,
 * and builds a new list adapter from the model's display values on every bind. When the row is
 * disabled the add button is hidden. Validation failures write a message into the error text and
 * ask the parent to focus the row.
 */
package com.baidu.crm.customui.formmanager.view.subview;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.formmanager.adapter.ListAdapter;
import com.baidu.crm.customui.formmanager.manager.FormParseManager;
import com.baidu.crm.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.crm.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.crm.customui.formmanager.manager.RowResultWatcher;
import com.baidu.crm.customui.formmanager.manager.RowValidator;
import com.baidu.crm.customui.formmanager.manager.exception.FormModelNullException;
import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;
import com.baidu.crm.customui.formmanager.view.style.LayoutProviderStyle;
import com.baidu.crm.customui.listview.DynamicListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiSuggestLayoutProvider implements RowLayoutProvider, Serializable {


    /**
     * Zero-height dividers make the list items sit flush against each other.
     */
    private static final int DEFAULT_LIST_DIVIDER_HEIGHT = 0;

    // 未填写的错误提示
    private static final String TEXT_NULL_ERROR = "表单项不能为空";
    // 格式错误默认提示
    private static final String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";
    //数据分隔符
    public static final String PARSE_SEPARATOR = "&";
    //左上角title
    private TextView mTitleTextView;
    //必填标注
    private TextView mEssentialTextView;
    //外部容器
    private LinearLayout mOuterLayout;
    //内容ListView
    private DynamicListView mContentListView;
    //错误提示文本
    private TextView mErrorTextView;
    //添加按钮
    private TextView mAddItemTextView;
    //view事件监听者
    private FormParseManager.RowEventListener mRowEventListener;
    //排版信息
    private RowPlaceInfo mRowPlaceInfo;
    //结果watcher
    private RowResultWatcher mWatcher;
    //初始化布局标志
    private boolean initFlag = false;

    private NativeFormRowModel mNativeFormRowModel;

    private Context mContext;

    @Override
    public void initView(View v) {
        // The context is kept so bindData can build the ListAdapter.
        mContext = v.getContext();
        mOuterLayout = (LinearLayout) v.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) v.findViewById(R.id.tv_multi_suggest_title);
        mEssentialTextView = (TextView) v.findViewById(R.id.tv_essential);
        mContentListView = (DynamicListView) v.findViewById(R.id.lv_content);
        mContentListView.setDividerHeight(DEFAULT_LIST_DIVIDER_HEIGHT);
        mAddItemTextView = (TextView) v.findViewById(R.id.tv_add_button_title);
        mAddItemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mRowEventListener.onRowClicked(mRowPlaceInfo);
                } catch (FormModelNullException e) {
                    e.printStackTrace();
                }
            }
        });
        mErrorTextView = (TextView) v.findViewById(R.id.tv_error_info);

        initFlag = true;
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    @Override
    public int layoutId(LayoutProviderStyle style) {
        // The style is ignored; this row has a single layout.
        return R.layout.form_item_multi_suggest;
    }

    @Override
    public void bindData(NativeFormRowModel nativeFormRowModel) {
        mNativeFormRowModel = nativeFormRowModel;
        mTitleTextView.setText(nativeFormRowModel.getLabel());
        mAddItemTextView.setText(nativeFormRowModel.getHint());
        if (nativeFormRowModel.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }
        //绑定ListView
        List<String> list = nativeFormRowModel.getDisplayMapValue();
        ListAdapter adapter;
        // A new adapter is built on every bind; a null or empty value list becomes a new empty
        // list, so the ListView is emptied. Both branches clear the error text.
        if (list != null && list.size() > 0) {
            //绑定ErrorTextView
            clearErrorInfo();
            adapter = new ListAdapter(mContext, list);
        } else {
            clearErrorInfo();
            list = new ArrayList<>();
            adapter = new ListAdapter(mContext, list);
        }
        mContentListView.setAdapter(adapter);
        // Only the add button depends on the enabled state; the existing list entries stay
        // visible.
        setEditable(nativeFormRowModel.isEnabled());
    }

    private void setEditable(boolean editable) {
        if (!editable) {
            mAddItemTextView.setVisibility(View.GONE);
        } else {
            mAddItemTextView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setSwipeDeleteEnable(boolean enable) {
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener rowEventListener) {
        this.mRowEventListener = rowEventListener;
    }

    @Override
    public void setRowVisibility(boolean visibility) {
        if (visibility) {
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
    public void resultWatcher(RowResultWatcher watcher) {
        this.mWatcher = watcher;
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType failedType) {
        // NOT_NULL always shows the fixed empty-field message; other failures use the model's
        // constraint message unless it is null or empty.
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

    //显示错误信息
    private void showErrorInfo(String info) {
        // Only the text is set here; the error view's visibility is left as it is, and
        // clearErrorInfo empties the text rather than hiding the view.
        mErrorTextView.setText(info);
        View own = mOuterLayout;
        ViewParent parent = mOuterLayout.getParent();
        // mOuterLayout must be attached, because getParent returns null otherwise.
        parent.requestChildFocus(own, own);
    }

    //隐藏错误信息
    private void clearErrorInfo() {
        mErrorTextView.setText("");
    }


}
