/*
 * Combines a tab row, a panel container and a dimming mask into a vertical filter bar.
 * addCondition registers a BaseConditionView under a key, hides it in the container and adds a
 * matching tab. Clicking a tab shows only that key's panel plus the mask; clicking the same tab
 * again, or clicking the mask, hides every panel. When a panel reports a choice, notifySelection
 * re-reads every panel's current selection, updates the tab labels, rebuilds selectedConditions
 * and hands it to the select listener before the panels close. Tabs stay disabled until setData
 * supplies data.
 */
package com.baidu.newbridge.condition;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ViewUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConditionView extends BaseLinearView {

    public ConditionTabView tabView;
    public FrameLayout contentContainer;
    public View maskView;
    public OnConditionSelectListener selectListener;
    public ConditionTabClickListener tabClickListener;

    /**
     * Keyed by condition key; insertion order decides the order in which panels are visited when
     * showing, hiding and collecting selections.
     */
    public LinkedHashMap<String, BaseConditionView> conditionViews = new LinkedHashMap<>();
    /**
     * Cleared and refilled on each notifySelection, and this same map object is what the select
     * listener receives, so a later selection changes the contents the listener holds.
     */
    public Map<String, BaseConditionModel> selectedConditions = new HashMap<>();

    public int tabMaxWidth;

    public ConditionView(@NonNull Context context,
                         @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConditionView(@NonNull Context context,
                         @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        super.initAttributes(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.condition_view);
        // Defaults to 0. It becomes the max width for tabs created by the tab row built in init.
        tabMaxWidth = (int) ta.getDimension(R.styleable.condition_view_condition_tab_max_width, 0);
        ta.recycle();
    }

    @Override
    public int getLayoutId(Context context) {
        return 0;
    }

    @Override
    public void initView(Context context) {
        // Children are added in this order, so the tab row sits on top, the panel container below
        // it, and the mask fills whatever space remains.
        setOrientation(VERTICAL);
        initTabView();
        initContent();
        initMask();
    }


    public void addCondition(String key, String label, BaseConditionView conditionView) {
        // A null or empty key or label, or a null view, is ignored; a duplicate key replaces the
        // map entry, but the earlier view and tab stay in the container and the tab row.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(label) || conditionView == null) {
            return;
        }
        conditionView.setKey(key);
        conditionView.setOnConditionSelectListener((conditionModelMap, isSelect) -> onConditionSelected(conditionView, conditionModelMap, isSelect));
        // Panels start hidden; only showCondition makes one visible.
        conditionView.setVisibility(GONE);
        conditionViews.put(key, conditionView);
        contentContainer.addView(conditionView);

        tabView.addTab(key, label);
    }

    /**
     * The reported map is not used; notifySelection reads every panel's current selection instead.
     */
    private void onConditionSelected(BaseConditionView conditionView, Map conditionModelMap, boolean isSelect) {
        handleSelection(conditionView, isSelect);
    }

    public final void initContent() {
        contentContainer = new FrameLayout(getContext());
        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentContainer.setLayoutParams(contentLayoutParams);
        contentContainer.setBackgroundColor(Color.parseColor("#99000000"));
        addView(contentContainer);
    }

    public final void initMask() {
        maskView = new View(getContext());
        // Height 0 with weight 1 makes the mask take all the vertical space left below the tabs
        // and panels.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        maskView.setLayoutParams(layoutParams);
        maskView.setBackgroundColor(Color.parseColor("#99000000"));
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maskView.setVisibility(GONE);
                hideConditions();
            }
        });
        addView(maskView);
    }


    public final void initTabView() {
        tabView = new ConditionTabView(getContext());
        tabView.setMaxWidth(tabMaxWidth);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabView.setLayoutParams(layoutParams);
        tabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(String key) {
                // Shows the panel and hides the soft keyboard before telling tabClickListener
                // which key was clicked.
                showCondition(key);
                ViewUtils.hideSoftInput(tabView);
                if (tabClickListener != null) {
                    tabClickListener.onTabClicked(key);
                }
            }

            @Override
            public void onClose() {
                ViewUtils.hideSoftInput(tabView);
                hideConditions();
            }
        });
        // setData is the only place in this class that enables the tab row.
        tabView.setEnabled(false);
        addView(tabView);
    }

    /**
     * Panels close whether or not a choice was made; a choice is first broadcast through
     * notifySelection.
     */
    public final void handleSelection(View conditionView, boolean isSelect) {
        if (isSelect) {
            notifySelection(conditionView);
        }
        hideConditions();
    }

    public final void notifySelection(View conditionView) {
        // Example: panel A returns a reset model, B an "all" model and C a specific choice; A's
        // and B's tabs are reset, C's tab shows its select text, and the listener gets a map
        // holding only B and C.
        selectedConditions.clear();
        for (Map.Entry<String, BaseConditionView> entry : conditionViews.entrySet()) {
            BaseConditionModel model = entry.getValue().getSelectCondition();
            // A panel with no selection is skipped, keeps its current tab label and is not
            // reported.
            if (model == null) {
                continue;
            }

            if (model.isReset()) {
                // A reset condition only clears its tab and is not reported as selected
                tabView.selectTab(entry.getKey());
                continue;
            } else if (model.isAll()) {
                // An "all" choice resets the tab just like a reset does, but it is still reported
                // as selected.
                tabView.selectTab(entry.getKey());
            } else {
                tabView.updateTab(entry.getKey(), model.getSelectText());
            }
            selectedConditions.put(entry.getKey(), model);
        }

        if (selectListener == null) {
            return;
        }
        // An empty result is sent as null rather than as an empty map.
        if (ListUtil.isMapEmpty(selectedConditions)) {
            selectListener.onConditionSelected(null);
        } else {
            selectListener.onConditionSelected(selectedConditions);
        }
    }


    /**
     * The key must be non-null; tab clicks supply keys that addCondition has already checked as
     * non-empty.
     */
    public final void showCondition(String key) {
        for (Map.Entry<String, BaseConditionView> entry : conditionViews.entrySet()) {
            if (key.equals(entry.getKey())) {
                entry.getValue().setVisibility(VISIBLE);
                continue;
            }
            entry.getValue().setVisibility(GONE);
        }
        maskView.setVisibility(VISIBLE);
    }

    /**
     * Also clears every tab's highlight through deselectTab, so no tab stays marked after the
     * panels close.
     */
    public void hideConditions() {
        for (Map.Entry<String, BaseConditionView> entry : conditionViews.entrySet()) {
            entry.getValue().setVisibility(GONE);
            tabView.deselectTab(entry.getKey());
        }

        maskView.setVisibility(GONE);
    }


    public void setConditionTabClickListener(ConditionTabClickListener conditionTabClickListener) {
        tabClickListener = conditionTabClickListener;
    }

    /**
     * Makes the whole bar visible, enables the tabs and passes the same full map to every
     * registered panel, so a panel added after this call gets no data until setData runs again.
     */
    public void setData(Map<String, List<BaseConditionModel>> map) {
        setVisibility(VISIBLE);
        tabView.setEnabled(true);
        for (Map.Entry<String, BaseConditionView> entry : conditionViews.entrySet()) {
            entry.getValue().setData(map);
        }
    }

    /**
     * Applies only to panels registered so far.
     */
    public void setMaxHeight(int maxHeight) {
        for (Map.Entry<String, BaseConditionView> entry : conditionViews.entrySet()) {
            entry.getValue().setMaxHeight(maxHeight);
        }
    }

    public void setOnConditionSelectListener(OnConditionSelectListener onConditionSelectListener) {
        this.selectListener = onConditionSelectListener;
    }

    public void setTabBgRes(int resId) {
        this.tabView.setBackgroundResource(resId);
    }

    /**
     * Only tabs added after this call use the new width, because ConditionTabView reads its max
     * width when it creates each tab.
     */
    public void setTabMaxWidth(int maxWidth) {
        this.tabView.setMaxWidth(maxWidth);
    }

    /**
     * Notified after a tab click has already opened that key's panel.
     */
    public interface ConditionTabClickListener {
        void onTabClicked(String key);
    }

}
