/*
 * Runs the material centre screen, with a title bar, a search entry and three views for pictures,
 * videos and folders that a FastFragmentAdapter swaps in and out. The settings dialog offers
 * delete, move, storage size and the recycle bin. Delete and move put the activity into edit mode,
 * during which tab switching is refused and the cancel button replaces the settings icon. EventBus
 * events for delete, recover, move and rename, and "added" notices from UploadManager, are passed
 * to whichever view is current. The handlers rely on init having set fragmentAdapter, settingView
 * and cancelEditView, and onDestroy undoes both registrations.
 */
package com.baidu.newbridge.material;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.fast.BaseFastFragmentView;
import com.baidu.barouter.fast.FastFragmentAdapter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.dialog.DialogConfig;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.customui.tab.SelectTabView;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.material.model.MaterialSizeModel;
import com.baidu.newbridge.material.request.MaterialRequest;
import com.baidu.newbridge.material.upload.OnFileChangeListener;
import com.baidu.newbridge.material.upload.UploadManager;
import com.baidu.newbridge.material.utils.DeleteEvent;
import com.baidu.newbridge.material.utils.MoveEvent;
import com.baidu.newbridge.material.utils.RecoverEvent;
import com.baidu.newbridge.material.utils.RenameEvent;
import com.baidu.newbridge.material.view.FolderView;
import com.baidu.newbridge.material.view.PicView;
import com.baidu.newbridge.material.view.VideoView;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 素材中心
 */
public class MaterialActivity extends BaseFragActivity {

