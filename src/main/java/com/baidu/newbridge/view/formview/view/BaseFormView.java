/*
 * Base class for one row of a vertical form. The constructor stores the config first, then
 * inflates the subclass layout into this LinearLayout and appends a divider. Only after that does
 * it call initView, so subclasses can look up their inflated children there. checkValue validates
 * the subclass's getValue in one of two ways. If the config supplies a VerifyValue, that decides
 * the result; otherwise null or empty text is rejected and the config's empty toast is shown.
 * setLineGone lets a caller hide the divider.
 */
package com.baidu.newbridge.view.formview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.mine.subaccount.interfaces.VerifyValue;
import com.baidu.newbridge.view.formview.interfaces.BaseForm;
import com.baidu.newbridge.view.formview.model.BaseFormData;

/**
 * @description 基类
 */
public abstract class BaseFormView<T extends BaseFormData> extends LinearLayout implements BaseForm {

    /**
     * Shared with subclasses; it is set before init runs, so getLayoutId and initView can already
     * read it during construction.
     */
    public T config;

    private View line;

    public BaseFormView(@NonNull Context context, T config) {
        super(context);
        this.config = config;
        init(context);
    }

    private void addLine(Context context) {
        line = new View(context);
        // The divider is full width and exactly 1 raw pixel high (not dp), with 17 dp margins on
        // both sides.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.leftMargin = ScreenUtil.dip2px(context, 17);
        lineParams.rightMargin = ScreenUtil.dip2px(context, 17);
        line.setLayoutParams(lineParams);
        line.setBackgroundResource(R.color.label_line);
        addView(line);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout's views to this container before the
        // divider, so the divider is always the last child.
        layoutInflater.inflate(getLayoutId(), this, true);
        addLine(context);
        initView(context);
    }

    @Override
    public boolean checkValue() {
        VerifyValue verifyValue = config.getVerifyValue();
        if (verifyValue != null) {
            // With a custom verifier its verdict is returned as is, and no empty toast is shown by
            // this method.
            boolean checkResult = verifyValue.verify(getValue());
            if (!checkResult) {
                return false;
            }
            return true;
        } else {
            Object value = getValue();
            // Emptiness is judged on toString, so a non-null value whose toString is "" also
            // fails, and the toast appears only when the config provides one.
            if (value == null || TextUtils.isEmpty(value.toString())) {
                if (!TextUtils.isEmpty(config.getEmptyToast())) {
                    ToastUtil.showToast(config.getEmptyToast());
                }
                return false;
            }
            return true;
        }
    }

    public abstract void initView(Context context);

    public abstract int getLayoutId();

    public T getConfig() {
        return config;
    }

    public void setLineGone() {
        if (line == null) {
            return;
        }
        line.setVisibility(GONE);
    }
}
