/*
 * Edits a shop's list of main products as tags in a draggable FlowLayout. Data tags hold the
 * product names, an add-button tag is added after them, and at most one inline edit tag takes new
 * text. setData fills the data tags and setEdit(true) shows the add button and turns on edit mode.
 * Tapping the add button inserts an edit tag, and finishing an edit turns its text into a data tag
 * placed before the add button. The fields addTag and editTag record which of these two special
 * tags are in the layout, and the callbacks keep them in step with it. getDataList reads the names
 * back by counting type 0 tags, and that count also enforces the limit of 25 products.
 */
package com.baidu.newbridge.shop.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.view.flow.AddFlowItemView;
import com.baidu.newbridge.view.flow.EditFlowItemView;
import com.baidu.newbridge.view.flow.FlowLayout;
import com.baidu.newbridge.view.flow.OnTagClickListener;
import com.baidu.newbridge.view.flow.TagInfo;
import com.baidu.newbridge.view.flow.listener.OnEditItemListener;
import com.baidu.newbridge.view.flow.listener.OnFlowDragListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主营产品
 */
public class ShopMainProductView extends FrameLayout {

    public FlowLayout flowLayout;
    /**
     * The add-button tag while it is shown, null otherwise; it is removed once 24 products plus
     * the edit tag reach the limit.
     */
    public TagInfo addTag;
    /**
     * The one tag currently taking text input, null when no edit is in progress.
     */
    public TagInfo editTag;
    /**
     * Position of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag or swipe.
     */
    public int downX;
    public int downY;

