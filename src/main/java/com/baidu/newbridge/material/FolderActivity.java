/*
 * Shows the material folders in a paged three-column grid so that the items whose ids came in the
 * intent can be moved into one of them. Tapping a folder opens the move dialog, whose callback
 * finishes this page. Each page is fetched with MaterialRequest.listMaterials for "folder" and
 * regrouped into rows of three by splitIntoLines before it reaches FolderGridAdapter. The create
 * button stays hidden until a page loads, and a folder created through its dialog triggers
 * initData, which calls retry on the list. With no ids, initActivity sets nothing up and initData
 * does nothing.
 */
package com.baidu.newbridge.material;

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
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.material.adapter.FolderGridAdapter;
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
 * 文件夹管理页面
 */

public class FolderActivity extends LoadingBaseActivity {

    /**
     * Intent key for the ids of the items being moved; the value goes unchanged to the move
     * dialog.
     */
    public static final String INTENT_IDS = "ids";

    public PageListView pageListView;
    public String ids;
    public TextView createFileView;
    public MaterialRequest materialRequest;

    @Override
    public int getStatusBarColorResId() {
        return com.baidu.hybrid.R.color.white;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_material_folder;
    }

    @Override
    public void initActivity() {
        setSubtitle("移动至");
        setTitleBarBackground(com.baidu.hybrid.R.color.white);
        titleBar.hideBottomLine();
        // Without ids the page stays empty: no request, list or button is set up and those fields
        // stay null, which is why initData checks pageListView.
        ids = getStringParam(INTENT_IDS);
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        materialRequest = new MaterialRequest(context);
        pageListView = findViewById(R.id.list_view);
        createFileView = findViewById(R.id.create_file);
        pageListView.setLoadingSize(R.drawable.icon_material_folder_empty, ScreenUtil.dp2px(80.0F), ScreenUtil.dp2px(80.0F));
        pageListView.setEmptyText("暂无素材文件夹", "请创建文件夹后操作");
        pageListView.setPageListAdapter(new IPageListAdapter<MaterialLineModel>() {
            @Override
            public void loadPage(int page, final OnPageDataListener listener) {
                materialRequest.listMaterials("folder", "", page, new NetworkRequestCallBack<MaterialModel>() {
                    @Override
                    public void onSuccess(MaterialModel materialModel) {
                        if (materialModel != null) {
                            MaterialDataModel dataModel = new MaterialDataModel();
                            // The item count is given the raw item list before regrouping, because
                            // the list handed to the adapter holds rows of up to three items, not
                            // single items.
                            dataModel.setItemCount(materialModel.getList());
                            dataModel.setPage(materialModel.getPage());
                            dataModel.setTotal(materialModel.getTotal());
                            dataModel.setSize(materialModel.getSize());
                            dataModel.setList(splitIntoLines(materialModel.getList()));
                            listener.onLoadSuccess(dataModel);
                            // The create button stays hidden while no page has loaded
                            // successfully.
                            createFileView.setVisibility(View.VISIBLE);
                        } else {
                            // A null model is still reported as a successful load with no data,
                            // not as a failure.
                            listener.onLoadSuccess(null);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Failures are reported with code -1 and the server message.
                        listener.onLoadFail(-1, msg);
                    }
                });
            }

            @Override
            public BridgeBaseAdapter<MaterialLineModel> createAdapter(List<MaterialLineModel> datas) {
                FolderGridAdapter gridAdapter = new FolderGridAdapter(context, datas);
                gridAdapter.setOnItemClickListener(data -> moveMaterial(data));
                return gridAdapter;
            }

            //移动到选中文件夹
            private void moveMaterial(MaterialItemModel itemModel) {
                // All selected ids move together into the tapped folder, and the callback given to
                // the dialog finishes this page.
                MaterialOperateUtils.showMoveDialog(context, ids, itemModel, () -> closePage());
            }

            private void closePage() {
                finish();
            }
        });
        createFileView.setOnClickListener(this::onCreateFileClick);
        createFileView.setVisibility(View.GONE);
    }


    @Override
    public void initData() {
        if (pageListView != null) {
            // Also called after a folder is created, so the new folder appears in the list.
            pageListView.retry();
        }
    }

    private void onCreateFileClick(View v) {
        showCreateFolderDialog();
    }

    //创建新文件夹
    public final void showCreateFolderDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle("新建文件夹");
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_material_create_folder, null);
        final EditText editText = view.findViewById(R.id.edit_text);
        TextView countText = view.findViewById(R.id.text_count);
        TextView errorText = view.findViewById(com.baidu.spswitch.R.id.error);
        // Caps the name at 20 characters. The subclass only adds a toast and leaves the actual
        // trimming to LengthFilter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Toasts when inserting, with no selection replaced, into text already at 20
                // characters, or when a single input longer than 20 arrives. Example: with 20
                // characters present, typing one more toasts and LengthFilter returns an empty
                // string; pasting 25 characters into an empty field toasts and the paste is cut to
                // 20.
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
                editText.setSelected(false);
                errorText.setVisibility(View.INVISIBLE);
                // Counts the trimmed text, so surrounding spaces are not counted: "ab  " shows
                // 2/20. Any edit also clears the error state left by a failed submit.
                countText.setText(editText.getText().toString().trim().length() + "/20");
            }
        });
        dialog.setCustomView(view);
        // Keeps the dialog open on button taps so an empty name can show its error in place; the
        // dialog is dismissed explicitly once the name passes.
        dialog.setDismissOnButtonClick(false);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                String name = editText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("文件夹名称不可为空");
                    editText.setSelected(true);
                    return;
                }
                dialog.dismiss();
                final AlertDialog progressDialog = ProgressLoading.createLoadingHintDialog(context, null, true);
                new MaterialRequest(context)
                        .createFolder(name, new NetworkRequestCallBack<UploadTokenModel>() {
                            @Override
                            public void onSuccess(UploadTokenModel uploadTokenModel) {
                                progressDialog.dismiss();
                                FolderActivity.this.initData();
                            }

                            @Override
                            public void onFail(String errMsg) {
                                // Drops everything from the first "(" onward, so a message "X(Y)"
                                // becomes "X". Only the ASCII parenthesis is matched.
                                if (!TextUtils.isEmpty(errMsg) && errMsg.contains("(")) {
                                    errMsg = errMsg.substring(0, errMsg.indexOf("("));
                                }
                                ToastUtil.showToast(errMsg);
                                // The dialog, dismissed before the request, is shown again with
                                // the typed name still in place and the server message beneath it.
                                dialog.show();
                                progressDialog.dismiss();
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(errMsg);
                                editText.setSelected(true);
                            }
                        });
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Groups items in order into rows of three, placing each into item1, item2 or item3 by its
     * index modulo 3. Example: seven items give three rows, [0,1,2], [3,4,5] and [6], with only
     * item1 set in the last row. An empty input gives an empty list.
     */
    public final List<MaterialLineModel> splitIntoLines(List<MaterialItemModel> itemModels) {
        if (ListUtil.isEmpty(itemModels)) {
            return new ArrayList<>();
        }
        int size = itemModels.size();
        MaterialLineModel item = null;
        List<MaterialLineModel> lineModels = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int column = i % 3;
            if (column == 0) {
                item = new MaterialLineModel();
                lineModels.add(item);
            }
            // This check always passes, because index 0 starts a row before any item is placed.
            if (item != null) {
                if (column == 0) {
                    item.setItem1(itemModels.get(i));
                } else if (column == 1) {
                    item.setItem2(itemModels.get(i));
                } else {
                    item.setItem3(itemModels.get(i));
                }
            }
        }
        return lineModels;
    }

}
