/*
 * Text input row of the form. initView copies the title, hint, default text and input options from
 * InputFormConfig onto an EditText and wires a clear button. The clear button's visibility is
 * driven by two listeners that share a Boolean tag on the EditText. The focus listener stores
 * whether the field has focus in that tag. The text watcher shows the button only when the text is
 * non-empty and the tag says focused, and hides it when the text is empty. getValue returns the
 * current text as a String, and updateValue replaces it.
 */
package com.baidu.newbridge.view.formview.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.view.formview.model.InputFormConfig;

/**
 * @description 文本输入
 */
public class InputFormView extends BaseFormView<InputFormConfig> {
    private TextView title;
    private EditText editText;
    private ImageView clean;

    public InputFormView(@NonNull Context context, InputFormConfig config) {
        super(context, config);
    }

    @Override
    public Object getValue() {
        return editText.getText().toString();
    }

    @Override
    public void initView(Context context) {
        clean = (ImageView) findViewById(R.id.clean);
        clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers the watcher below, which then hides the clear
                // button.
                editText.setText("");
            }
        });
        title = (TextView) findViewById(R.id.input_title);
        title.setText(config.getTitle());
        editText = findViewById(R.id.input);
        // The tag holds the focus state and starts false; the watcher casts it to Boolean, so it
        // must be set before any text change reaches the watcher.
        editText.setTag(R.id.tag_secound, false);
        editText.setHint(config.getHint());
        if (config.getDefaultValue() != null) {
            editText.setText(config.getDefaultValue().toString());
            try {
                // Puts the cursor after the default text, for example at index 3 for "abc"; any
                // exception is printed and the cursor stays where setText left it.
                editText.setSelection(config.getDefaultValue().toString().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        editText.setEnabled(config.isEnable());
        // Disabled fields wrap over several lines instead of scrolling sideways and are drawn in
        // light gray at half alpha.
        if (!config.isEnable()) {
            editText.setSingleLine(false);
            editText.setHorizontallyScrolling(false);
            editText.setTextColor(getResources().getColor(R.color.bridge_text_light_gray));
            editText.setAlpha(0.5f);
        }

        // A value of -1 keeps the input type from the layout.
        if (config.getInputType() != -1) {
            editText.setInputType(config.getInputType());
        }

        // Masking is applied after setInputType, so the chosen input type does not undo it.
        if (config.isPassword()) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        if (config.hasInputFilter()) {
            editText.setFilters(config.getInputFilter());
        }

        // Restricts accepted characters to those in the config's digits string; an empty or null
        // string leaves input unrestricted.
        if (!TextUtils.isEmpty(config.getDigits())) {
            editText.setKeyListener(DigitsKeyListener.getInstance(config.getDigits()));
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text appearing shows the button only while the focus tag is true, so a
                // programmatic setText on an unfocused field keeps it hidden.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    if ((Boolean) editText.getTag(R.id.tag_secound)) {
                        clean.setVisibility(VISIBLE);
                    }
                } else {
                    clean.setVisibility(View.INVISIBLE);
                }
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the button; gaining focus shows it only if the field
                // already has text.
                if (!hasFocus) {
                    clean.setVisibility(View.INVISIBLE);
                } else {
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        clean.setVisibility(VISIBLE);
                    }
                }
                // Stored after the visibility update so later text changes see the current focus
                // state.
                editText.setTag(R.id.tag_secound, hasFocus);
            }
        });

    }

    @Override
    public void updateValue(Object value) {
        // Calls toString directly, so value must be non-null; the watcher then updates the clear
        // button as for typed text.
        editText.setText(value.toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.input_form_layout;
    }
}
