/*
 * Shows video materials as a plain paged list, one item per row, for the fixed type "3" and the
 * host MaterialActivity's search word. MaterialRequest results go to the paging listener
 * unchanged, and VideoListAdapter renders them. Unlike VideoGridView, there is no row grouping,
 * visibility check or queued refresh.
 */
package com.baidu.newbridge.material.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.material.MaterialActivity;
import com.baidu.newbridge.material.adapter.VideoListAdapter;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.model.MaterialModel;
import com.baidu.newbridge.material.request.MaterialRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

/**
 * 视频列表view
 */
public class VideoListView extends PageListView {

    private VideoListAdapter adapter;
    private MaterialRequest request;
    private View.OnClickListener onSelectListener;

    public VideoListView(@NonNull Context context, @Nullable AttributeSet attrs) {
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
        setPageListAdapter(new IPageListAdapter<MaterialItemModel>() {
            @Override
            public void loadPage(int pageIndex, OnPageDataListener listener) {
                // Stays empty unless the view is hosted by a MaterialActivity, whose search word
                // then narrows the query.
                String searchWord = "";
                if (getContext() instanceof MaterialActivity) {
                    searchWord = ((MaterialActivity) getContext()).getSearchWord();
                }
                // The type is fixed here rather than set by the caller. The response model itself
                // is passed to the listener as the page data.
                request.queryMaterials("video", searchWord, pageIndex, "3", "", new NetworkRequestCallBack<MaterialModel>() {
                    @Override
                    public void onSuccess(MaterialModel model) {
                        listener.onLoadSuccess(model);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // Failures reach the listener with code -1 even when the list is hidden.
                        listener.onLoadFail(-1, errorMsg);
                    }
                });

            }

            @Override
            public BridgeBaseAdapter<MaterialItemModel> createAdapter(List<MaterialItemModel> arr) {
                // The select listener is captured when the adapter is created; a listener set
                // later is not passed to an existing adapter.
                adapter = new VideoListAdapter(getContext(), arr);
                adapter.setItemClickListener(onSelectListener);
                return adapter;
            }
        });
    }

    /**
     * Returns null until the first adapter has been created.
     */
    public VideoListAdapter getAdapter() {
        return adapter;
    }

    public void setOnSelectListener(View.OnClickListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
