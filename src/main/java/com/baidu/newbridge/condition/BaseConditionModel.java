/*
 * Plain data holder for one filter option: a value string, its display text, flags for an
 * "unlimited" choice and a pending reset, the default unlimited text and the tag's selected text.
 * It only stores and returns these through getters and setters, and implements KeepAttr.
 */
package com.baidu.newbridge.condition;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 筛选条件model基类
 */
public class BaseConditionModel implements KeepAttr {

    /**
     * values and text are stored and returned exactly as given; nothing here checks, splits or
     * parses them, so any format rules live with the callers.
     */
    private String values;
    private String text;
    /**
     * 标记全不限
     */
    private boolean isAll;

    /**
     * 默认的不限文本
     */
    private String defaultAllText;

    /**
     * tag选中的文本
     */
    private String selectText;

    /**
     * 标记该tag的选项需要重置
     */
    private boolean reset;

    public String getDefaultAllText() {
        return defaultAllText;
    }

    public String getSelectText() {
        return selectText;
    }

    public String getText() {
        return text;
    }

    public String getValues() {
        return values;
    }

    public boolean isAll() {
        return isAll;
    }

    public boolean isReset() {
        return reset;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public void setDefaultAllText(String defaultAllText) {
        this.defaultAllText = defaultAllText;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
