/*
 * One level of a category picker, made of a title, a divider, the option list the level was built
 * with and its current choice. setSelectedItem shows the chosen name. A tap on a level that has a
 * choice clears it with resetSelection and hands the level's option list back to the listener, so
 * the options can be offered again. setTextConfirm switches between the open look (text selected,
 * divider shown) and the locked look (text unselected, divider hidden, normal weight).
 */
package com.baidu.newbridge.inspect.edit.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.newbridge.inspect.edit.model.CategoryListModel;
import com.necer.R;

import java.util.List;

public class CategorySelectItemView extends BaseView {

    public TextView titleText;
    public View divider;
    public CategoryListModel.Categories selectedItem;
    public OnCategorySelectListener categorySelectListener;
    public List<CategoryListModel.Categories> items;
    public String originalText;


    public CategorySelectItemView(@NonNull Context context) {
        super(context);
    }

    public CategorySelectItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategorySelectItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.crm.app.aipurchase.R.layout.item_view_select_category_selected;
    }

    @Override
    public void initView(Context context) {
        titleText = findViewById(R.id.text);
        divider = findViewById(com.baidu.poly.R.id.line);
        setTextConfirm(false);

        setOnClickListener(this::onItemClick);
    }

    public CategoryListModel.Categories getSelectItem() {
        return selectedItem;
    }

    /**
     * A level with nothing chosen ignores taps, so an open level never resends its options.
     */
    private void onItemClick(View view) {
        if (selectedItem == null) {
            return;
        }
        resetSelection();
        if (categorySelectListener != null) {
            categorySelectListener.onCategorySelect(items);
        }
    }

    /**
     * Bold is restored here because setTextConfirm(false) leaves the normal weight that the locked
     * look applied.
     */
    public final void resetSelection() {
        titleText.setText(originalText);
        setTextConfirm(false);
        selectedItem = null;
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Null is ignored, and the open or locked look is left as it is; locking is up to the owner.
     */
    public void setSelectedItem(CategoryListModel.Categories categories) {
        if (categories == null) {
            return;
        }
        selectedItem = categories;
        titleText.setText(selectedItem.getName());
    }

    /**
     * The options are reported straight away only when needCallBack is true and a listener is
     * already set. A listener set afterwards misses this call.
     */
    public void setItems(List<CategoryListModel.Categories> categories, boolean needCallBack) {
        items = categories;
        if (categorySelectListener != null && needCallBack) {
            categorySelectListener.onCategorySelect(categories);
        }
    }

    public void setData(List<CategoryListModel.Categories> items) {
        setItems(items, true);
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.categorySelectListener = listener;
    }

    public void setOriText(String text) {
        originalText = text;
        titleText.setText(text);
    }

    public void setTextConfirm(boolean confirm) {
        titleText.setSelected(!confirm);
        if (confirm) {
            divider.setVisibility(INVISIBLE);
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            divider.setVisibility(VISIBLE);
        }
    }

}
