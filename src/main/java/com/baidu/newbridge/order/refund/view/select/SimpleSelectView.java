/*
 * A text field that lets the user choose one value from a key–value map through a
 * SimpleSelectDialog, showing the chosen value as its text and keeping its key. Tapping the view
 * opens the dialog, which is built once and reused, unless the map is null or has a single entry.
 * Picks from the dialog come back through notifySelected into select, which updates the text, hint
 * and selected state and reports to the listener. setData handles the automatic paths: a single
 * entry is selected for the user, a default key is preselected, and the arrow appears only when
 * there is a choice to make.
 */
package com.baidu.newbridge.order.refund.view.select;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;

import java.util.Map;

/**
 * 简单的选择器
 */
public class SimpleSelectView extends AppCompatTextView {

    /**
     * Options keyed by the value getSelectKey returns; null means no options have been loaded.
     */
    public Map<String, String> data;
    public String selectedKey;
    public String defaultKey;
    public String dialogTitle;
    public String emptyDataToast;
    public OnSelectViewShowListener showListener;
    public OnSimpleSelectListener selectListener;
    /**
     * The hint captured at construction. It becomes the dialog title when no dialogTitle is set,
     * since select clears the visible hint.
     */
    public CharSequence defaultHint;
    public SimpleSelectDialog dialog;

    public SimpleSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // The text colour comes from a state list, so setSelected switches between the unselected
        // and selected colours. The view starts unselected.
        setTextColor(getResources().getColorStateList(R.color.simple_select_text_color));
        setSelected(false);
        setOnClickListener(this::onViewClick);
        defaultHint = getHint();
    }

    /**
     * onShow fires on every tap, including when showDialog returns early for null or single-entry
     * data.
     */
    private void onViewClick(View v) {
        showDialog();
        if (showListener != null) {
            showListener.onShow();
        }
    }

    /**
     * Called from both dialog close buttons. Dismissal by picking an item does not reach here.
     */
    private void onCancelClick(View v) {
        if (showListener != null) {
            showListener.onCancel();
        }
    }

    private void notifySelected(String key, String value, boolean isUser) {
        select(key, value, isUser);
    }

    /**
     * Shows or removes a 10dp arrow at the end (right) position with 10dp padding; the other
     * positions are always cleared.
     */
    private void setDrawableLeft(boolean show) {
        if (show) {
            Drawable drawable = getResources().getDrawable(R.drawable.refund_simple_select_arrow);
            drawable.setBounds(0, 0, ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
            setCompoundDrawablePadding(ScreenUtil.dp2px(10));
            setCompoundDrawables(null, null, drawable, null);
        } else {
            setCompoundDrawablePadding(0);
            setCompoundDrawables(null, null, null, null);
        }
    }

    public String getSelectKey() {
        return selectedKey;
    }

    /**
     * Sets the key and text together, clears the hint and marks the view selected. isUser is true
     * for dialog picks and false for automatic picks from setData and setDefaultData.
     */
    public final void select(String key, String value, boolean isUser) {
        selectedKey = key;
        setText(value);
        setHint(null);
        setSelected(true);
        if (selectListener != null) {
            selectListener.onSelect(key, value, isUser);
        }
    }

    public final void showDialog() {
        // With null data, a tap only shows emptyDataToast.
        if (data == null) {
            ToastUtil.showToast(emptyDataToast);
            return;
        }
        // setData has already selected the single entry, so there is nothing to choose.
        if (data.size() == 1) {
            return;
        }
        // Built once. Later setData calls push new options into this same dialog, and the title
        // and listeners set here are kept.
        if (dialog == null) {
            dialog = new SimpleSelectDialog(getContext());
            dialog.setData(data, selectedKey);
            dialog.setOnCloseListener(this::onCancelClick);
            if (TextUtils.isEmpty(dialogTitle) && defaultHint != null) {
                dialog.setTitle(defaultHint.toString());
            } else {
                dialog.setTitle(dialogTitle);
            }
            dialog.setOnSimpleSelectListener(this::notifySelected);
        }
        dialog.show();
    }

    /**
     * The existing dialog is refreshed before the null check. Its setData ignores null, so a null
     * map leaves its old rows in place.
     */
    public void setData(Map<String, String> data) {
        this.data = data;
        if (dialog != null) {
            dialog.setData(data, selectedKey);
        }
        if (data == null) {
            setDrawableLeft(false);
            return;
        }
        // The loop runs exactly once and selects the sole entry as a non-user pick.
        if (data.size() == 1) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                select(entry.getKey(), entry.getValue(), false);
            }
            setDrawableLeft(false);
        } else if (!TextUtils.isEmpty(defaultKey)) {
            setDefaultData(defaultKey);
            setDrawableLeft(true);
        } else {
            setDrawableLeft(true);
        }
    }

    /**
     * Remembers the key for later setData calls. When data is loaded it selects at once, passing a
     * null value as the text if the key is absent.
     */
    public void setDefaultData(String key) {
        this.defaultKey = key;
        if (data == null) {
            return;
        }
        select(key, data.get(key), false);
    }

    public void setDialogTitle(String title) {
        dialogTitle = title;
    }

    public void setEmptyDataToast(String toast) {
        emptyDataToast = toast;
    }

    public void setOnSelectViewShowListener(OnSelectViewShowListener showListener) {
        this.showListener = showListener;
    }

    public void setOnSimpleSelectListener(OnSimpleSelectListener simpleSelectListener) {
        this.selectListener = simpleSelectListener;
    }

}
