/*
 * Shows video materials as a paged grid of four items per row, filtered by the host
 * MaterialActivity's search word and by a type value set from outside. Each page request goes
 * through MaterialRequest, and buildLineModels regroups a successful response into
 * MaterialLineModel rows before the paging listener gets them. Loads and refreshes share two
 * pieces of state. The view's visibility decides whether a response is applied, and refreshPending
 * queues one extra refresh when refreshData is called mid-load. For type "1", refreshes and
 * retries also show a dialog about the videos UploadManager reports as pending.
 */
package com.baidu.newbridge.material.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.material.MaterialActivity;
import com.baidu.newbridge.material.adapter.PicGridAdapter;
import com.baidu.newbridge.material.model.MaterialDataModel;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.model.MaterialLineModel;
import com.baidu.newbridge.material.model.MaterialModel;
import com.baidu.newbridge.material.request.MaterialRequest;
import com.baidu.newbridge.material.upload.UploadData;
import com.baidu.newbridge.material.upload.UploadManager;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片、视频网格view
 */
public class VideoGridView extends PageListView {

    private String type;
    private PicGridAdapter adapter;
    private MaterialRequest request;
    private View.OnClickListener onSelectListener;
    // 加载中收到刷新请求时置位，本次加载成功后再刷新一次
    private boolean refreshPending;
    /**
     * Kept so that a new upload tip first dismisses the previous dialog instead of stacking a
     * second one on top.
     */
    private CustomAlertDialog alertDialog;

    public VideoGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        request = new MaterialRequest(getContext());
        initPageAdapter();
    }

    private void initPageAdapter() {
        setHeaderConfigEnabled(true);
        setLoadingSize(R.drawable.icon_no_data_material, ScreenUtil.dp2px(80.0F), ScreenUtil.dp2px(80.0F));
        setEmptyText(null, "暂无素材内容");
        setPageListAdapter(new IPageListAdapter<MaterialLineModel>() {
            @Override
            public void loadPage(int pageIndex, OnPageDataListener listener) {
                // Stays empty unless the view sits inside a MaterialActivity, whose current search
                // word then filters the query.
                String searchWord = "";
                if (getContext() instanceof MaterialActivity) {
                    searchWord = ((MaterialActivity) getContext()).getSearchWord();
                }
                // Loads the requested page with the type from setType; until setType is called,
                // the type argument is null.
                request.queryMaterials("video", searchWord, pageIndex, type, "", new NetworkRequestCallBack<MaterialModel>() {
                    @Override
                    public void onSuccess(MaterialModel model) {
                        // A response that arrives after this grid was hidden is dropped without
                        // telling the listener, so the hidden grid keeps its old rows. The queued
                        // refresh flag is cleared first, so it never outlives this load.
                        boolean refreshQueued = refreshPending;
                        refreshPending = false;
                        if (getVisibility() != VISIBLE) {
                            return;
                        }
                        if (model != null) {
                            // Page, total and size are copied from the response, but the items are
                            // replaced by four-item lines, so the listener pages over lines rather
                            // than single items.
                            MaterialDataModel pageDataModel = new MaterialDataModel();
                            pageDataModel.setItemCount(model.getList());
                            pageDataModel.setPage(model.getPage());
                            pageDataModel.setTotal(model.getTotal());
                            pageDataModel.setSize(model.getSize());
                            List<MaterialLineModel> lines = buildLineModels(model.getList());
                            pageDataModel.setList(lines);
                            listener.onLoadSuccess(pageDataModel);
                        } else {
                            listener.onLoadSuccess(null);
                        }
                        // The refresh queued during this load starts only after this page has been
                        // handed to the listener.
                        if (refreshQueued) {
                            refreshPending = false;
                            refreshData();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // A failed load discards any queued refresh, and a hidden grid also skips
                        // the error state.
                        refreshPending = false;
                        if (getVisibility() != VISIBLE) {
                            return;
                        }
                        listener.onLoadFail(-1, errorMsg);
                    }
                });

            }

            @Override
            public BridgeBaseAdapter<MaterialLineModel> createAdapter(List<MaterialLineModel> arr) {
                // The click listener is read here, when the adapter is built, so
                // setOnSelectListener has to run before the first adapter is created for item taps
                // to reach it.
                adapter = new PicGridAdapter(getContext(), arr);
                adapter.setOnItemClickListener(onSelectListener);
                return adapter;
            }
        });
    }

    /**
     * Reloads the grid, or marks a reload as pending if one is already running. While a reload is
     * pending, or while the grid is hidden, calls do nothing, not even the upload tip.
     */
    public void refreshData() {
        if (refreshPending) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (!isLoading()) {
            setLoadMore(true);
        } else {
            // The running load's onSuccess reads this flag and calls refreshData again once it has
            // delivered its page.
            refreshPending = true;
        }
        showUploadTip();
    }

    private void showUploadTip() {
        // Only the grid that VideoView gives type "1" (its review tab) checks for pending videos;
        // other types never show the tip.
        if ("1".equals(type)) {
            List<UploadData> list = UploadManager.getInstance().getPendingVideos();
            if (!list.isEmpty()) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                alertDialog = new CustomAlertDialog(getContext());
                // Cancel and dismiss both mark every listed upload as uploaded, so closing the
                // dialog by either route has the same effect on the list.
                alertDialog.setOnCancelListener(dialog -> {
                    for (UploadData data : list) {
                        data.setUploaded(true);
                    }
                });
                alertDialog.setOnDismissListener(dialog -> {
                    for (UploadData data : list) {
                        data.setUploaded(true);
                    }
                });
                alertDialog.setTitle("提示");
                alertDialog.setMessage(list.size() + "个素材上传成功，视频素材审核将在1个工作日内完成，请耐心等待");
                alertDialog.setPositiveButton("确定", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Splits the flat item list into rows of four, in order, and index % 4 picks the slot. Ten
     * items give three rows: items 0-3, items 4-7, and a last row holding only items 8 and 9 in
     * slots 1 and 2. An empty list yields no rows.
     */
    private List<MaterialLineModel> buildLineModels(List<MaterialItemModel> list) {
        if (ListUtil.isEmpty(list)) {
            return new ArrayList<>();
        }
        int size = list.size();
        List<MaterialLineModel> lineList = new ArrayList<>();
        final int grid = 4;
        MaterialLineModel lineModel = null;
        for (int index = 0; index < size; index++) {
            int lineIndex = index % grid;
            if (lineIndex == 0) {
                lineModel = new MaterialLineModel();
                lineList.add(lineModel);
            }
            if (lineIndex == 0 && lineModel != null) {
                lineModel.setItem1(list.get(index));
            } else if (lineIndex == 1 && lineModel != null) {
                lineModel.setItem2(list.get(index));
            } else if (lineIndex == 2 && lineModel != null) {
                lineModel.setItem3(list.get(index));
            } else if (lineIndex == 3 && lineModel != null) {
                lineModel.setItem4(list.get(index));
            }
        }
        return lineList;
    }

    /**
     * Null until the paging view has called createAdapter for the first time.
     */
    public PicGridAdapter getAdapter() {
        return adapter;
    }

    public void setOnSelectListener(View.OnClickListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Must be set before the first load, since loadPage passes it on each request and
     * showUploadTip compares it with "1".
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * A retry also shows the upload tip, without the visibility and pending checks that
     * refreshData applies.
     */
    @Override
    public void retry() {
        super.retry();
        showUploadTip();
    }
}
