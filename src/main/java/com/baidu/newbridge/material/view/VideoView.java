/*
 * Drives the video tab of the material screen: success, review and fail lists, an add bar for
 * recording or picking videos, and a select bar for bulk delete or move. Only one list is visible
 * at a time, and every action uses that visibility to find the current adapter. Edit mode is read
 * from the host MaterialActivity; while it is on, tabs cannot be switched and the select bar
 * replaces the add bar. Bulk actions start with startDeleteMode or startMoveMode, which set
 * deleteMode. updateSelectState keeps the counter and the select-all icon in step, and
 * onConfirmClick applies the chosen action to the selected items.
 */
package com.baidu.newbridge.material.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.fast.BaseFastFragmentView;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.OnListAdapterListener;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.material.MaterialActivity;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.model.MaterialLineModel;
import com.baidu.newbridge.material.upload.UploadManager;
import com.baidu.newbridge.material.utils.MaterialOperateUtils;
import com.baidu.newbridge.material.utils.RenameEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片、视频view
 */
public class VideoView extends BaseFastFragmentView {

    private View addLayout;
    private View bottomLayout;
    private View tipLayout;
    private VideoGridView successGrid;
    private VideoGridView reviewGrid;
    private VideoListView failGrid;
    private TextView failTab;
    private TextView successTab;
    private TextView reviewTab;
    /**
     * True for bulk delete, false for bulk move; updateSelectState reads it for the button label
     * and onConfirmClick for the action.
     */
    private boolean deleteMode;
    private View selectLayout;
    private ImageView selectAllView;
    /**
     * Its alpha doubles as the enabled flag: 1 when at least one item is selected, 0.5 otherwise.
     */
    private TextView confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.view_material_center_video;
    }

    @Override
    public void initView(BaseFragActivity activity) {
        // initViews selects the first tab, which starts loading the success grid right away; the
        // select-all and confirm views are looked up last.
        initViews();
        initTipClose();
        initCameraButton();
        initPictureButton();
        initSelectAll();
    }

    @Override
    public void reload() {
        // 刷新底部栏，并重新加载当前可见且未在加载中的列表
        updateBottomBar(false);
        // Since only one list is visible, at most one retry happens. A visible list that is
        // already loading is left alone, and the hidden ones fail their visibility check.
        if (successGrid != null && successGrid.getVisibility() == View.VISIBLE && !successGrid.isLoading()) {
            successGrid.retry();
        } else if (failGrid != null && failGrid.getVisibility() == View.VISIBLE && !failGrid.isLoading()) {
            failGrid.retry();
        } else if (reviewGrid != null && reviewGrid.getVisibility() == View.VISIBLE && !reviewGrid.isLoading()) {
            reviewGrid.retry();
        }
    }

    private void initViews() {
        tipLayout = findView(R.id.tip_layout);
        initTabs();
    }

    private void initTipClose() {
        findView(R.id.tip_close).setOnClickListener(this::onTipCloseClick);
    }

    private void onTipCloseClick(View view) {
        tipLayout.setVisibility(View.GONE);
    }

    //初始化拍照按钮
    private void initCameraButton() {
        findView(R.id.camera).setOnClickListener(this::onCameraClick);
    }

    //初始化tab
    private void initTabs() {
        addLayout = findView(R.id.add_layout);
        bottomLayout = findView(R.id.bottom_layout);
        selectLayout = findView(R.id.select_layout);
        successGrid = findView(R.id.grid_success);
        reviewGrid = findView(R.id.grid_review);
        failGrid = findView(R.id.grid_fail);
        successTab = findView(R.id.success);
        reviewTab = findView(R.id.review);
        failTab = findView(R.id.fail);
        // Types are set before selectTab(0), so the first load of each grid already carries its
        // type; the fail list has its type fixed inside VideoListView.
        successGrid.setType("2");
        reviewGrid.setType("1");
        selectTab(0);
        successTab.setOnClickListener(this::onSuccessTabClick);
        reviewTab.setOnClickListener(this::onReviewTabClick);
        failTab.setOnClickListener(this::onFailTabClick);
        // Any data change in any list recomputes the selected count and the select-all state.
        OnListAdapterListener listAdapterListener = new OnListAdapterListener() {
            @Override
            public void onDataChanged(List<?> arr) {
                updateSelectState();
            }
        };
        successGrid.setOnListAdapterListener(listAdapterListener);
        failGrid.setOnListAdapterListener(listAdapterListener);
        reviewGrid.setOnListAdapterListener(listAdapterListener);

        // Item taps in any list only recount the selection, through onSelectChanged.
        View.OnClickListener clickListener = v -> onSelectChanged(v);
        successGrid.setOnSelectListener(clickListener);
        failGrid.setOnSelectListener(clickListener);
        reviewGrid.setOnSelectListener(clickListener);
    }

    //初始化图片选择上传按钮
    private void initPictureButton() {
        findView(R.id.picture).setOnClickListener(this::onPictureClick);
    }

    //初始化全选按钮
    private void initSelectAll() {
        selectAllView = findView(R.id.select_all);
        View.OnClickListener clickListener = v -> onSelectAllClick(v);
        selectAllView.setOnClickListener(clickListener);
        // The icon and its label share one listener, so tapping either toggles select-all.
        findView(R.id.text_all).setOnClickListener(clickListener);
        confirmButton = findView(R.id.confirm);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    /**
     * Index 0 shows the success grid, 1 the review grid, and any other value the fail list. Each
     * branch makes the chosen list visible before retrying it. Hiding the other grids makes
     * VideoGridView drop their in-flight responses.
     */
    private void selectTab(int index) {
        successTab.setSelected(index == 0);
        reviewTab.setSelected(index == 1);
        failTab.setSelected(index == 2);
        if (index == 0) {
            successGrid.setVisibility(View.VISIBLE);
            successGrid.retry();
            reviewGrid.setVisibility(View.GONE);
            failGrid.setVisibility(View.GONE);
        } else if (index == 1) {
            successGrid.setVisibility(View.GONE);
            reviewGrid.setVisibility(View.VISIBLE);
            reviewGrid.retry();
            failGrid.setVisibility(View.GONE);
        } else {
            successGrid.setVisibility(View.GONE);
            reviewGrid.setVisibility(View.GONE);
            failGrid.setVisibility(View.VISIBLE);
            failGrid.retry();
        }
    }

    private void onCameraClick(View view) {
        BARouterModel model = new BARouterModel("camera");
        // Asks the camera route for video; the callback below handles the result.
        model.addParams("INTENT_VIDEO", true);
        BARouter.routeForResult(activity, model, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Null data returns before the result code is checked. On RESULT_OK the recorded
                // file is uploaded and the upload page opens.
                if (null == data) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    String url = data.getStringExtra("INTENT_IMAGE_URL");
                    UploadManager.getInstance().uploadFile(url);
                    BARouterModel jump = new BARouterModel("material");
                    jump.setPage("upload");
                    BARouter.route(activity, jump);
                }
            }
        });

    }

    //选中tab
    private void onSuccessTabClick(View view) {
        // Tabs stay locked while the activity is in edit mode, and the user gets a toast instead.
        if (isEditMode()) {
            ToastUtil.showToast("请先退出编辑状态");
            return;
        }
        selectTab(0);
    }

    //选中tab
    private void onReviewTabClick(View view) {
        if (isEditMode()) {
            ToastUtil.showToast("请先退出编辑状态");
            return;
        }
        selectTab(1);
    }

    //选中tab
    private void onFailTabClick(View view) {
        if (isEditMode()) {
            ToastUtil.showToast("请先退出编辑状态");
            return;
        }
        selectTab(2);
    }

    /**
     * 是否是编辑模式
     */
    private boolean isEditMode() {
        // Outside a MaterialActivity the view never enters edit mode.
        if (activity instanceof MaterialActivity) {
            return ((MaterialActivity) activity).isEdit();
        }
        return false;
    }

    private void onSelectChanged(View view) {
        updateSelectState();
    }

    private void onImagesPicked(int resultCode, Intent data) {
        // Any result other than RESULT_OK, or null data, uploads nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (null == data) {
                return;
            }
            // All picked paths go to UploadManager in one call, then the upload page opens.
            ArrayList<String> selectedFileNames = data.getStringArrayListExtra("INTENT_IMAGE_PATHS");
            final UploadManager uploadManager = UploadManager.getInstance();
            uploadManager.uploadFiles(selectedFileNames);
            BARouterModel jump = new BARouterModel("material");
            jump.setPage("upload");
            BARouter.route(activity, jump);
        }
    }

    private void onPictureClick(View view) {
        BARouterModel model = new BARouterModel("picture");
        // Allows picking several files and includes videos; onImagesPicked handles the result.
        model.addParams("INTENT_MULTIPLE", true);
        model.addParams("INTENT_VIDEO", true);
        BARouter.routeForResult(activity, model, (resultCode, data) -> onImagesPicked(resultCode, data));
    }


    /**
     * Sets every item to the opposite of the current select-all icon state: a selected icon clears
     * all items, and an unselected one selects them all. The icon itself is not changed here.
     */
    private void onSelectAllClick(View view) {
        BridgeBaseAdapter adapter = getCurrentAdapter();
        if (adapter == null) {
            return;
        }
        for (int index = 0; index < adapter.getCount(); index++) {
            Object obj = adapter.getItem(index);
            if (obj instanceof MaterialLineModel) {
                ((MaterialLineModel) obj).setSelect(!selectAllView.isSelected());
            } else if (obj instanceof MaterialItemModel) {
                ((MaterialItemModel) obj).setSelect(!selectAllView.isSelected());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onConfirmClick(View view) {
        BridgeBaseAdapter adapter = getCurrentAdapter();
        // A half-transparent button means nothing is selected, and a missing adapter means there
        // is nothing to act on.
        if (confirmButton.getAlpha() != 1f || adapter == null) {
            return;
        }
        List<MaterialItemModel> list = new ArrayList<>();
        for (int index = 0; index < adapter.getCount(); index++) {
            Object obj = adapter.getItem(index);
            // Line rows add their own selected items to the list; single items are added only when
            // selected.
            if (obj instanceof MaterialLineModel) {
                ((MaterialLineModel) obj).addSelectToList(list);
                continue;
            }
            if (obj instanceof MaterialItemModel) {
                MaterialItemModel model = (MaterialItemModel) obj;
                if (model.isSelect()) {
                    list.add(model);
                }
            }
        }
        if (deleteMode) {
            MaterialOperateUtils.deleteMaterials(activity, "video", list, null);
        } else {
            // Selected ids are joined with commas for the folder page, so ids "a" and "b" give
            // "a,b".
            StringBuilder idBuild = new StringBuilder();
            for (MaterialItemModel item : list) {
                if (idBuild.length() > 0) {
                    idBuild.append(",");
                }
                idBuild.append(item.getId());
            }
            BARouterModel model = new BARouterModel("material");
            model.addParams("ids", idBuild.toString());
            model.setPage("folder");
            BARouter.route(activity, model);
        }
    }

    /**
     * Checks the success, fail, then review list. Returns null when no list is visible or the
     * visible list has not built its adapter yet.
     */
    private BridgeBaseAdapter getCurrentAdapter() {
        BridgeBaseAdapter adapter;
        if (successGrid.getVisibility() == View.VISIBLE) {
            adapter = successGrid.getAdapter();
        } else if (failGrid.getVisibility() == View.VISIBLE) {
            adapter = failGrid.getAdapter();
        } else if (reviewGrid.getVisibility() == View.VISIBLE) {
            adapter = reviewGrid.getAdapter();
        } else {
            adapter = null;
        }
        return adapter;
    }

    /**
     * 修改底部按钮状态
     */
    public void updateBottomBar(boolean deleteMode) {
        // The add bar and the select bar swap according to the activity's edit state.
        if (!isEditMode()) {
            addLayout.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
        } else {
            addLayout.setVisibility(View.GONE);
            selectLayout.setVisibility(View.VISIBLE);
        }
        if (deleteMode) {
            BridgeBaseAdapter adapter = getCurrentAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void updateSelectState() {
        // Counts are only kept while the select bar is showing.
        if (selectLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        BridgeBaseAdapter adapter = getCurrentAdapter();
        if (adapter == null) {
            return;
        }
        int selectCount = 0;
        int allCount = 0;
        // Line rows contribute their item and selected counts, and single items count as one each.
        // Two lines with 4 and 2 items and 3 selected give allCount 6 and selectCount 3. The label
        // then shows 3, select-all is off and the button is enabled.
        for (int index = 0; index < adapter.getCount(); index++) {
            Object obj = adapter.getItem(index);
            if (obj instanceof MaterialLineModel) {
                MaterialLineModel model = (MaterialLineModel) obj;
                selectCount += model.selectCount();
                allCount += model.itemCount();
                continue;
            }
            if (obj instanceof MaterialItemModel) {
                allCount += 1;
                MaterialItemModel model = (MaterialItemModel) obj;
                if (model.isSelect()) {
                    selectCount += 1;
                }
            }
        }
        if (deleteMode) {
            confirmButton.setText("批量删除(" + selectCount + ")");
        } else {
            confirmButton.setText("批量移动(" + selectCount + ")");
        }
        // With an empty list both counts are 0, so the select-all icon turns on while the button
        // stays at 0.5.
        if (selectCount == allCount) {
            selectAllView.setSelected(true);
        } else {
            selectAllView.setSelected(false);
        }
        confirmButton.setAlpha(selectCount > 0 ? 1f : 0.5f);
    }

    /**
     * 开始删除模式
     */
    public boolean startDeleteMode() {
        // The mode is set before checkSelectable, which reads it.
        deleteMode = true;
        return checkSelectable();
    }

    /**
     * 开始移动模式
     */
    public boolean startMoveMode() {
        deleteMode = false;
        return checkSelectable();
    }

    /**
     * Review items can be moved but not deleted, and an empty or not yet loaded current list is
     * also refused. Otherwise updateBottomBar(true) updates the bars and redraws the current
     * adapter, and true is returned.
     */
    private boolean checkSelectable() {
        if (reviewGrid.getVisibility() == View.VISIBLE && deleteMode) {
            ToastUtil.showToast("审核中的素材不可删除");
            return false;
        }
        BridgeBaseAdapter adapter = getCurrentAdapter();
        if (adapter == null || ListUtil.isEmpty(adapter.getDataList())) {
            ToastUtil.showToast("暂无素材");
            return false;
        }
        updateBottomBar(true);
        return true;
    }

    /**
     * Has no effect while the review tab is hidden, since refreshData ignores hidden grids.
     */
    public void refreshReviewList() {
        reviewGrid.refreshData();
    }

    /**
     * 重命名通知
     */
    public boolean onRename(RenameEvent event) {
        // Only the visible list is searched, and the first match ends the search. Line rows apply
        // the rename themselves; a single item matches when its id equals event.getOldName() and
        // then takes the new name as its file name. Returns false for a null event, a missing
        // adapter or no match.
        BridgeBaseAdapter adapter = getCurrentAdapter();
        if (event == null || adapter == null) {
            return false;
        }
        for (int index = 0; index < adapter.getCount(); index++) {
            Object obj = adapter.getItem(index);
            if (obj instanceof MaterialLineModel) {
                if (((MaterialLineModel) obj).rename(event)) {
                    adapter.notifyDataSetChanged();
                    return true;
                }
            } else if (obj instanceof MaterialItemModel) {
                MaterialItemModel model = (MaterialItemModel) obj;
                if (StringUtil.isEqual(model.getId(), event.getOldName())) {
                    model.setFileName(event.getNewName());
                    adapter.notifyDataSetChanged();
                    return true;
                }
            }
        }
        return false;
    }
}
