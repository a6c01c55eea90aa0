package com.baidu.swan.apps.res.widget.dialog;

import android.widget.CompoundButton;

import com.baidu.swan.apps.R;

/**
 * Switches the not-tip checkbox label between its checked and unchecked strings.
 */
class SwanAppAuthHoverDialog$Builder$1 implements CompoundButton.OnCheckedChangeListener {
    public SwanAppAuthHoverDialog.Builder builder;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SwanAppAuthHoverDialog.Builder.getNotTipCheckBox(this.builder).setText(isChecked ? R.string.swanapp_hover_dialog_not_tip_checked : R.string.swanapp_hover_dialog_not_tip);
    }
}
