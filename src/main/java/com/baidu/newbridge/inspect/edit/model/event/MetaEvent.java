package com.baidu.newbridge.inspect.edit.model.event;

/**
 * EventBus event for GoodsPhysicalInfoView: how many of the goods attributes filled in (GoodsAttributeView) there are (size), and the hint its
 * row shows.
 */
public class MetaEvent {
    private int size;
    private String hint;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
