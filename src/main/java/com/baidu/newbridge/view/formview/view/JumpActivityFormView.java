/*
 * Renders a tappable field whose text comes from a value object and whose tap is handed to the
 * config's click listener. When built it shows the title, hint and any default, then lets text
 * wrap across lines and applies the config's input filters. The value itself lives in the config:
 * reads return the config's current value, and updates store the new value, show its text and
 * notify the change listener. Every value it shows must implement FormDefaultData.
 */
package com.baidu.newbridge.view.formview.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.view.flow.NoFocusEditText;
import com.baidu.newbridge.view.formview.model.FormDefaultData;
import com.baidu.newbridge.view.formview.model.JumpActivityFormConfig;

public class JumpActivityFormView extends BaseFormView<JumpActivityFormConfig> {

    private NoFocusEditText editText;

    public JumpActivityFormView(@NonNull Context context, JumpActivityFormConfig config) {
        super(context, config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jump_activity_form_layout;
    }

    @Override
    public void initView(Context context) {
        TextView textView = findViewById(R.id.input_title);
        textView.setText(config.getTitle());
        editText = findViewById(R.id.input);
        editText.setHint(config.getHint());
        // A non-null default must implement FormDefaultData, or the cast fails; the listener is
        // told of the default here so observers see the starting value.
        if (config.getDefaultValue() != null) {
            editText.setText(((FormDefaultData) config.getDefaultValue()).getFormText());
            if (config.getOnDataChangeListener() != null) {
                config.getOnDataChangeListener().onChange(config.getDefaultValue());
            }
        }
        // Both calls let long text wrap onto more lines instead of scrolling sideways.
        editText.setSingleLine(false);
        editText.setHorizontallyScrolling(false);
        if (config.hasInputFilter()) {
            editText.setFilters(config.getInputFilter());
        }
        // Set on the whole field so a tap anywhere on it runs the config's action.
        setOnClickListener(config.getOnClickListener());
    }

    @Override
    public Object getValue() {
        // Returns whatever the config holds, which is the default until updateValue runs.
        return config.getValueData();
    }

    @Override
    public void updateValue(Object value) {
        // Stored before the text is set, so the config already holds the new value if the cast on
        // the next line fails; value must be a non-null FormDefaultData.
        config.setValueData(value);
        editText.setText(((FormDefaultData) value).getFormText());
        if (config.getOnDataChangeListener() != null) {
            config.getOnDataChangeListener().onChange(value);
        }
    }
}
