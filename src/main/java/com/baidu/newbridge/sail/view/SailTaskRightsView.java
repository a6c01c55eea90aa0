/*
 * Shows a grid of rights from a list of SailRightModel, or hides itself when the list holds none.
 * The grid is looked up in initView from the layout returned by getLayoutId, and setData attaches
 * a SailRightAdapter built over the given list to it.
 */
package com.baidu.newbridge.sail.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.scrollview.GridViewForScrollView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.sail.adapter.SailRightAdapter;
import com.baidu.newbridge.sail.model.SailRightModel;

import java.util.List;

public class SailTaskRightsView extends BaseView {
    /**
     * Grid that setData fills; the field stays null until initView has run, so setData relies on
     * initView having been called first.
     */
    public GridViewForScrollView rightsGrid;

    public SailTaskRightsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SailTaskRightsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_sail_task_rights;
    }

    @Override
    public void initView(Context context) {
        rightsGrid=findViewById(R.id.rightsGrid);
    }

    /**
     * Null or empty data hides the view. Each non-empty call shows it again and builds a new
     * adapter that replaces the previous one.
     */
    public void setData(List<SailRightModel> data) {
        if(ListUtil.isEmpty(data)){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        SailRightAdapter rightAdapter=new SailRightAdapter(getContext(),data);
        rightsGrid.setAdapter(rightAdapter);
    }
}
