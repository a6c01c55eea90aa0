/*
 * Shows a titled on/off switch in a form, seeds it from the config's default, passes toggles to
 * the config's listener, and reports the checked state as a Boolean.
 */
package com.baidu.newbridge.view.formview.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.SwitchButton;
import com.baidu.newbridge.view.formview.model.SwitchFormConfig;

/**
 * @Description: 开关选项
 */
public class SwitchFormView extends BaseFormView<SwitchFormConfig> {

    /**
     * Assigned in initView, so getValue and updateValue rely on that having run first.
     */
    private SwitchButton switchButton;

    public SwitchFormView(@NonNull Context context, SwitchFormConfig switchFormConfig) {
        super(context, switchFormConfig);
    }

    @Override
    public Object getValue() {
        // The primitive checked state is boxed to a Boolean.
        return this.switchButton.isChecked();
    }

    @Override
    public void initView(Context context) {
        TextView tvTitle = findViewById(R.id.input_title);

        tvTitle.setText(config.getTitle());
        switchButton = findViewById(R.id.switchbutton);
        if (config.getDefaultValue() != null) {
            // A non-Boolean default throws ClassCastException here.
            switchButton.setChecked((Boolean) config.getDefaultValue());
        }
        switchButton.setOnCheckedChangeListener(config.getListener());
    }

    @Override
    public void updateValue(Object value) {
        // Any value that is not a Boolean throws ClassCastException.
        switchButton.setChecked((Boolean) value);
    }

    @Override
    public int getLayoutId() {
        return R.layout.switch_form_layout;
    }
}
