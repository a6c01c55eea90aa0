/*
 * Abstract base for one filter panel view, identified by a string key. setData picks this view's
 * option list out of a shared map by key and hands it to the subclass's setConditionData.
 * notifySelect forwards the selectedCondition map, with a reset flag, to the registered
 * OnConditionViewSelectListener. Every constructor calls init, which caps the height at three
 * quarters of the screen, and onMeasure applies that cap unless expand is set. The key should be
 * set before setData, since the lookup uses its current value.
 */
package com.baidu.newbridge.condition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 条件筛选子view的基类
 */

public abstract class BaseConditionView extends BaseView {

    /**
     * 选择条件的回调
     */
    public volatile OnConditionViewSelectListener conditionSelectListener;

    /**
     * view的点击监听
     */
    public OnConditionClickListener conditionClickListener;

    /**
     * 条件key，标记该view的归属
     */
    public String key;

    /**
     * 已选中的条件
     */
    public volatile TreeMap<String, BaseConditionModel> selectedCondition;

    /**
     * 最大高度
     */
    public int maxHeight;

    /**
     * 是否展开，为true时不受最大高度限制
     */
    public boolean expand;

    public BaseConditionView(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseConditionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseConditionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public abstract void setConditionData(List<BaseConditionModel> selectAreas);

    public String getKey() {
        return key;
    }

    public OnConditionClickListener getOnConditionClickListener() {
        return conditionClickListener;
    }

    public OnConditionViewSelectListener getOnConditionSelectListener() {
        return conditionSelectListener;
    }

    public abstract BaseConditionModel getSelectCondition();

    public TreeMap<String, BaseConditionModel> getSelectedCondition() {
        return selectedCondition;
    }

    /**
     * 设置不限文本，默认不处理
     */
    public void setAllText(String allText) {
    }

    /**
     * 通知选择了条件
     *
     * @param isReset 为true时更新已选条件
     */
    public void notifySelect(boolean isReset) {
        if (conditionSelectListener != null) {
            // Passes the selectedCondition field as it is; nothing in this class assigns it, so it
            // is null unless a subclass or caller sets it, and the listener receives that same map
            // instance.
            conditionSelectListener.onConditionViewSelected(selectedCondition, isReset);
        }
    }

    public final void init() {
        updateMaxHeight();
    }

    public final void updateMaxHeight() {
        // Example: a 1920-pixel-high screen gives 1920 * 0.75 = 1440; the cast truncates any
        // fraction. A later setMaxHeight overrides this until updateMaxHeight runs again.
        this.maxHeight = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.75f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When expanded, the parent's spec passes through unchanged, so the view may grow past
        // maxHeight.
        if (expand) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Each of the three mode branches applies the same clamp, so the new size is the smaller
        // of the spec size and maxHeight, and the original mode is kept. For example, EXACTLY 2000
        // with a maxHeight of 1440 becomes EXACTLY 1440, while AT_MOST 800 stays AT_MOST 800.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            if (maxHeight > this.maxHeight) {
                maxHeight = this.maxHeight;
            }
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            if (maxHeight > this.maxHeight) {
                maxHeight = this.maxHeight;
            }
        }
        if (mode == MeasureSpec.AT_MOST) {
            if (maxHeight > this.maxHeight) {
                maxHeight = this.maxHeight;
            }
        }
        int heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, mode);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /**
     * 设置数据
     */
    public void setData(Map<String, List<BaseConditionModel>> dataMap) {
        // A null or empty map hides the whole view. A missing key or an empty list returns early
        // and leaves the view and its current data unchanged.
        if (ListUtil.isMapEmpty(dataMap)) {
            setVisibility(GONE);
            return;
        }
        if (dataMap.containsKey(key)) {
            List<BaseConditionModel> conditionModelList = dataMap.get(key);
            if (ListUtil.isEmpty(conditionModelList)) {
                return;
            }
            setConditionData(conditionModelList);
        }
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setOnConditionClickListener(OnConditionClickListener conditionClickListener) {
        this.conditionClickListener = conditionClickListener;
    }

    public void setOnConditionSelectListener(OnConditionViewSelectListener conditionSelectListener) {
        this.conditionSelectListener = conditionSelectListener;
    }
}
