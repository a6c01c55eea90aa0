/*
 * Shows material folders as a paged grid with three folders per row, lets the user open a folder
 * or create one through a dialog, and in edit mode lets them select folders for a batch delete or
 * move. Each page comes from MaterialRequest.listMaterials with the host activity's search word,
 * is regrouped by groupItemsIntoLines, and is handed to PageListView, whose adapter is kept in
 * gridAdapter. Selection state lives in the line models: updateSelectCount reads it to relabel and
 * dim the confirm button, and onConfirmClick acts only when that button is fully opaque.
 * deleteMode, set by enterDeleteMode, picks the delete path over the move path. initView must run
 * before anything else, since every other method uses the views and request it assigns.
 */
package com.baidu.newbridge.material.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.fast.BaseFastFragmentView;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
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
import com.baidu.newbridge.material.adapter.FolderGridAdapter;
import com.baidu.newbridge.material.adapter.OnFolderItemClickListener;
import com.baidu.newbridge.material.model.MaterialDataModel;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.model.MaterialLineModel;
import com.baidu.newbridge.material.model.MaterialModel;
import com.baidu.newbridge.material.model.UploadTokenModel;
import com.baidu.newbridge.material.request.MaterialRequest;
import com.baidu.newbridge.material.utils.MaterialOperateUtils;
import com.baidu.newbridge.utils.function.ProgressLoading;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 素材中心--文件夹
 */
public class FolderView extends BaseFastFragmentView {

    /**
     * Request object used by loadPage to fetch each page of folders.
     */
    public MaterialRequest materialRequest;
    /**
     * 网格Adapter
     */
    public FolderGridAdapter gridAdapter;

    /**
     * 列表控件
     */
    public PageListView pageListView;

    /**
     * 底部按钮容器
     */
    public View bottomLayout;

    /**
     * 创建文件夹
     */
    public TextView createFileView;

    /**
     * 选择删除
     */
    public View selectLayout;
    /**
     * 选择全部
     */
    public ImageView selectAllView;
    /**
     * 确认按钮
     */
    public TextView confirmView;
    /**
     * 是否删除模式
     */
    public boolean deleteMode;

    @Override
    public int getLayoutId() {
        return R.layout.view_material_center_folder;
    }

    /**
     * The order matters: initListView attaches a click listener to createFileView, which initViews
     * must already have found, and initSelectViews assigns selectAllView and confirmView, which
     * updateSelectCount and onConfirmClick read.
     */
    @Override
    public void initView(BaseFragActivity activity) {
        materialRequest = new MaterialRequest(activity);
        initViews();
        initListView();
        initSelectViews();
    }

    public final void initViews() {
        materialRequest = new MaterialRequest(activity);
        bottomLayout = findView(R.id.bottom_layout);
        selectLayout = findView(R.id.select_layout);
        createFileView = findView(R.id.create_file);
    }