    /**
     * The three tab tags are the keys shared by SelectTabView and fragmentAdapter, so a tag added
     * to one must be added to the other. TAG_PIC is the tab selected at start.
     */
    public static final String TAG_PIC = "pic";
    public static final String TAG_VIDEO = "video";
    public static final String TAG_FOLDER = "folder";
    /**
     * Page name passed to BARouter when the recycle bin is opened from the settings dialog.
     */
    public static final String RECYCLE = "recycle";
    /**
     * Holds the dialog most recently built by showSettingDialog. onSizeClick, openRecycle and
     * operateSelected dismiss it without a null check, so they may only be reached from buttons
     * inside that dialog.
     */
    public Dialog settingDialog;
    public FastFragmentAdapter fragmentAdapter;
    public TextView cancelEditView, searchEditView;
    public ImageView settingView;
    /**
     * Only setEditMode writes this flag, keeping it in step with which of settingView and
     * cancelEditView is visible.
     */
    public boolean editMode;
    /**
     * Kept in a field so onDestroy can remove the same instance that registerFileListener added.
     */
    public OnFileChangeListener fileChangeListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_center;
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public int getStatusBarColorResId() {
        return com.baidu.hybrid.R.color.white;
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

    @Override
    public void init() {
        // initTitleBar must come before any setEditMode call because it sets the two views that
        // method toggles. initTabs creates fragmentAdapter, which cancelEdit, openSearch and the
        // file listener read.
        initTitleBar();
        initSearchViews();
        initTabs();
        registerFileListener();
    }

    @Override
    public void initEvent() {
        // Paired with the unregister call in onDestroy; otherwise EventBus would keep delivering
        // to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    public final void initTitleBar() {
        BGATitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleText("素材中心");
        titleBar.hideBottomLine();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }

            @Override
            public void onClickTitleCtv() {

            }
        });
        cancelEditView = findViewById(R.id.cancel_edit);
        cancelEditView.setOnClickListener(this::cancelEdit);
        settingView = findViewById(R.id.setting);
        settingView.setOnClickListener(this::showSettingDialog);
    }

    public final void initSearchViews() {
        searchEditView = findViewById(R.id.search_edit);
        searchEditView.setOnClickListener(this::onSearchEditClick);
        findViewById(R.id.search).setOnClickListener(this::onSearchClick);
    }

    public final void initTabs() {
        SelectTabView tabView = findViewById(R.id.select_tab);
        tabView.addTab(TAG_PIC, "图片");
        tabView.addTab(TAG_VIDEO, "视频");
        tabView.addTab(TAG_FOLDER, "文件夹");
        tabView.setItemSize(14, 14, 20, 3, 30);
        tabView.setItemColors(R.color.color_select_tab, R.drawable.bg_tab_select_line);
        // The check listener vetoes the switch whenever blockIfEditing returns true.
        tabView.setOnTabCheckListener(this::blockIfEditing);
        // Selecting a tab drives the adapter, and the adapter's change listener drives the tab
        // view back, so both sides stay on the same tag.
        tabView.setOnTabSelectListener(this::setCurrentTab);
        fragmentAdapter = new FastFragmentAdapter(this, findViewById(com.baidu.push.R.id.container));
        fragmentAdapter.addFragment(TAG_PIC, new PicView());
        fragmentAdapter.addFragment(TAG_VIDEO, new VideoView());
        fragmentAdapter.addFragment(TAG_FOLDER, new FolderView());
        fragmentAdapter.setOnTabChangeListener(tab -> onTabChanged(tabView, tab));
        setAdapter(fragmentAdapter, TAG_PIC, true);
    }

    private void setCurrentTab(String tab) {
        // The select listener is installed before fragmentAdapter is created, so a selection fired
        // in between is ignored rather than failing.
        if (fragmentAdapter != null) {
            fragmentAdapter.selectByTag(tab);
        }
    }

    private void onTabChanged(SelectTabView tabView, String tab) {
        tabView.selectTab(tab);
        // Every tab change reloads the newly shown view, so its data is fresh each time it becomes
        // visible.
        fragmentAdapter.getCurrentFragment().reload();
    }

    // Tab switching is refused while in edit mode
    private boolean blockIfEditing(String tab) {
        if (isEdit()) {
            ToastUtil.showToast("请先退出编辑状态");
            return true;
        }
        return false;
    }

    public final void setEditMode(boolean edit) {
        if (!edit) {
            settingView.setVisibility(View.VISIBLE);
            cancelEditView.setVisibility(View.GONE);
            editMode = false;
        } else {
            settingView.setVisibility(View.GONE);
            cancelEditView.setVisibility(View.VISIBLE);
            editMode = true;
        }
    }

    public boolean isEdit() {
        return editMode;
    }

    /**
     * Builds a new dialog on each click and overwrites settingDialog, so dismiss calls always
     * target the latest one.
     */
    private void showSettingDialog(View view) {
        MaterialActivity activity = this;
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_material_setting, null);
        contentView.findViewById(R.id.close).setOnClickListener(v -> activity.dismissSettingDialog(v));
        contentView.findViewById(R.id.delete).setOnClickListener(v -> activity.deleteSelected(v));
        contentView.findViewById(R.id.move).setOnClickListener(v -> activity.moveSelected(v));
        contentView.findViewById(R.id.size).setOnClickListener(v -> activity.onSizeClick(v));
        contentView.findViewById(R.id.recycle).setOnClickListener(v -> activity.openRecycle(v));
        DialogConfig config = new DialogConfig();
        config.setCustomView(contentView);
        config.setCancelable(true);
        this.settingDialog = DialogUtils.showDialog(context, config);
    }

    private void dismissSettingDialog(View view) {
        if (settingDialog != null) {
            settingDialog.dismiss();
        }
    }

    private void deleteSelected(View view) {
        // The flag picks the action: true means delete and false means move.
        operateSelected(true);
    }

    private void moveSelected(View view) {
        operateSelected(false);
    }

    private void onSizeClick(View view) {
        // The size request runs asynchronously with its own loading dialog, so the settings dialog
        // can close at once.
        loadStorageSize();
        settingDialog.dismiss();
    }

    private void openRecycle(View view) {
        BARouterModel routerModel = new BARouterModel("material");
        routerModel.setPage(RECYCLE);
        BARouter.route(context, routerModel);
        settingDialog.dismiss();
    }

    private void onSearchEditClick(View view) {
        openSearch();
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    private void cancelEdit(View view) {
        setEditMode(false);
        // After leaving edit mode, the current view is told to reset its own bottom bar or edit
        // state. A view of any other type gets no call.
        BaseFastFragmentView fragmentView = fragmentAdapter.getCurrentFragment();
        if (fragmentView instanceof PicView) {
            ((PicView) fragmentView).refreshEditState(true);
        } else if (fragmentView instanceof VideoView) {
            ((VideoView) fragmentView).updateBottomBar(true);
        } else if (fragmentView instanceof FolderView) {
            ((FolderView) fragmentView).updateBottomView(true);
        }
    }

    // Enters edit mode; leaves it again when the current view has nothing to operate on
    public final void operateSelected(boolean isDelete) {
        // Edit mode is switched on before the view is asked, then rolled back if the view reports
        // false. For example, move on the folder tab depends on what onMoveNotSupported returns:
        // false drops edit mode again and leaves the settings dialog open.
        setEditMode(true);
        boolean isSelected = false;
        BaseFastFragmentView fragmentView = fragmentAdapter.getCurrentFragment();
        if (fragmentView instanceof PicView) {
            if (isDelete) {
                isSelected = ((PicView) fragmentView).enterDeleteMode();
            } else {
                isSelected = ((PicView) fragmentView).enterMoveMode();
            }
        } else if (fragmentView instanceof VideoView) {
            if (isDelete) {
                isSelected = ((VideoView) fragmentView).startDeleteMode();
            } else {
                isSelected = ((VideoView) fragmentView).startMoveMode();
            }
        } else if (fragmentView instanceof FolderView) {
            if (isDelete) {
                isSelected = ((FolderView) fragmentView).enterDeleteMode();
            } else {
                isSelected = ((FolderView) fragmentView).onMoveNotSupported();
            }
        }
        // The settings dialog closes only when the view actually entered its delete or move mode.
        if (isSelected) {
            settingDialog.dismiss();
        } else {
            setEditMode(false);
        }
    }

    public String getSearchWord() {
        return "";
    }

    public final void openSearch() {
        BARouterModel routerModel = new BARouterModel("material");
        routerModel.setPage("search");
        // Passes the current view's tag as the tab, so the search page opens for pictures, videos
        // or folders to match.
        routerModel.setTab(fragmentAdapter.getCurrentFragment().getTag());
        BARouter.route(context, routerModel);
    }

    public final void loadStorageSize() {
        // A loading dialog covers the request and is dismissed in both callbacks. A failure shows
        // nothing further.
        showDialog(null);
        new MaterialRequest(context).getTotalSize(new NetworkRequestCallBack<MaterialSizeModel>() {
            @Override
            public void onSuccess(MaterialSizeModel model) {
                dismissDialog();
                showSizeDialog(model);
            }

            @Override
            public void onFail(String errorMsg) {
                dismissDialog();
            }
        });
    }

    public final void showSizeDialog(MaterialSizeModel model) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_material_size, null);
        TextView sizeTv = contentView.findViewById(R.id.size_tv);
        ProgressBar progressBar = contentView.findViewById(com.baidu.live.nps.R.id.progress);
        // Shown as "used/total", each part formatted by formatSize, for example "512.00MB/1.00GB".
        sizeTv.setText(formatSize(model.getOccupy()) + "/" + formatSize(model.getTotal()));
        // Both values are parsed as longs and divided in float. Occupy 536870912 over total
        // 1073741824 gives 0.5.
        float percent = (float) NumberUtils.toLong(model.getOccupy()) / NumberUtils.toLong(model.getTotal());
        // A floor of 0.01 keeps a sliver of bar visible even when usage is near zero.
        percent = Math.max(0.01f, percent);
        // Bands: 0.81 and above uses the upload2 drawable, 0.51 up to 0.81 uses upload1, and below
        // that the layout's default is kept. For example, 0.6 picks upload1 with progress 60.
        if (percent >= 0.81f) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progress_bar_material_upload2));
        } else if (percent >= 0.51f) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progress_bar_material_upload1));
        }
        progressBar.setProgress((int) (percent * 100));
        CustomAlertDialog alertDialog = new CustomAlertDialog(context);
        alertDialog.setTitle("空间容量");
        alertDialog.setCustomView(contentView);
        alertDialog.setPositiveButton("确定", null);
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the listener from the UploadManager singleton so it no longer reaches this
        // activity after destruction.
        UploadManager.getInstance().removeFileChangeListener(fileChangeListener);
    }

    /**
     * The subscriber takes Object, so it receives every event type posted to the default bus, and
     * the checks below pick what it handles. MAIN delivery lets it touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object data) {
        // Delete, recover and move all end edit mode and reload the current view, whichever tab it
        // is.
        if (data instanceof DeleteEvent || data instanceof RecoverEvent || data instanceof MoveEvent) {
            BaseFastFragmentView fragmentView = fragmentAdapter.getCurrentFragment();
            setEditMode(false);
            if (fragmentView != null) {
                fragmentView.reload();
            }
        } else if (data instanceof RenameEvent) {
            BaseFastFragmentView fragmentView = fragmentAdapter.getCurrentFragment();
            if (fragmentView instanceof PicView) {
                ((PicView) fragmentView).onFileRenamed((RenameEvent) data);
            } else if (fragmentView instanceof VideoView) {
                ((VideoView) fragmentView).onRename((RenameEvent) data);
            }
        }
    }

    public final void registerFileListener() {
        fileChangeListener = new OnFileChangeListener() {
            @Override
            public void onFileChanged(String type, boolean added) {
                // Only "added" notices count. A picture upload refreshes the view only if the
                // picture tab is current, and a video upload only if the video tab is current.
                // Removals are ignored.
                if (added && StringUtil.isEqual(type, "pic")) {
                    BaseFastFragmentView fragmentView = fragmentAdapter.getCurrentFragment();
                    if (fragmentView instanceof PicView) {
                        ((PicView) fragmentView).onUploadFinish();
                    }
                } else if (added && StringUtil.isEqual(type, "video")) {
                    BaseFastFragmentView fragmentView = fragmentAdapter.getCurrentFragment();
                    if (fragmentView instanceof VideoView) {
                        ((VideoView) fragmentView).refreshReviewList();
                    }
                }
            }
        };
        UploadManager.getInstance().addFileChangeListener(fileChangeListener);
    }

    // Formats a byte count as KB, MB or GB with two decimals
    public final String formatSize(String sizeStr) {
        // Thresholds are in binary units. "1536" is below 1048576, giving 1.5 and "1.50KB".
        // "3145728" gives "3.00MB", and 1073741824 or more switches to GB.
        DecimalFormat df = new DecimalFormat("0.00");
        long size = NumberUtils.toLong(sizeStr);
        float number;
        String sizeTag;
        if (size < 1024 * 1024) {
            number = size * 1.00f / 1024;
            sizeTag = "KB";
        } else if (size < 1024 * 1024 * 1024) {
            number = size * 1.00f / (1024 * 1024);
            sizeTag = "MB";
        } else {
            number = size * 1.00f / (1024 * 1024 * 1024);
            sizeTag = "GB";
        }
        return df.format(number) + sizeTag;
    }

}
