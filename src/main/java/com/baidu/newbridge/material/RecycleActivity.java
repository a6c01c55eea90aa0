/*
 * Shows the recycle bin as a paged grid of four items per row, loaded page by page with listTrash.
 * The right title button toggles edit mode, which reveals a bottom bar with restore, delete and
 * select-all. updateSelectState recounts selected items across all rows to enable those buttons
 * and to tick select-all when everything is selected. Selection state lives in the
 * MaterialLineModel rows held by gridAdapter, and restore and delete collect from them before
 * calling MaterialOperateUtils. A delete, recover or move event on EventBus reloads the list
 * through initData.
 */
package com.baidu.newbridge.material;

import android.view.View;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnListAdapterListener;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.material.adapter.PicGridAdapter;
import com.baidu.newbridge.material.model.MaterialDataModel;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.model.MaterialLineModel;
import com.baidu.newbridge.material.model.MaterialModel;
import com.baidu.newbridge.material.request.MaterialRequest;
import com.baidu.newbridge.material.utils.DeleteEvent;
import com.baidu.newbridge.material.utils.MaterialOperateUtils;
import com.baidu.newbridge.material.utils.MoveEvent;
import com.baidu.newbridge.material.utils.RecoverEvent;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 回收站
 */
public class RecycleActivity extends LoadingBaseActivity {