    public final void initListView() {
        pageListView = findView(R.id.page_list_view);
        // Sets the 80dp folder icon and the two-line text shown when the list has no folders.
        pageListView.setLoadingSize(R.drawable.icon_material_folder_empty, ScreenUtil.dp2px(80f), ScreenUtil.dp2px(80f));
        pageListView.setEmptyText("暂无素材文件夹", "请创建文件夹后操作");
        // gridAdapter is assigned only when PageListView calls createAdapter, so it stays null
        // until then; hasFolderData and updateBottomView check for that null.
        pageListView.setPageListAdapter(new IPageListAdapter<MaterialLineModel>() {
            @Override
            public BridgeBaseAdapter<MaterialLineModel> createAdapter(List<MaterialLineModel> list) {
                gridAdapter = new FolderGridAdapter(activity, list);
                gridAdapter.setOnItemClickListener(new OnFolderItemClickListener() {
                    @Override
                    public void onItemClick(MaterialItemModel model) {
                        onFolderClick(model);
                    }
                });
                return gridAdapter;
            }

            @Override
            public void loadPage(int pageIndex, final OnPageDataListener onPageDataListener) {
                // The search word stays empty unless the host is a MaterialActivity, so any other
                // host always lists all folders.
                String searchWord = "";
                if (activity instanceof MaterialActivity) {
                    searchWord = ((MaterialActivity) activity).getSearchWord();
                }
                materialRequest.listMaterials("folder", searchWord, pageIndex, new NetworkRequestCallBack<MaterialModel>() {
                    @Override
                    public void onSuccess(MaterialModel materialModel) {
                        if (materialModel != null) {
                            MaterialDataModel dataModel = new MaterialDataModel();
                            // The item count is given the flat server list, while setList below
                            // gets the grouped rows, so the paging figures refer to folders rather
                            // than rows.
                            dataModel.setItemCount(materialModel.getList());
                            dataModel.setPage(materialModel.getPage());
                            dataModel.setTotal(materialModel.getTotal());
                            dataModel.setSize(materialModel.getSize());
                            List<MaterialLineModel> materialLineModels = groupItemsIntoLines(materialModel.getList());
                            dataModel.setList(materialLineModels);
                            onPageDataListener.onLoadSuccess(dataModel);
                        } else {
                            // A null response is passed on as a success with no data, and
                            // PageListView decides how to display it.
                            onPageDataListener.onLoadSuccess(null);
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        // Every failure is reported with code -1 and the server message.
                        onPageDataListener.onLoadFail(-1, s);
                    }
                });


            }

            /**
             * 文件夹点击
             */
            private void onFolderClick(MaterialItemModel model) {
                // In edit mode a click does not navigate; it only recounts the selection so the
                // confirm label and the select-all state follow the tap. Otherwise the folder's id
                // and name are routed to the folderDetail page.
                if (gridAdapter.isEditMode()) {
                    // 编辑状态
                    updateSelectCount();
                } else {
                    BARouterModel barModel = new BARouterModel("material");
                    barModel.setPage("folderDetail");
                    barModel.addParams("id", model.getId());
                    barModel.addParams("name", model.getFileName());
                    BARouter.route(activity, barModel);
                }
            }
        });
        // Recounts after every data change, for example when another page of unselected folders
        // arrives, so the select-all state and the count stay correct.
        pageListView.setOnListAdapterListener(new OnListAdapterListener() {
            @Override
            public void onDataChanged(List<?> list) {
                updateSelectCount();
            }
        });
        createFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCreateFolderClick(view);
            }
        });
    }

    @Override
    public void reload() {
        // Resets the bottom bar to whatever mode the activity reports without redrawing the grid,
        // then retries only when no load is running, so two page requests never overlap.
        updateBottomView(false);
        if (!pageListView.isLoading()) {
            pageListView.retry();
        }
    }

    /**
     * 更新底部布局
     *
     * @param forceRefresh 是否强制刷新
     */
    public void updateBottomView(boolean forceRefresh) {
        // A host that is not a MaterialActivity is always treated as not editing, so it always
        // shows the create button.
        boolean isEdit = false;
        if (activity instanceof MaterialActivity) {
            isEdit = ((MaterialActivity) activity).isEdit();
        }
        if (!isEdit) {
            createFileView.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
        } else {
            createFileView.setVisibility(View.GONE);
            selectLayout.setVisibility(View.VISIBLE);
        }
        // A forced refresh redraws the grid items so they pick up the edit state; it is skipped
        // when no adapter exists yet.
        if (forceRefresh && gridAdapter != null) {
            // 更新UI状态
            gridAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 初始化选中操作
     */
    public final void initSelectViews() {
        selectAllView = findView(R.id.select_all);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectAllClick(v);
            }
        };
        selectAllView.setOnClickListener(onClickListener);
        // The select-all icon and its text label share one listener, so tapping either one toggles
        // the whole selection.
        findView(R.id.text_all).setOnClickListener(onClickListener);
        confirmView = findView(R.id.confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClick(view);
            }
        });
    }

    /**
     * 更新选择数
     */
    public final void updateSelectCount() {
        // Outside edit mode the selection bar is hidden, so there is nothing to update and the
        // adapter is not touched.
        if (selectLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // Totals are summed across all rows. Example: rows holding 3 and 2 folders, all selected,
        // give selectCount 5 and itemCount 5, so the label reads 批量删除(5) in delete mode and
        // select-all is shown as checked.
        int selectCount = 0;
        int itemCount = 0;
        // 获取选中数
        for (MaterialLineModel model : gridAdapter.getDataList()) {
            selectCount += model.selectCount();
            itemCount += model.itemCount();
        }
        if (deleteMode) {
            confirmView.setText("批量删除(" + selectCount + ")");
        } else {
            confirmView.setText("批量移动(" + selectCount + ")");
        }
        // With an empty grid both counts are 0, so select-all is shown as checked.
        if (selectCount == itemCount) {
            selectAllView.setSelected(true);
        } else {
            selectAllView.setSelected(false);
        }
        // The alpha value also serves as the enabled flag: onConfirmClick reads it back and
        // ignores clicks unless it is exactly 1.
        if (selectCount > 0) {
            confirmView.setAlpha(1);
        } else {
            confirmView.setAlpha(0.5f);
        }
    }

    /**
     * 全选
     */
    private void onSelectAllClick(View view) {
        for (MaterialLineModel model : gridAdapter.getDataList()) {
            // Every row is set to the opposite of the icon's current state; the icon itself is
            // only updated the next time updateSelectCount runs.
            model.setSelect(!selectAllView.isSelected());
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * 确认点击
     */
    private void onConfirmClick(View view) {
        // A faded button means nothing is selected, so the click does nothing.
        if (confirmView.getAlpha() != 1) {
            return;
        }
        List<MaterialItemModel> list = new ArrayList<>();
        // Gathers the selected folders from every row, in grid order.
        for (MaterialLineModel lineModel : gridAdapter.getDataList()) {
            lineModel.addSelectToList(list);
        }
        if (deleteMode) {
            // 删除
            MaterialOperateUtils.deleteMaterials(activity, "folder", list, null);
        } else {
            // 移动
            StringBuilder builder = new StringBuilder();
            // Joins the ids with commas, for example ids 7 and 9 become "7,9", and passes them as
            // "ids" to the "folder" route page.
            for (MaterialItemModel itemModel : list) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(itemModel.getId());
            }
            BARouterModel barModel = new BARouterModel("material");
            barModel.addParams("ids", builder.toString());
            barModel.setPage("folder");
            BARouter.route(activity, barModel);
        }
    }

    /**
     * 创建文件夹
     */
    private void onCreateFolderClick(View view) {
        showCreateFolderDialog();
    }

    /**
     * 创建文件夹弹窗
     */
    public final void showCreateFolderDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle("新建文件夹");
        // 设置自定义View
        View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_material_create_folder, null);
        final EditText editText = (EditText) customView.findViewById(R.id.edit_text);
        final TextView countText = (TextView) customView.findViewById(R.id.text_count);
        final TextView errorView = (TextView) customView.findViewById(com.baidu.spswitch.R.id.error);
        // The length filter caps the name at 20 characters. The toast appears when text is
        // inserted at a cursor in an already full field (dstart == dend) or when a pasted source
        // is longer than 20. A deletion replaces a non-empty range, so it never triggers the
        // toast.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 删除的时候不弹
                if ((dest.length() >= 20 && dstart == dend) || source.length() > 20) {
                    ToastUtil.showToast("文件夹名称最大20个字符");
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error state and refreshes the counter, for example "7/20"
                // after seven characters.
                editText.setSelected(false);
                errorView.setVisibility(View.INVISIBLE);
                countText.setText(editText.getText().length() + "/20");
            }
        });
        dialog.setCustomView(customView);
        // The dialog stays open when a button is pressed, so validation errors can be shown inside
        // it instead of closing it.
        dialog.setDismissOnButtonClick(false);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The name is trimmed first, so a name of only spaces counts as empty.
                final String folderName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(folderName)) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText("文件夹名称不可为空");
                    editText.setSelected(true);
                } else if (folderName.length() > 20) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText("文件夹名称最大20个字符");
                    editText.setSelected(true);
                } else {
                    // The input dialog is hidden and a loading dialog is shown while the create
                    // request runs.
                    dialog.dismiss();
                    final AlertDialog loadingDialog = ProgressLoading.createLoadingHintDialog(activity, null, true);
                    new MaterialRequest(activity).createFolder(folderName, new NetworkRequestCallBack<UploadTokenModel>() {
                        @Override
                        public void onSuccess(UploadTokenModel uploadTokenModel) {
                            loadingDialog.dismiss();
                            // Reloads the list so the new folder appears.
                            reload();
                        }

                        @Override
                        public void onFail(String s) {
                            // Cuts the message at its first "(", so "abc(12)" becomes "abc"; a
                            // message without "(" is shown unchanged.
                            if (!TextUtils.isEmpty(s) && s.contains("(")) {
                                // 如果有括号去掉后面内容
                                s = s.substring(0, s.indexOf("("));
                            }
                            ToastUtil.showToast(s);
                            // Shows the input dialog again with the typed name still in the field
                            // and the error under it, so the user can correct the name and try
                            // again.
                            dialog.show();
                            loadingDialog.dismiss();
                            errorView.setVisibility(View.VISIBLE);
                            errorView.setText(s);
                            editText.setSelected(true);
                        }
                    });
                }
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }


    /**
     * 素材列表扁平数据，需要处理成3列的数据
     */
    public final List<MaterialLineModel> groupItemsIntoLines(List<MaterialItemModel> materialModels) {
        // Null or empty input yields a new empty list.
        if (ListUtil.isEmpty(materialModels)) {
            return new ArrayList<MaterialLineModel>();
        }
        List<MaterialLineModel> result = new ArrayList<>();
        MaterialLineModel lineModel = null;
        // i % 3 picks the slot, and a new row starts at every index 0. Example: 7 folders give
        // rows [0,1,2], [3,4,5] and [6]; the last row has only item1 filled.
        for (int i = 0, size = materialModels.size(); i < size; ++i) {
            int index = i % 3;
            if (index == 0) {
                lineModel = new MaterialLineModel();
                result.add(lineModel);
            }
            if (lineModel != null) {
                if (index == 0) {
                    lineModel.setItem1(materialModels.get(i));
                } else if (index == 1) {
                    lineModel.setItem2(materialModels.get(i));
                } else {
                    lineModel.setItem3(materialModels.get(i));
                }
            }
        }
        return result;
    }

    /**
     * 进入删除模式
     */
    public boolean enterDeleteMode() {
        // The flag is set before the data check, so it stays true even when this method returns
        // false because there are no folders.
        deleteMode = true;
        return hasFolderData();
    }

    /**
     * 移动判断当前是否允许操作
     */
    public boolean onMoveNotSupported() {
        // Folders can never be moved: this always shows the toast and returns false.
        ToastUtil.showToast("文件夹不支持移动");
        return false;
    }

    /**
     * 判断当前是否有文件夹
     */
    public final boolean hasFolderData() {
        // Returns false after a toast when no adapter exists yet or it holds no rows; otherwise it
        // switches the bottom bar and forces the grid to redraw.
        if (gridAdapter == null || ListUtil.isEmpty(gridAdapter.getDataList())) {
            ToastUtil.showToast("暂无文件夹");
            return false;
        }
        updateBottomView(true);
        return true;
    }
}
