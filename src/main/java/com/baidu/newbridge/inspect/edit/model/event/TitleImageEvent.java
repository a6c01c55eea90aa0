package com.baidu.newbridge.inspect.edit.model.event;

/**
 * EventBus event for GoodsPhysicalInfoView: how many of the title images uploaded (TitleImageAdapter) there are (size), and the hint its
 * row shows.
 */
public class TitleImageEvent {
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
