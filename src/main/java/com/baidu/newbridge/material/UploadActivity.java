/*
 * Upload queue screen: lists UploadManager's queue through a PicUploadAdapter, shows an empty
 * state when there are no items, and keeps a count in the subtitle. A file-change listener
 * registered in initActivity redraws the list and subtitle on each change and is removed in
 * onDestroy. The bottom button closes this screen and routes to "material".
 */
package com.baidu.newbridge.material;

import android.view.View;
import android.widget.ListView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.material.adapter.PicUploadAdapter;
import com.baidu.newbridge.material.upload.OnFileChangeListener;
import com.baidu.newbridge.material.upload.UploadData;
import com.baidu.newbridge.material.upload.UploadManager;
import com.baidu.spswitch.R;

import java.util.List;

/**
 * 上传队列
 */
public class UploadActivity extends LoadingBaseActivity {

    public PicUploadAdapter adapter;
    public OnFileChangeListener fileChangeListener;

    /**
     * Path and delete flag are not used; any change triggers a full redraw and recount.
     */
    private void onFileChanged(String path, boolean deleted) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshTitle();
    }

    private void onUploadClick(View view) {
        finish();
        BARouterModel routerModel = new BARouterModel("material");
        BARouter.route(context, routerModel);
    }

    /**
     * The subtitle carries the list size, e.g. three items give "上传素材 (3)"; an empty or null list
     * gives the plain title, and nothing happens before the adapter exists.
     */
    public final void refreshTitle() {
        if (adapter != null) {
            List<UploadData> list = adapter.getDataList();
            if (ListUtil.isEmpty(list)) {
                setSubtitle("上传素材");
                return;
            }

            for (UploadData data : list) {
                data.getState();
            }
            setSubtitle("上传素材 (" + list.size() + ")");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initActivity() {
        setPageLoadingViewGone();
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new PicUploadAdapter(context, UploadManager.getInstance().getUploadQueue());
        listView.setAdapter(adapter);
        PageLoadingView loadingView = findViewById(R.id.loading);
        loadingView.setEmptyParams(com.baidu.crm.app.aipurchase.R.drawable.icon_no_data_material, ScreenUtil.dp2px(80.0f),
                ScreenUtil.dp2px(80.0f));
        loadingView.showBlackGrayEmpty(null, "暂无上传素材");
        listView.setEmptyView(loadingView);
        // Kept in a field so the same instance can be removed in onDestroy.
        fileChangeListener = (path, deleted) -> onFileChanged(path, deleted);
        UploadManager.getInstance().addFileChangeListener(fileChangeListener);
        // Sets the subtitle once for the queue as it stands when the screen opens.
        refreshTitle();
        findViewById(com.baidu.crm.app.aipurchase.R.id.btn).setOnClickListener(view -> onUploadClick(view));
    }

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_material_upload_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Besides removing this screen's own listener, the manager's upload listeners are cleared
        // as well.
        UploadManager.getInstance().clearUploadListeners();
        UploadManager.getInstance().removeFileChangeListener(fileChangeListener);
    }
}
