package com.baidu.newbridge.inspect.edit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.newbridge.inspect.edit.model.GoodsEditItemModel;

/**
 * Base for goods-edit rows; itemModel starts null and is set through setItemModel, which each row
 * overrides to show the model. The field is not public: Kotlin callers would assign a visible
 * field directly (item.itemModel = model) and the rows would never show their model.
 */
public abstract class BaseEditGoodsView extends BaseLinearView {
    protected GoodsEditItemModel itemModel = null;

    public BaseEditGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsEditItemModel getItemModel() {
        return itemModel;
    }

    public void setItemModel(GoodsEditItemModel itemModel) {
        this.itemModel = itemModel;
    }

    public BaseEditGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
