/*
 * Shows the pictures of one folder through a PicView fragment bound to the folder id from the
 * intent, and keeps that view current. Delete, recover and move events received from EventBus
 * reload the whole view, while rename events update it in place. initActivity registers an upload
 * file-change listener and the EventBus subscription, and onDestroy removes both. A missing folder
 * id finishes the page before either registration.
 */
package com.baidu.newbridge.material;

import android.text.TextUtils;

import com.baidu.barouter.fast.FastFragmentAdapter;
import com.baidu.crm.customui.add.AddFrameLayout;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.material.upload.OnFileChangeListener;
import com.baidu.newbridge.material.upload.UploadManager;
import com.baidu.newbridge.material.utils.DeleteEvent;
import com.baidu.newbridge.material.utils.MoveEvent;
import com.baidu.newbridge.material.utils.RecoverEvent;
import com.baidu.newbridge.material.utils.RenameEvent;
import com.baidu.newbridge.material.view.PicView;
import com.baidu.push.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 素材图片夹
 */

public class FolderDetailActivity extends LoadingBaseActivity {

    public static final String INTENT_ID = "id";
    public static final String INTENT_NAME = "name";
    public String folderId;
    public String folderName;
    public PicView picView;
    public OnFileChangeListener fileChangeListener;

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_material_folder_detail;
    }

    @Override
    public void initActivity() {
        setPageLoadingViewGone();
        folderId = getStringParam(INTENT_ID);
        // Only the id is required; the name is used as the subtitle as it stands.
        folderName = getStringParam(INTENT_NAME);
        if (TextUtils.isEmpty(folderId)) {
            finish();
            return;
        }
        setSubtitle(folderName);
        picView = new PicView();
        picView.setFolderId(folderId);
        FastFragmentAdapter fragmentAdapter = new FastFragmentAdapter(this, (AddFrameLayout) findViewById(R.id.container));
        fragmentAdapter.addFragment("", picView);
        setAdapter(fragmentAdapter);

        // The listener is kept in a field so that onDestroy can remove the same instance from
        // UploadManager.
        fileChangeListener = (id, isSuccess) -> onFileChanged(id, isSuccess);
        UploadManager.getInstance().addFileChangeListener(fileChangeListener);
        EventBus.getDefault().register(this);
    }

    public static void onFileChanged(String id, boolean isSuccess) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadManager.getInstance().removeFileChangeListener(fileChangeListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // the folder's files load once the page is up (no tab change starts them on this page)
        if (picView != null) {
            picView.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (picView == null) {
            return;
        }
        // Delete, recover and move change which files the folder holds, so the view reloads; a
        // rename only updates the renamed entry.
        if (event instanceof DeleteEvent || event instanceof RecoverEvent || event instanceof MoveEvent) {
            picView.reload();
        } else if (event instanceof RenameEvent) {
            picView.onFileRenamed((RenameEvent) event);
        }
    }

}