    public ShopMainProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopMainProductView(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Sees every touch before the children, so a tap during editing can close the editor; the
     * event is always passed on to super, so children still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 编辑中点击到标签以外的区域时结束编辑
            if (editTag != null && (int) ev.getX() == downX && (int) ev.getY() == downY) {
                // Only an exact tap (up at the same integer point as down) reaches this. The x is
                // shifted left by 17dp before testing against the tag rectangles; for a tap at
                // 200px on a density-3 screen the test point becomes 200 - 51 = 149.
                int x = (int) ev.getX() - ScreenUtil.dip2px(getContext(), 17);
                int y = (int) ev.getY();
                // Taps on an existing item, or on the edit tag itself, leave editing as it is.
                if (flowLayout.itemContainsXY(x, y)) {
                    return super.dispatchTouchEvent(ev);
                }
                if (isHit(editTag, x, y)) {
                    return super.dispatchTouchEvent(ev);
                }

                // A tap on the add button with empty edit text shows the toast and keeps the
                // editor. Otherwise the current edit is ended, and ensureEditTag adds a fresh edit
                // tag only if editTag has been cleared by then.
                if (isHit(addTag, x, y)) {
                    if (TextUtils.isEmpty(((EditFlowItemView) editTag.view).getEditText())) {
                        ToastUtil.showToast("主营产品不能为空");
                        return super.dispatchTouchEvent(ev);
                    }
                    ((EditFlowItemView) editTag.view).endEdit();
                    ensureEditTag();
                } else {
                    // Any other tap ends the edit; the keyboard is hidden only when endEdit
                    // returns true.
                    View editTagView = editTag.view;
                    if (((EditFlowItemView) editTagView).endEdit()) {
                        ViewUtils.hideSoftInput(editTagView);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Null-safe hit test against the tag's stored rectangle, so it accepts addTag or editTag even
     * while either is absent.
     */
    public final boolean isHit(TagInfo tagInfo, int x, int y) {
        if (tagInfo == null) {
            return false;
        }

        return tagInfo.rect.contains(x, y);
    }

    /**
     * 提交编辑数据
     */
    public void commitEdit() {
        // Hides the keyboard and ends any in-progress edit; with no edit tag it does nothing.
        if (editTag != null) {
            View editTagView = editTag.view;
            ViewUtils.hideSoftInput(editTagView);
            ((EditFlowItemView) editTag.view).endEdit();
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_shop_main_product, this, true);
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        flowLayout.enableDragAndDrop();
        // During a drag the add and edit tags are taken out, so only data tags move. On stop they
        // are re-added in the order edit tag, then add button, and editing restarts on the edit
        // tag.
        flowLayout.setOnFlowDragListener(new OnFlowDragListener() {
            @Override
            public void onStart() {
                if (addTag != null) {
                    flowLayout.deleteTag(addTag);
                }
                if (editTag != null) {
                    flowLayout.deleteTag(editTag);
                }
            }

            @Override
            public void onStop() {
                if (editTag != null) {
                    flowLayout.addTag(editTag, true);
                    ((EditFlowItemView) editTag.view).startEdit();
                }
                if (addTag != null) {
                    flowLayout.addTag(addTag, true);
                }
            }
        });
        flowLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(TagInfo tagInfo) {

            }

            @Override
            public void onTagDelete(TagInfo tagInfo) {
                // Removing a type 0 tag frees a slot, so the add button is restored if the limit
                // had removed it.
                if (tagInfo == null || tagInfo.type != 0) {
                    return;
                }

                if (addTag == null) {
                    addTag = createAddTagInfo();
                    flowLayout.addTag(addTag, true);
                }
            }
        });
    }

    /**
     * 新增添加按钮tag
     */
    public final TagInfo createAddTagInfo() {
        // Built with TYPE_TAG_SERVICE and the button's own width; tapping it goes through
        // onAddItemClicked to ensureEditTag.
        TagInfo tagInfo = new TagInfo();
        AddFlowItemView addItemView = new AddFlowItemView(getContext());
        addItemView.setOnAddItemListener(() -> onAddItemClicked());
        tagInfo.type = TagInfo.TYPE_TAG_SERVICE;
        tagInfo.view = addItemView;
        tagInfo.width = addItemView.getViewWidth();
        return tagInfo;
    }

    private void onAddItemClicked() {
        ensureEditTag();
    }

    /**
     * Does nothing if an editor already exists, otherwise inserts one at count - 1, just before
     * the last item. Example: 23 products plus the add button give a count of 24, so the editor
     * goes at index 23, ahead of the button. With 24 products the editor is the 25th entry, so the
     * add button is removed and addTag cleared.
     */
    public final void ensureEditTag() {
        if (editTag == null) {
            editTag = createEditTagInfo();
            int count = flowLayout.getItemCount();
            flowLayout.addTag(editTag, true, count - 1);
            // 加上正在编辑的一个即达到上限，去掉添加按钮
            if (getDataList().size() == 24) {
                flowLayout.deleteTag(addTag);
                addTag = null;
            }
        }
    }

    /**
     * 新建编辑tag
     */
    public final TagInfo createEditTagInfo() {
        // Width starts at 0, and onEdit requests a layout on every text change so the tag is
        // measured again as text is typed.
        TagInfo tagInfo = new TagInfo();
        EditFlowItemView editFlowItemView = new EditFlowItemView(getContext());
        editFlowItemView.setOnEditItemListener(new OnEditItemListener() {

            @Override
            public boolean onDelete() {
                // Deleting the editor removes it, hides the keyboard and restores the add button
                // if it was missing; returns false.
                if (editTag != null) {
                    ViewUtils.hideSoftInput(editTag.view);
                    flowLayout.deleteTag(editTag);
                    editTag = null;
                }
                if (addTag == null) {
                    addTag = createAddTagInfo();
                    flowLayout.addTag(addTag, true);
                }
                return false;
            }

            @Override
            public boolean onEditEnd(String content) {
                // An edit with empty text, or with 25 products already present, is refused by
                // returning false, so the edit tag stays in place.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("主营产品不能为空");
                    return false;
                }
                if (getDataList().size() >= 25) {
                    showAlertDialog("主营产品不可超过25个，请精简后提交重试！");
                    return false;
                }
                // An accepted edit replaces the edit tag with a data tag. With the add button
                // present the new tag goes at count - 1, before the button, otherwise at count,
                // the end. Example: 3 products and the add button give a count of 4 once the
                // editor is gone, so the product lands at index 3.
                if (editTag != null) {
                    flowLayout.deleteTag(editTag);
                    editTag = null;
                }
                if (!TextUtils.isEmpty(content)) {
                    int count = flowLayout.getItemCount();
                    if (addTag == null) {
                        flowLayout.addTag(createDataTagInfo(content), true, count);
                    } else {
                        flowLayout.addTag(createDataTagInfo(content), true, count - 1);
                    }
                } else {
                    if (addTag == null) {
                        addTag = createAddTagInfo();
                        flowLayout.addTag(addTag, true);
                    }
                }
                return true;
            }

            @Override
            public void onEdit(String content) {
                flowLayout.requestLayout();
            }
        });
        // Editing starts in a posted runnable, so it runs after the view has been added to the
        // layout rather than while it is still being built.
        editFlowItemView.post(new Runnable() {
            @Override
            public void run() {
                startEditing(editFlowItemView);
            }
        });
        tagInfo.type = TagInfo.TYPE_TAG_SERVICE;
        tagInfo.view = editFlowItemView;
        tagInfo.width = 0;
        return tagInfo;
    }

    public static void startEditing(EditFlowItemView editFlowItemView) {
        editFlowItemView.startEdit();
    }

    /**
     * 创建显示tag
     */
    public final TagInfo createDataTagInfo(String data) {
        // Data tags carry only a name and TYPE_TAG_USER; no view or width is set here.
        TagInfo tagInfo = new TagInfo();
        tagInfo.tagName = data;
        tagInfo.type = TagInfo.TYPE_TAG_USER;
        return tagInfo;
    }

    /**
     * 获取全部展示数据
     */
    public List<String> getDataList() {
        // Collects the names of type 0 tags in layout order; an empty or missing tag list yields
        // an empty list.
        List<String> list = new ArrayList<>();
        if (!ListUtil.isEmpty(flowLayout.getTagInfos())) {
            for (TagInfo tagInfo : flowLayout.getTagInfos()) {
                if (tagInfo.type == 0) {
                    list.add(tagInfo.tagName);
                }
            }
        }

        return list;
    }

    /**
     * 设置数据
     */
    public void setData(List<String> list) {
        // Replaces all tags with data tags built from the list; a null or empty list clears them.
        List<TagInfo> tagInfos = new ArrayList<>();
        if (!ListUtil.isEmpty(list)) {
            for (String data : list) {
                tagInfos.add(createDataTagInfo(data));
            }
        }
        flowLayout.setTags(tagInfos);
    }

    /**
     * 获取编辑状态的tag
     */
    public EditFlowItemView getEditTagView() {
        if (editTag != null) {
            return ((EditFlowItemView) editTag.view);
        }
        return null;
    }

    /**
     * 设置编辑状态
     */
    public void setEdit(boolean edit) {
        // Entering edit mode creates the add button if needed and adds it. Leaving it removes both
        // special tags, turns off edit mode and clears both fields, which discards any unfinished
        // text.
        if (edit) {
            if (addTag == null) {
                addTag = createAddTagInfo();
            }
            flowLayout.addTag(addTag, true);
            flowLayout.setIsEdit(true);
        } else {
            flowLayout.deleteTag(addTag);
            flowLayout.deleteTag(editTag);
            flowLayout.setIsEdit(false);
            editTag = null;
            addTag = null;
        }
    }

    /**
     * Single-button notice without a title, used here for the 25-product limit.
     */
    public final void showAlertDialog(String message) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(getContext());
        customAlertDialog.setMessage(message);
        customAlertDialog.hideTitle();
        customAlertDialog.setPositiveButton("我知道了", null);
        customAlertDialog.show();
    }
}
