/*
 * Shows a folder's pictures as a paged grid of four-picture rows. It lets the user upload new
 * pictures by camera or gallery, and select existing ones to delete or move in a batch. initView
 * wires the views. The page list then calls loadPage, which queries the server with the tag,
 * search word and folderId, regroups the page with groupIntoLines and hands it to the
 * PicGridAdapter built in createAdapter. deleteMode, set by enterDeleteMode or enterMoveMode,
 * picks both the confirm label and the confirm action, while pageLoaded lets a load-more that
 * arrives mid-load run once that load ends.
 */
package com.baidu.newbridge.material.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.fast.BaseFastFragmentView;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnListAdapterListener;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.material.MaterialActivity;
import com.baidu.newbridge.material.adapter.PicGridAdapter;
import com.baidu.newbridge.material.model.MaterialDataModel;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.model.MaterialLineModel;
import com.baidu.newbridge.material.model.MaterialModel;
import com.baidu.newbridge.material.request.MaterialRequest;
import com.baidu.newbridge.material.upload.UploadManager;
import com.baidu.newbridge.material.utils.MaterialOperateUtils;
import com.baidu.newbridge.material.utils.RenameEvent;
import com.baidu.newbridge.utils.function.PhotoUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class PicView extends BaseFastFragmentView {

    /**
     * Stays null until the page list calls createAdapter, so code that reads it before the first
     * load must check for null.
     */
    public PicGridAdapter adapter;
    public MaterialRequest request;
    /**
     * Must be set through setFolderId before initView runs, because initViews reads it once to
     * decide whether the tip is hidden.
     */
    public String folderId;
    /**
     * True after enterDeleteMode and false after enterMoveMode; it selects both the confirm button
     * text and what onConfirmClick does.
     */
    public boolean deleteMode;
    /**
     * Optional outside hook, told of every load result after the page list itself has been told.
     */
    public NetworkRequestCallBack callBack;
    // set when a load-more was requested while the list was still loading
    public boolean pageLoaded;
    public View tipLayout;
    public View addLayout;
    public View bottomLayout;
    public View selectLayout;
    public ImageView selectAllView;
    public TextView confirmText;
    public PageListView pageListView;

    @Override
    public int getLayoutId() {
        return R.layout.view_material_center_pic;
    }

    @Override
    public void initView(BaseFragActivity activity) {
        initViews();
        initTipClose();
        initCameraButton();
        initPictureButton();
        initSelectAll();
    }

    @Override
    public void reload() {
        // Resets the add/select bars without redrawing the list, because retry reloads the data
        // anyway.
        refreshEditState(false);
        // Skips retry while a load is running, so an in-flight request is not restarted.
        if (!pageListView.isLoading()) {
            pageListView.retry();
        }
    }

    public final void initViews() {
        // The request is built before initGridView, because loadPage uses it.
        request = new MaterialRequest(activity);
        tipLayout = findView(R.id.tip);
        addLayout = findView(R.id.add_layout);
        bottomLayout = findView(R.id.bottom_layout);
        selectLayout = findView(R.id.select_layout);
        initGridView();
        // A non-empty folderId means a sub-folder is shown, so the tip is hidden from the start.
        if (!TextUtils.isEmpty(folderId)) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    public final void initGridView() {
        pageListView = findView(R.id.grid_view);
        pageListView.setHeaderConfigEnabled(true);
        pageListView.setLoadingSize(R.drawable.icon_no_data_material,
                ScreenUtil.dp2px(80.0F), ScreenUtil.dp2px(80.0F));
        pageListView.setEmptyText(null, "暂无素材内容");
        pageListView.setOnListAdapterListener(new OnListAdapterListener() {
            @Override
            public void onDataChanged(List<?> list) {
                // Keeps the confirm label and the select-all state in step whenever the list data
                // changes.
                updateSelectionInfo();
            }
        });
        pageListView.setPageListAdapter(new IPageListAdapter<MaterialLineModel>() {

            @Override
            public void loadPage(final int page, final OnPageDataListener listener) {
                String word = "";
                // The search word is only available when the host is a MaterialActivity; otherwise
                // every item is queried.
                if (activity instanceof MaterialActivity) {
                    word = ((MaterialActivity) activity).getSearchWord();
                }
                request.queryMaterials(getTag(), word, page, "", folderId, new NetworkRequestCallBack<MaterialModel>() {
                    @Override
                    public void onSuccess(MaterialModel model) {
                        if (model != null) {
                            MaterialDataModel dataModel = new MaterialDataModel();
                            // Paging fields are copied from the raw item list, while the list
                            // handed on holds rows, so 10 items arrive as 3 rows but still count
                            // as 10.
                            dataModel.setItemCount(model.getList());
                            dataModel.setPage(model.getPage());
                            dataModel.setTotal(model.getTotal());
                            dataModel.setSize(model.getSize());
                            dataModel.setList(groupIntoLines(model.getList()));
                            listener.onLoadSuccess(dataModel);
                        } else {
                            // A null response is still passed on as a success, so the page list
                            // leaves its loading state.
                            listener.onLoadSuccess(null);
                        }
                        if (callBack != null) {
                            callBack.onSuccess(model);
                        }
                        // Replays a load-more that was queued while this page was loading,
                        // clearing the flag first so loadNextPage does not return at once.
                        if (pageLoaded) {
                            pageLoaded = false;
                            loadNextPage();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // Drops any queued load-more, so a failed page does not chain into the
                        // next one.
                        pageLoaded = false;
                        listener.onLoadFail(-1, error);
                        if (callBack != null) {
                            callBack.onFail(error);
                        }
                    }
                });
            }

            @Override
            public BridgeBaseAdapter<MaterialLineModel> createAdapter(List<MaterialLineModel> list) {
                adapter = new PicGridAdapter(activity, list);
                // Each item tap only recounts the selection; the adapter itself keeps the selected
                // flags on the line models.
                adapter.setOnItemClickListener(view -> refreshSelection(view));
                return adapter;
            }
        });
    }

    public final void initCameraButton() {
        findView(R.id.camera).setOnClickListener(this::onCameraClick);
    }

    private void onCameraClick(View v) {
        PhotoUtils.openCamera(activity, this::onUploadPhotoResult);
    }

    private void onUploadPhotoResult(int resultCode, Intent intent) {
        // A cancelled camera or a missing result intent uploads nothing.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String path = intent.getStringExtra("INTENT_IMAGE_URL");
            // Uploads go into the current folderId, and the upload page then opens to show
            // progress.
            UploadManager.getInstance().uploadFileWithRemark(path, folderId);
            BARouterModel routerModel = new BARouterModel("material");
            routerModel.setPage("upload");
            BARouter.route(activity, routerModel);
        }
    }

    public final void initPictureButton() {
        findView(R.id.picture).setOnClickListener(this::onPictureClick);
    }

    private void onPictureClick(View v) {
        BARouterModel routerModel = new BARouterModel("picture");
        // Asks the picker for several images, which come back as a path list in
        // onPickPicturesResult.
        routerModel.addParams("INTENT_MULTIPLE", true);
        BARouter.routeForResult(activity, routerModel, this::onPickPicturesResult);
    }

    private void onPickPicturesResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ArrayList<String> list = intent.getStringArrayListExtra("INTENT_IMAGE_PATHS");
            UploadManager.getInstance().uploadFilesWithRemark(list, folderId);
            BARouterModel routerModel = new BARouterModel("material");
            routerModel.setPage("upload");
            BARouter.route(activity, routerModel);
        }
    }

    public final void initTipClose() {
        findView(R.id.tip_close).setOnClickListener(this::onTipCloseClick);
    }

    private void onTipCloseClick(View v) {
        tipLayout.setVisibility(View.GONE);
    }

    public final void initSelectAll() {
        selectAllView = findView(R.id.select_all);
        // The checkbox and its label share one listener, so tapping either toggles the same state.
        View.OnClickListener listener = this::onSelectAllClick;
        selectAllView.setOnClickListener(listener);
        findView(R.id.text_all).setOnClickListener(listener);
        confirmText = findView(R.id.confirm);
        confirmText.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View v) {
        // updateSelectionInfo dims the button to 0.5 when nothing is selected, so that alpha marks
        // the button as off.
        if (confirmText.getAlpha() != 1) {
            return;
        }
        List<MaterialLineModel> list = adapter.getDataList();
        List<MaterialItemModel> deleteList = new ArrayList<>();
        for (MaterialLineModel line : list) {
            // Each row appends its selected items, so the list keeps grid order.
            line.addSelectToList(deleteList);
        }
        if (deleteMode) {
            // The "pic" type tells the delete helper what kind of material these are.
            MaterialOperateUtils.deleteMaterials(activity, "pic", deleteList, null);
        } else {
            // Joins the ids with commas for the folder picker, e.g. ids a, b, c become "a,b,c".
            StringBuilder builder = new StringBuilder();
            for (MaterialItemModel item : deleteList) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(item.getId());
            }
            BARouterModel routerModel = new BARouterModel("material");
            routerModel.addParams("ids", builder.toString());
            routerModel.setPage("folder");
            BARouter.route(activity, routerModel);
        }
    }

    private void onSelectAllClick(View v) {
        List<MaterialLineModel> list = adapter.getDataList();
        for (MaterialLineModel line : list) {
            // Uses the checkbox's current state as a toggle: if it shows all selected, every row
            // is cleared; otherwise every row is selected.
            line.setSelect(!selectAllView.isSelected());
        }
        adapter.notifyDataSetChanged();
    }

    private void refreshSelection(View view) {
        updateSelectionInfo();
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    // splits the items into rows of four
    public final List<MaterialLineModel> groupIntoLines(List<MaterialItemModel> list) {
        // A null or empty page gives an empty row list, not null.
        if (ListUtil.isEmpty(list)) {
            return new ArrayList<>();
        }
        int count = list.size();
        List<MaterialLineModel> lines = new ArrayList<>();
        MaterialLineModel lineModel = null;
        for (int i = 0; i < count; i++) {
            // Item i goes in slot i % 4 of the current row. With 10 items, i = 0, 4 and 8 open new
            // rows, so there are 3 rows and the last holds items 8 and 9 in slots 1 and 2.
            int rowIndex = i % 4;
            if (rowIndex == 0) {
                lineModel = new MaterialLineModel();
                lines.add(lineModel);
            }
            if (rowIndex == 0 && lineModel != null) {
                lineModel.setItem1(list.get(i));
            } else if (rowIndex == 1 && lineModel != null) {
                lineModel.setItem2(list.get(i));
            } else if (rowIndex == 2 && lineModel != null) {
                lineModel.setItem3(list.get(i));
            } else if (rowIndex == 3 && lineModel != null) {
                lineModel.setItem4(list.get(i));
            }
        }
        return lines;
    }

    public boolean enterDeleteMode() {
        // The mode is set before the bars refresh, so the redrawn list and label already use it.
        deleteMode = true;
        return showSelectionIfHasData();
    }

    public boolean enterMoveMode() {
        deleteMode = false;
        return showSelectionIfHasData();
    }

    public final boolean showSelectionIfHasData() {
        // adapter is null until the first page has built it, so before any load this shows the
        // toast and returns false.
        if (adapter != null && !ListUtil.isEmpty(adapter.getDataList())) {
            refreshEditState(true);
            return true;
        }
        ToastUtil.showToast("暂无素材");
        return false;
    }

    public final void updateSelectionInfo() {
        // Does nothing unless the selection bar is shown, that is, in edit mode.
        if (selectLayout.getVisibility() == View.VISIBLE) {
            int selectCount = 0;
            int count = 0;
            for (MaterialLineModel line : adapter.getDataList()) {
                // Totals across all rows, e.g. 3 selected of 10 items in delete mode gives
                // "批量删除(3)", select-all off and full alpha.
                selectCount += line.selectCount();
                count += line.itemCount();
            }
            if (deleteMode) {
                confirmText.setText("批量删除(" + selectCount + ")");
            } else {
                confirmText.setText("批量移动(" + selectCount + ")");
            }
            // Select-all shows checked only when every loaded item is selected.
            if (selectCount == count) {
                selectAllView.setSelected(true);
            } else {
                selectAllView.setSelected(false);
            }
            confirmText.setAlpha(selectCount > 0 ? 1 : 0.5f);
        }
    }

    // an upload has finished: the pictures load again from the first page, where the new file lies
    public void onUploadFinish() {
        // Unlike reload, this neither checks for a running load nor changes the bars.
        pageListView.retry();
    }

    // loads the next page now, or once the running load has finished
    public void loadNextPage() {
        // A load-more is already queued, so a second request adds nothing.
        if (pageLoaded) {
            return;
        }
        if (!pageListView.isLoading()) {
            // With no load running, the next page is requested now; otherwise the flag queues it
            // for loadPage's success path.
            pageListView.setLoadMore(true);
        } else {
            pageLoaded = true;
        }
    }

    public void refreshEditState(boolean refreshList) {
        // The add bar is shown unless the host is a MaterialActivity in edit mode, in which case
        // the selection bar replaces it.
        boolean editState = true;
        if (activity instanceof MaterialActivity) {
            editState = !((MaterialActivity) activity).isEdit();
        }
        if (editState) {
            addLayout.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
        } else {
            addLayout.setVisibility(View.GONE);
            selectLayout.setVisibility(View.VISIBLE);
        }
        // Only redraws when asked, and only once an adapter exists.
        if (refreshList && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean onFileRenamed(RenameEvent event) {
        if (event == null) {
            return false;
        }
        // Expects the adapter to exist. It stops at the first row whose rename accepts the event
        // and redraws once, returning whether any row matched.
        for (int i = 0; i < adapter.getDataList().size(); i++) {
            MaterialLineModel model = adapter.getDataList().get(i);
            if (model.rename(event)) {
                adapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }
}
