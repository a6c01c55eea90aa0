/*
 * Configures an on/off field and keeps the listener to call when its switch changes.
 */
package com.baidu.newbridge.view.formview.model;

import com.baidu.crm.customui.SwitchButton;

public class SwitchFormConfig extends BaseFormData {

    private SwitchButton.OnCheckedChangeListener listener;

    public SwitchFormConfig(String tag, String title) {
        super(tag, title);
    }

    public SwitchButton.OnCheckedChangeListener getListener() {
        return listener;
    }

    /**
     * The setter name differs from the getter, getListener; both touch the same field.
     */
    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
