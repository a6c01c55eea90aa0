/*
 * Lays out tag views left to right in fixed-height rows, wrapping when the next tag would pass the
 * width, and supports editing, deleting and drag-reordering them. The data list tagInfos drives
 * everything: child view i is kept in step with tagInfos entry i, and FlowLayoutUtils.getTagRects
 * writes each entry's position into its rect. onMeasure computes those rects and measures each
 * child to them, onLayout places children at them, and startAnimation slides children to
 * recomputed rects. Touches and drawing are forwarded to a DragHandler once enableDragAndDrop has
 * been called.
 */
package com.baidu.newbridge.view.flow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.view.flow.listener.OnFlowDragListener;
import com.baidu.newbridge.view.flow.listener.OnGetTagListener;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * dp 水平标签间距
     */
    private int textViewSpacing;
    /**
     * dp 垂直平标签间距
     */
    private int verticalSpacing;
    /**
     * Maps a row index to the tags in that row, from the latest rect computation; onMeasure takes
     * the layout height from its last row.
     */
    private SparseArray<ArrayList<TagInfo>> rowSparseArray;
    /**
     * While false, onMeasure recomputes every rect and onLayout places children there.
     * startAnimation sets it true so that a relayout for a new height keeps the animated child
     * positions. Each data change sets it back to false.
     */
    private boolean isMeasureSuccess;
    /**
     * 标签数据
     */
    private List<TagInfo> tagInfos;
    /**
     * In edit mode FlowItemView children show their edit state, a click deletes the tag, and user
     * tags can be long-pressed to drag.
     */
    private boolean isEdit;
    private AnimatorSet lastAnimatorSet;
    /**
     * True from animation start until end or cancel; startAnimation returns at once while it is
     * set, so runs never overlap.
     */
    private boolean isSettingAnimation = false;
    private OnTagClickListener onTagClickListener;

    /**
     * Null until enableDragAndDrop; the touch, draw and drag entry points check it before use.
     */
    private DragHandler mDragAndDropHandler;
    /**
     * Fixed height of every tag, 34dp in pixels, which is also the row height used for the rects.
     */
    private int tagHeight;
    /**
     * 是否开启编辑状态后的底部高度
     */
    private int editHeight;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both spacings are read as plain integers with a default of 15 and converted by
     * ViewSizeUtil.getCustomDimen; the TypedArray is recycled once read.
     */
    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.flowLayout, defStyle, 0);
        textViewSpacing = ViewSizeUtil.getCustomDimen(context, attributes.getInt(R.styleable.flowLayout_flowTextViewSpacing, 15));
        verticalSpacing = ViewSizeUtil.getCustomDimen(context, attributes.getInt(R.styleable.flowLayout_flowVerticalSpacing, 15));
        attributes.recycle();
        tagHeight = ScreenUtil.dip2px(context, 34);
    }

    private void setTextViewColor(TextView textView, int bg, int textColor) {
        textView.setBackgroundResource(bg);
        textView.setTextColor(textColor);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child i goes to tagInfos entry i's rect, so views and data must stay index-aligned. Once
        // isMeasureSuccess is true, children stay where the animators moved them.
        if (!isMeasureSuccess && tagInfos != null) {
            for (int i = 0; i < tagInfos.size(); i++) {
                TagInfo tagInfo = getTagInfos().get(i);
                View view = getChildAt(i);
                view.layout(tagInfo.rect.left, tagInfo.rect.top, tagInfo.rect.right, tagInfo.rect.bottom);
            }
        }
    }


    /**
     * 根据宽度进行排序
     */
    private void sortTag() {
        // Recomputes the rects at the current measured width with no listener, so children are not
        // remeasured; startAnimation uses the new rects as animation targets.
        rowSparseArray = FlowLayoutUtils.getTagRects(tagInfos, 0, getMeasuredWidth(), 0, tagHeight, textViewSpacing, verticalSpacing, 0, null);
    }


    /**
     * Attaches the tag's own view at this index, else reuses the FlowItemView already there, else
     * creates a FlowItemView there. In edit mode a click reports the tag first and then deletes it.
     */
    public void addListViewTextView(final List<TagInfo> tagInfos, final int finalI) {
        final TagInfo name = tagInfos.get(finalI);
        // Records the index this tag occupies among the children.
        name.childPosition = finalI;
        FlowItemView flowItemView = null;
        // A tag without its own view reuses a FlowItemView already at this index, so rebuilding
        // through setTags keeps the existing item views.
        if (name.view == null && finalI < getChildCount() && getChildAt(finalI) instanceof FlowItemView) {
            flowItemView = (FlowItemView) getChildAt(finalI);
        } else if (name.view != null) {
            if (getChildAt(finalI) != name.view) {
                // addView throws for a view that still has a parent, so the tag's own view is
                // detached first.
                if (name.view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) name.view.getParent()).removeView(name.view);
                }
                // Clamping keeps the index in range: with 3 children and index 5, the view is
                // appended at 3.
                addView(name.view, Math.min(finalI, getChildCount()));
            }
            // The view tag lets clicks, drag and startAnimation read the TagInfo back from the
            // view.
            name.view.setTag(name);
        } else {
            flowItemView = new FlowItemView(getContext());
            addView(flowItemView, Math.min(finalI, getChildCount()));
        }
        if (flowItemView != null) {
            // The click is reported first; in edit mode the tag is then deleted, which also fires
            // onTagDelete.
            flowItemView.setTagInfo(name, v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick((TagInfo) v.getTag());
                }
                if (isEdit) {
                    deleteTag(name);
                }
            });
        }
    }


    /**
     * Appends to the current list, so tagInfos must already be set. It then rebuilds every child
     * from scratch and reapplies edit mode, which reattaches long-press drag with fresh indexes.
     */
    public void addTag(final TagInfo tagInfo, boolean isEdit) {
        tagInfos.add(tagInfo);
        removeAllViews();
        isMeasureSuccess = false;
        addTags(tagInfos);
        setIsEdit(isEdit);
        editHeight = 0;
    }

    public void addTags(List<TagInfo> tagInfos) {
        // Keeps the caller's list by reference, so later adds and deletes change that list too.
        this.tagInfos = tagInfos;
        for (int i = 0; i < tagInfos.size(); i++) {
            addListViewTextView(tagInfos, i);
        }
        // Drops leftover children beyond the data: with 5 children and 3 tags, the views at 3 and
        // 4 are removed.
        if (getChildCount() > tagInfos.size()) {
            removeViews(tagInfos.size(), getChildCount() - tagInfos.size());
        }
    }

    public void deleteTag(TagInfo tagInfo) {
        if (tagInfo == null) {
            return;
        }
        // The tag's list index doubles as its child index; a null or unknown tag is ignored.
        int childPosition = tagInfos.indexOf(tagInfo);
        if (childPosition < 0) {
            return;
        }
        removeViewAt(childPosition);
        tagInfos.remove(tagInfo);
        isMeasureSuccess = false;
        // Forces edit mode back on, which rebinds the long-press handlers so their captured
        // indexes match the shifted children.
        setIsEdit(true);
        if (onTagClickListener != null) {
            onTagClickListener.onTagDelete(tagInfo);
        }
        // After a non-service tag is deleted, the pinned edit height is released so the layout can
        // shrink.
        if (tagInfo.type != TagInfo.TYPE_TAG_SERVICE) {
            editHeight = 0;
        }
    }


    @NonNull
    public ObjectAnimator getObjectAnimator(int position, String flag, View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, flag, position);
        animator.setDuration(duration);
        return animator;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec size whatever the mode; the height comes from the rects.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 计算标签位置并测量子控件
        if (!isMeasureSuccess && tagInfos != null) {
            final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(tagHeight,
                    MeasureSpec.EXACTLY);
            // The listener runs after each rect is set, so the child at that index is measured
            // exactly to its rect width and tagHeight.
            rowSparseArray = FlowLayoutUtils.getTagRects(tagInfos, 0, widthSize, 0, tagHeight, textViewSpacing, verticalSpacing, 0, new OnGetTagListener() {
                @Override
                public void onGetTag(int index, TagInfo tagInfo) {
                    final int childWidthMeasureSpec = MeasureSpec
                            .makeMeasureSpec(tagInfo.rect.width(),
                                    MeasureSpec.EXACTLY);
                    getChildAt(index).measure(childWidthMeasureSpec,
                            childHeightMeasureSpec);
                }
            });
        }

        if (rowSparseArray != null && rowSparseArray.size() > 0) {
            // The last row holds the lowest tags. For example, with tagHeight 100 and vertical
            // spacing 30, a third row spans 260 to 360, giving a height of 360.
            List<TagInfo> list = rowSparseArray.get(rowSparseArray.size() - 1);
            if (list != null && list.size() > 0) {
                // In edit mode, a last row holding a single service tag pins the height to that
                // tag's bottom until editHeight is cleared.
                if (isEdit && list.size() == 1 && list.get(0).type == TagInfo.TYPE_TAG_SERVICE) {
                    editHeight = list.get(0).rect.bottom;
                }
                if (editHeight != 0) {
                    setMeasuredDimension(widthSize, editHeight);
                } else {
                    setMeasuredDimension(widthSize, list.get(list.size() - 1).rect.bottom);
                }
            } else {
                if (editHeight != 0) {
                    setMeasuredDimension(widthSize, editHeight);
                } else {
                    setMeasuredDimension(widthSize, 0);
                }
            }
        } else {
            // With no rows, because there is no data or nothing has been computed yet, the height
            // is zero.
            setMeasuredDimension(widthSize, 0);
        }
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Children are updated and a relayout is requested only once data exists.
        if (tagInfos != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (childAt instanceof FlowItemView) {
                    ((FlowItemView) childAt).setEdit(isEdit);
                    if (isEdit) {
                        // Long-press drag is armed only in edit mode; leaving edit mode removes
                        // the handler.
                        setOnLongClick(childAt, i);
                    } else {
                        childAt.setOnLongClickListener(null);
                    }
                }
            }
            requestLayout();
        }
        if (!isEdit) {
            editHeight = 0;
        }
    }

    /**
     * Replaces the data, reuses matching children and clears the pinned height.
     */
    public void setTags(List<TagInfo> tagInfos) {
        addTags(tagInfos);
        requestLayout();
        editHeight = 0;
    }

    /**
     * 动画
     */
    public void startAnimation(final TagInfo lastTagInfo) {
        if (isSettingAnimation) {
            return;
        }
        // Writes fresh targets into each TagInfo rect, then compares each child's current hit rect
        // with its target.
        sortTag();
        long duration = 250;
        List<Animator> animatorList = new ArrayList<>();
        // Each visible child gets a 250 ms animator for each axis that differs; a hidden child is
        // moved instantly with duration 0.
        for (int i = 0; i < tagInfos.size(); i++) {
            Rect rect = new Rect();
            // The child's view tag is read as its TagInfo, so the target is the rect just
            // computed.
            TagInfo tagInfo = (TagInfo) getChildAt(i).getTag();
            getChildAt(i).getHitRect(rect);
            if (getChildAt(i).isShown()) {
                if (rect.left != tagInfo.rect.left) {
                    animatorList.add(getObjectAnimator(tagInfo.rect.left, "x", getChildAt(i), duration));
                }

                if (rect.top != tagInfo.rect.top) {
                    animatorList.add(getObjectAnimator(tagInfo.rect.top, "y", getChildAt(i), duration));
                }
            } else {
                animatorList.add(getObjectAnimator(tagInfo.rect.left, "x", getChildAt(i), 0));
                animatorList.add(getObjectAnimator(tagInfo.rect.top, "y", getChildAt(i), 0));
            }

        }
        lastAnimatorSet = new AnimatorSet();
        lastAnimatorSet.playTogether(animatorList);
        lastAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isSettingAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isSettingAnimation = false;
                // If the drag handler now reports a different last tag, another run starts for it;
                // this reads the handler, so enableDragAndDrop must have been called. Otherwise,
                // if the last tag's bottom differs from the measured height, a remeasure with
                // isMeasureSuccess true updates the height without moving children.
                if (mDragAndDropHandler.getLastTagInfo() != null && lastTagInfo != mDragAndDropHandler.getLastTagInfo()) {
                    startAnimation(mDragAndDropHandler.getLastTagInfo());
                } else {
                    if (tagInfos.get(tagInfos.size() - 1).rect.bottom != getMeasuredHeight()) {
                        isMeasureSuccess = true;
                        requestLayout();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel clears the flag but skips the follow-up run and the remeasure.
                isSettingAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lastAnimatorSet.start();
    }

    /**
     * Only user-type tags get a long-press drag handler, and only when dragging is enabled. The
     * index is captured, so handlers must be rebound after children shift.
     */
    public void setOnLongClick(View childAt, final int finalI) {
        if (mDragAndDropHandler != null) {
            TagInfo tagInfo = (TagInfo) getChildAt(finalI).getTag();
            if (tagInfo.type == TagInfo.TYPE_TAG_USER) {
                childAt.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        startDragging(finalI);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Works like addTag but inserts at extraIndex, which must lie within 0 to size or List.add
     * throws.
     */
    public void addTag(TagInfo tag, boolean isEdit, int extraIndex) {
        tagInfos.add(extraIndex, tag);
        removeAllViews();
        isMeasureSuccess = false;
        addTags(tagInfos);
        setIsEdit(isEdit);
        editHeight = 0;
    }

    /**
     * Hit-tests only user tags, with x and y in this layout's coordinates, as the rects are; null
     * or empty data gives false.
     */
    public boolean itemContainsXY(int x, int y) {
        if (ListUtil.isEmpty(tagInfos)) {
            return false;
        }
        for (TagInfo tagInfo : tagInfos) {
            if (tagInfo.type == TagInfo.TYPE_TAG_USER && tagInfo.rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }


    public SparseArray<ArrayList<TagInfo>> getRowSparseArray() {
        return rowSparseArray;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging enabled, the handler decides whether the touch is consumed.
        if (mDragAndDropHandler != null) {
            return this.mDragAndDropHandler.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a drag runs, this layout takes the whole gesture and asks its parents not to
        // intercept it.
        if (mDragAndDropHandler != null && mDragAndDropHandler.isDrag()) {
            requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The handler draws after the children, so its overlay sits on top.
        if (mDragAndDropHandler != null) {
            mDragAndDropHandler.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The handler sees every event before the children do, then normal dispatch follows.
        if (mDragAndDropHandler != null) {
            this.mDragAndDropHandler.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDragAndDropHandler != null) {
            mDragAndDropHandler.dispatchDraw(canvas);
        }
    }

    public void startDragging(int position) {
        if (mDragAndDropHandler != null) {
            mDragAndDropHandler.startDragging(position);
        }
    }

    public void enableDragAndDrop() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            throw new UnsupportedOperationException("Drag and drop is only supported API levels 14 and up!");
        } else {
            mDragAndDropHandler = new DragHandler(this);
        }
    }

    public void setOnFlowDragListener(OnFlowDragListener listener) {
        if (mDragAndDropHandler != null) {
            this.mDragAndDropHandler.setOnFlowDragListener(listener);
        }
    }

    public void initData() {
        // Throws away all children and rebuilds them from the current list.
        removeAllViews();
        isMeasureSuccess = false;
        setTags(tagInfos);
    }


    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }


    public int getItemCount() {
        if (ListUtil.isEmpty(tagInfos)) {
            return 0;
        }
        return tagInfos.size();
    }

    public List<TagInfo> getTagInfos() {
        return tagInfos;
    }
}
