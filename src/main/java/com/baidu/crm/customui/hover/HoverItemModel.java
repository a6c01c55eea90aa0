/*
 * Marks one row of the hover list as a title or a content row and carries its AdapterData.
 */
package com.baidu.crm.customui.hover;

public class HoverItemModel {

    private AdapterData data;
    private boolean title;

    public AdapterData getData() {
        return data;
    }

    public boolean isTitle() {
        return title;
    }

    public void setData(AdapterData data) {
        this.data = data;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }
}
