/*
 * Selection row whose displayed text comes from FormDefaultData. initView shows the default
 * value's form text, enables the value view per config, and sets the title. getValue reads the
 * value data held in the config, not the screen text. updateValue writes the new value into the
 * config and then displays its form text, keeping both in step.
 */
package com.baidu.newbridge.view.formview.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.newbridge.view.formview.model.FormDefaultData;
import com.baidu.newbridge.view.formview.model.SingleSelectFormConfig;
import com.baidu.swan.facade.R;

/**
 * @description 单选
 */
public class SingleSelectFormView extends BaseFormView<SingleSelectFormConfig> {
    private TextView title;
    private TextView value;

    public SingleSelectFormView(@NonNull Context context, SingleSelectFormConfig config) {
        super(context, config);
    }

    private void showSelectDialog(Context context) {
        config.getSelects();
    }

    @Override
    public Object getValue() {
        return config.getValueData();
    }

    @Override
    public void initView(Context context) {
        value = findViewById(R.id.value);
        if (config.getDefaultValue() != null) {
            // The default value must be a FormDefaultData here, or the cast throws
            // ClassCastException.
            FormDefaultData defaultValue = (FormDefaultData) config.getDefaultValue();
            value.setText(defaultValue.getFormText());
        }

        value.setEnabled(config.isEnable());
        title = findViewById(com.necer.R.id.title);
        title.setText(config.getTitle());
        View formLayout = findViewWithTag(com.baidu.crm.app.aipurchase.R.id.formLayout);
        // Disabled rows get a white background and no click listener; enabled rows get a click
        // listener.
        if (!config.isEnable()) {
            formLayout.setBackgroundResource(com.baidu.hybrid.R.color.white);
        } else {
            formLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void updateValue(Object value) {
        // Stored in the config first so getValue and checkValue see it; if value is not a
        // FormDefaultData, the cast on the next line throws after the config has already changed.
        config.setValueData(value);
        this.value.setText(((FormDefaultData) value).getFormText());
    }

    @Override
    public int getLayoutId() {
        return com.baidu.crm.app.aipurchase.R.layout.single_select_form_layout;
    }
}