    public PageListView pageListView;
    public View bottomLayout, restoreButton, deleteButton, selectButton;
    /**
     * Flipped only by onRightClick, and read back through isEdit.
     */
    public boolean editMode;
    /**
     * Created inside createAdapter, so it stays null until the list builds its adapter. Only
     * onRightClick checks for null; the other handlers assume it exists.
     */
    public PicGridAdapter gridAdapter;
    public MaterialRequest request;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_material_recycle;
    }

    @Override
    public void initActivity() {
        // The list view supplies its own loading image and empty text, so the page-level loading
        // view is hidden.
        setPageLoadingViewGone();
        // Must exist before initListView, because loadPage uses it for every page.
        request = new MaterialRequest(this);
        initEditLabel();
        initBottomButtons();
        initListView();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The subtitle is reset to the plain title before reloading, because loadPage adds the
        // count only when total is above zero. An emptied bin would otherwise keep its old count.
        setSubtitle("回收站");
        pageListView.retry();
    }

    public final void initListView() {
        pageListView = findViewById(R.id.grid_view);
        pageListView.setHeaderConfigEnabled(true);
        pageListView.setLoadingSize(R.drawable.icon_no_data_material, ScreenUtil.dp2px(80.0f), ScreenUtil.dp2px(80.0f));
        pageListView.setEmptyText(null, "暂无素材内容");
        pageListView.setOnListAdapterListener(new OnListAdapterListener() {
            @Override
            public void onDataChanged(List<?> list) {
                // Any data change, including a newly loaded page, recounts the selection.
                updateSelectState();
            }
        });
        pageListView.setPageListAdapter(new IPageListAdapter<MaterialLineModel>() {
            @Override
            public void loadPage(int pageIndex, OnPageDataListener onPageDataListener) {
                request.listTrash(pageIndex, new NetworkRequestCallBack<MaterialModel>() {
                    @Override
                    public void onSuccess(MaterialModel material) {
                        if (material != null) {
                            MaterialDataModel dataModel = new MaterialDataModel();
                            // The item count comes from the flat list while the list field holds
                            // rows of four. Ten items give a count of 10 in 3 rows.
                            dataModel.setItemCount(material.getList());
                            dataModel.setPage(material.getPage());
                            dataModel.setTotal(material.getTotal());
                            dataModel.setSize(material.getSize());
                            dataModel.setList(toLines(material.getList()));
                            onPageDataListener.onLoadSuccess(dataModel);
                            if (material.getTotal() > 0) {
                                setSubtitle("回收站（" + material.getTotal() + "）");
                            }
                        } else {
                            // A null response still completes the load, with null data.
                            onPageDataListener.onLoadSuccess(null);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // Failures are reported with code -1 and the server's message.
                        onPageDataListener.onLoadFail(-1, errorMsg);
                    }
                });
            }

            @Override
            public BridgeBaseAdapter<MaterialLineModel> createAdapter(List<MaterialLineModel> models) {
                gridAdapter = new PicGridAdapter(context, models);
                // Item clicks only trigger a recount of the selection for the bottom buttons.
                gridAdapter.setOnItemClickListener(view -> retryLoad(view));
                return gridAdapter;
            }

            private void retryLoad(View view) {
                updateSelectState();
            }
        });
    }

    // Groups the items into rows of four, marking each as a recycle bin item
    public final List<MaterialLineModel> toLines(List<MaterialItemModel> list) {
        // Empty input yields an empty list rather than null.
        if (ListUtil.isEmpty(list)) {
            return new ArrayList<>();
        }
        int size = list.size();
        MaterialLineModel lineModel = null;
        List<MaterialLineModel> lineModels = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // The position within a row is i mod 4, and each multiple of four starts a new row.
            // Six items give row one with items 0 to 3 and row two with items 4 and 5, leaving
            // item3 and item4 of row two unset.
            int seq = i % 4;
            if (seq == 0) {
                lineModel = new MaterialLineModel();
                lineModels.add(lineModel);
            }
            MaterialItemModel item = list.get(i);
            // Every item passing through here is flagged as a recycle bin item before it is
            // placed.
            item.setRecycle(true);
            if (seq == 0 && lineModel != null) {
                lineModel.setItem1(item);
            } else if (seq == 1 && lineModel != null) {
                lineModel.setItem2(item);
            } else if (seq == 2 && lineModel != null) {
                lineModel.setItem3(item);
            } else if (seq == 3 && lineModel != null) {
                lineModel.setItem4(item);
            }
        }
        return lineModels;
    }

    public final void initBottomButtons() {
        bottomLayout = findViewById(R.id.bottom_layout);
        restoreButton = findViewById(R.id.huifu);
        deleteButton = findViewById(R.id.delete);
        selectButton = findViewById(com.baidu.hybrid.R.id.select);
        restoreButton.setOnClickListener(this::onRestoreClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        selectButton.setOnClickListener(this::onSelectAllClick);
    }

    public final void initEditLabel() {
        setTitle("选择");
    }

    private void onRestoreClick(View view) {
        // The selected state doubles as the enabled flag; updateSelectState sets it only when at
        // least one item is selected.
        if (restoreButton.isSelected()) {
            restoreSelected();
        }
    }

    private void onDeleteClick(View view) {
        if (deleteButton.isSelected()) {
            ArrayList<MaterialItemModel> selectList = new ArrayList<>();
            for (MaterialLineModel lineModel : gridAdapter.getDataList()) {
                lineModel.addSelectToList(selectList);
            }
            // Collects selected items across all rows and deletes them with the "recycle" source
            // and a null final argument.
            MaterialOperateUtils.deleteMaterials(context, "recycle", selectList, null);
        }
    }

    private void onSelectAllClick(View view) {
        // Toggles select-all first, then copies the new state to every row before redrawing and
        // recounting.
        selectButton.setSelected(!selectButton.isSelected());
        for (MaterialLineModel lineModel : gridAdapter.getDataList()) {
            lineModel.setSelect(selectButton.isSelected());
        }
        gridAdapter.notifyDataSetChanged();
        updateSelectState();
    }

    public final void updateSelectState() {
        // The counts are only maintained while the bottom bar is visible, which onRightClick ties
        // to edit mode.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            int selectCount = 0;
            int total = 0;
            for (MaterialLineModel lineModel : gridAdapter.getDataList()) {
                selectCount += lineModel.selectCount();
                total += lineModel.itemCount();
            }
            if (selectCount > 0) {
                restoreButton.setSelected(true);
                deleteButton.setSelected(true);
            } else {
                restoreButton.setSelected(false);
                deleteButton.setSelected(false);
            }
            // With 3 of 5 selected, restore and delete turn on and select-all turns off. With 0 of
            // 0, the counts are equal, so select-all is ticked.
            if (selectCount == total) {
                selectButton.setSelected(true);
            } else {
                selectButton.setSelected(false);
            }
        }
    }

    public final void restoreSelected() {
        ArrayList<MaterialItemModel> selectList = new ArrayList<>();
        for (MaterialLineModel lineModel : gridAdapter.getDataList()) {
            lineModel.addSelectToList(selectList);
        }
        MaterialOperateUtils.recoverMaterials(context, selectList, null);
    }

    public boolean isEdit() {
        return editMode;
    }

    @Override
    public void onRightClick() {
        // Edit mode cannot be entered before the adapter exists or while the grid is empty.
        if (gridAdapter == null || gridAdapter.getCount() == 0) {
            return;
        }
        // The adapter is redrawn right after the flag flips. The right button's label swaps
        // between "取消" while editing and "选择" otherwise.
        editMode = !editMode;
        gridAdapter.notifyDataSetChanged();
        if (editMode) {
            setTitle("取消");
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            setTitle("选择");
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery registered in initActivity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object data) {
        // Any delete, recover or move reloads the whole list from the start. Edit mode and the
        // bottom bar are left as they are.
        if (data instanceof DeleteEvent || data instanceof RecoverEvent || data instanceof MoveEvent) {
            initData();
        }
    }

}
