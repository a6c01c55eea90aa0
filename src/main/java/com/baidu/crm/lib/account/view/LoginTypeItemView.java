/*
 * One entry in a login-type chooser that inflates login_type_item into itself and keeps its
 * checked state in the label's enabled flag: setChecked(true) disables the label and shows the
 * divider, and isChecked reads the flag back.
 */
package com.baidu.crm.lib.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.lib.account.R;

public class LoginTypeItemView extends FrameLayout {

    public TextView label;
    public View divider;

    public LoginTypeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.login_type_item,this,true);
        label = findViewById(R.id.text);
        divider = findViewById(R.id.line);
    }

    /**
     * Checked means the label is disabled, so enabling the label anywhere else also unchecks the
     * item.
     */
    public boolean isChecked() {
        return !label.isEnabled();
    }

    public void setChecked(boolean selected) {
        if (selected){
            label.setEnabled(false);
            divider.setVisibility(VISIBLE);
        }else {
            label.setEnabled(true);
            // INVISIBLE keeps the divider's space, so the item's height stays the same when the
            // selection moves.
            divider.setVisibility(INVISIBLE);
        }
    }

    public void setText(String typeName) {
        label.setText(typeName);

    }

    public LoginTypeItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
