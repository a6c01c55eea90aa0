/*
 * Holds the state shared by every form field config: the tag that identifies it, its title,
 * whether it is enabled, its current and default value, a message for empty input, a change
 * listener and a verifier. Subclasses add type-specific options, and the matching view reads this
 * object to build itself and stores edits back into it. The current value and the default are
 * separate fields, linked only by setDefaultValue.
 */
package com.baidu.newbridge.view.formview.model;

import com.baidu.newbridge.mine.subaccount.interfaces.VerifyValue;
import com.baidu.newbridge.view.formview.interfaces.OnDataChangeListener;

public abstract class BaseFormData {

    /**
     * Used by the form container as the view tag and as the key in the value map, so it should be
     * unique within one form.
     */
    private String tag;

    private String title;

    /**
     * Fields start enabled unless switched off.
     */
    private boolean enable = true;

    /**
     * The live value that views read back; it may differ from the default after an update.
     */
    private Object valueData;

    private Object defaultValue;

    private String emptyToast;

    private OnDataChangeListener onDataChangeListener;

    private VerifyValue verifyValue;

    public BaseFormData(String tag, String title) {
        this.tag = tag;
        this.title = title;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public String getEmptyToast() {
        return emptyToast;
    }

    public OnDataChangeListener getOnDataChangeListener() {
        return onDataChangeListener;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public Object getValueData() {
        return valueData;
    }

    public VerifyValue getVerifyValue() {
        return verifyValue;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Also seeds the current value, so a field reports its default until something replaces it;
     * calling this later overwrites any value set in between.
     */
    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
        this.valueData = defaultValue;
    }

    public void setEmptyToast(String emptyToast) {
        this.emptyToast = emptyToast;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValueData(Object valueData) {
        this.valueData = valueData;
    }

    public void setVerifyValue(VerifyValue verifyValue) {
        this.verifyValue = verifyValue;
    }
}
