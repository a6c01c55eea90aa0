/*
 * Fills the screen areas beside the mini-program content on a landscape device: a left pane
 * listing history items and a right pane showing either a column of banner images or the current
 * app's info card. applyConfig sizes both panes and the two mask views from a
 * LandscapeDeviceViewConfig and then calls loadData. loadData starts an async device load whose
 * results go to the history adapter. On its first run only, it also chooses the right pane's
 * content from the cached picture apps. The static helpers let the history adapter share image
 * loading and the click-to-launch behaviour, and refreshHistoryList finds the live instance
 * through the view manager's container to reload it.
 */
package com.baidu.swan.apps.landscapedevice;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.unitedscheme.SchemeRouter;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.util.SwanAppFrescoImageUtils;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.apps.view.SwanAppRoundedImageView;
import com.baidu.swan.apps.view.SwanAppWebPopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class LandscapeDeviceForegroundView extends FrameLayout {
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    private static final String TAG = "LandscapeDeviceForegroundView";

    public ViewGroup leftLayout, rightLayout;

    public View leftMaskView, rightMaskView;

    public RecyclerView historyRecyclerView;

    public LandscapeDeviceHistoryAdapter historyAdapter;

    public ScrollView rightScrollView;

    public ViewGroup rightTitleLayout;
    public ViewGroup rightInfoView;

    /**
     * Set once loadData has started the async device load. resetDataLoading clears it so the next
     * loadData starts the load again.
     */
    public boolean dataObserverRegistered;
    /**
     * Set on the first loadData, so the right pane's content is chosen only once per view.
     * resetDataLoading leaves it set, so a refresh updates only the history list.
     */
    public boolean dataLoaded;

    public LandscapeDeviceForegroundView(Context context) {
        super(context);
        initViews();
    }

    public LandscapeDeviceForegroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LandscapeDeviceForegroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // 传入了this，自己作为parent被自动添加了
        LayoutInflater.from(getContext()).inflate(R.layout.swanapp_activity_landscape_info, this);

        // Both title bars are pushed down by the status bar height so their content starts below
        // it.
        int statusBarHeight = SwanAppUIUtils.getStatusBarHeight();

        // left
        ViewGroup leftTitleLayout = findViewById(R.id.landscape_left_title_layout);
        leftTitleLayout.setPadding(0, statusBarHeight, 0, 0);

        // right
        rightTitleLayout = findViewById(R.id.landscape_right_title_layout);
        rightTitleLayout.setPadding(0, statusBarHeight, 0, 0);


        leftLayout = findViewById(R.id.landscape_left_layout);
        rightLayout = findViewById(R.id.landscape_right_layout);

        leftMaskView = findViewById(R.id.landscape_mask_view_left);
        rightMaskView = findViewById(R.id.landscape_mask_view_right);

        // init
        historyRecyclerView = findViewById(R.id.landscape_left_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        historyRecyclerView.setLayoutManager(layoutManager);

        // Starts with no data; rows appear once loadData's async callback hands a list to
        // setDataList.
        historyAdapter = new LandscapeDeviceHistoryAdapter();
        historyRecyclerView.setAdapter(historyAdapter);

        rightScrollView = findViewById(R.id.landscape_right_scroll_view);

        // info
        rightInfoView = findViewById(R.id.landscape_right_info_view);
    }

    public final void resetDataLoading() {
        dataObserverRegistered = false;
    }

    /**
     * A width of 0 hides a side pane. The left mask spans from the screen edge to where the
     * content starts. The right mask begins contentWidth after it and fills the gap up to the
     * banner. Example: screen 2000, history 280, banner 0, content 1000 gives contentMarginLeft
     * 640 and a right mask width of 2000-640-1000-0 = 360.
     */
    public void applyConfig(LandscapeDeviceViewConfig config) {
        setLeftViewWidth(config.historyWidth);
        setRightViewWidth(config.bannerWidth);
        leftMaskView.getLayoutParams().width = config.contentMarginLeft;
        // The cast requires the right mask's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams rightMaskViewParams = (LinearLayout.LayoutParams) rightMaskView.getLayoutParams();
        rightMaskViewParams.leftMargin = config.contentWidth;
        rightMaskViewParams.width =
                config.screenWidth - config.contentMarginLeft - rightMaskViewParams.leftMargin - config.bannerWidth;
        // Layout params were changed in place rather than through setLayoutParams, so a new layout
        // pass must be requested for the widths to take effect.
        requestLayout();
        loadData();
    }

    private void setLeftViewWidth(int width) {
        // A width of 0 or less only hides the pane with GONE; its previous layout width stays in
        // its params.
        leftLayout.setVisibility(width > 0 ? VISIBLE : GONE);
        if (width > 0) {
            //noinspection SuspiciousNameCombination
            leftLayout.getLayoutParams().width = width;
        }
    }

    private void setRightViewWidth(int width) {
        rightLayout.setVisibility(width > 0 ? VISIBLE : GONE);
        if (width > 0) {
            //noinspection SuspiciousNameCombination
            rightLayout.getLayoutParams().width = width;
        }
    }

    public final void loadData() {
        if (!dataObserverRegistered) {
            dataObserverRegistered = true;
            // The callback replaces the adapter's whole list each time it fires.
            LandscapeDeviceDataManager.loadDevicesAsync(new TypedCallback<List<LandscapeDeviceDataModel>>() {
                @Override
                public void onCallback(List<LandscapeDeviceDataModel> aiappsDataModels) {
                    historyAdapter.setDataList(aiappsDataModels);
                }
            });
        }
        if (!dataLoaded) {
            dataLoaded = true;
            // The right pane is decided from the cached picture apps. With none, the current app's
            // info card is shown; otherwise a banner column is built from them.
            List<LandscapeDeviceDataModel> aiappsDataModels =
                    LandscapeDeviceDataManager.getCachedDeviceData().getPicApps();
            if (aiappsDataModels.isEmpty()) {
                showAppInfo();
            } else {
                showHistoryList(aiappsDataModels);
            }
        }
    }

    /**
     * Does nothing when the container is missing or holds no foreground view.
     */
    public static void refreshHistoryList() {
        if (DEBUG) {
            Log.d(TAG, "refreshHistoryListInForegroundView");
        }
        ViewGroup viewGroup = LandscapeDeviceViewManager.getContainer();
        if (viewGroup != null) {
            LandscapeDeviceForegroundView foregroundView = fromView(viewGroup);
            if (foregroundView != null) {
                // 让他重置下修改数据加载
                foregroundView.resetDataLoading();
                // Because dataLoaded stays set, this call only restarts the async history load and
                // leaves the right pane untouched.
                foregroundView.loadData();
            }
        }
    }

    public final void showAppInfo() {
        rightInfoView.setVisibility(VISIBLE);
        rightScrollView.setVisibility(GONE);
        // INVISIBLE, not GONE, keeps the title bar's space so the info card's position does not
        // shift.
        rightTitleLayout.setVisibility(INVISIBLE);
        // All shown fields come from the launch info of the app currently running in Swan.
        SwanAppLaunchInfo launchInfo = Swan.get().getApp().getLaunchInfo();

        // icon
        ImageView iconView = findViewById(R.id.landscape_right_info_icon);
        loadImageInto(iconView, launchInfo.getIconUrl());
        // name
        TextView nameView = findViewById(R.id.landscape_right_info_name);
        nameView.setText(launchInfo.getAppName());
        // detail
        TextView detailView = findViewById(R.id.landscape_right_info_detail);
        detailView.setText(launchInfo.getDescription());
        // category
        TextView categoryView = findViewById(R.id.landscape_right_info_category);
        categoryView.setText(launchInfo.getCategory());
        // subject
        TextView subjectView = findViewById(R.id.landscape_right_info_subject);
        subjectView.setText(launchInfo.getSubject());
        // agreement
        final String agreement = SwanAppRuntime.getConfig().getServiceAgreementUrl();
        final ViewGroup agreementLayout = findViewById(R.id.landscape_right_info_agreement_layout);
        // The agreement row is hidden entirely when the runtime config gives no URL.
        if (TextUtils.isEmpty(agreement)) {
            agreementLayout.setVisibility(GONE);
        } else {
            TextView agreementView = findViewById(R.id.landscape_right_info_agreement);
            agreementView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Opens the agreement in a popup, and the click is then reported to the
                    // analytics tracker.
                    openAgreement(agreement);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    public final void showHistoryList(@NonNull List<LandscapeDeviceDataModel> list) {
        rightScrollView.setVisibility(VISIBLE);
        rightTitleLayout.setVisibility(VISIBLE);

        rightInfoView.setVisibility(GONE);
        Context context = getContext();
        Resources resources = getResources();
        int imageMarginBottom = resources.getDimensionPixelSize(R.dimen.swan_app_landscape_device_banner_bottom_margin);
        int corner = resources.getDimensionPixelSize(R.dimen.swan_app_landscape_device_iamge_corner_ratio);

        ViewGroup list2layout = findViewById(R.id.landscape_right_banner_layout);

        // One listener is shared by all banners; each image carries its data model in its tag. A
        // click on a view without a model is only tracked.
        final OnClickListener imageClick = new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Object tag = v.getTag();
                if (!(tag instanceof LandscapeDeviceDataModel)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                LandscapeDeviceDataModel model = (LandscapeDeviceDataModel) tag;
                launchSchemeAndFinish(model.getAppId(), model.getScheme());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        // Clears earlier banners so repeated calls rebuild the column instead of appending
        // duplicates.
        if (list2layout.getChildCount() != 0) {
            list2layout.removeAllViews();
        }

        int statusBarHeight = SwanAppUIUtils.getStatusBarHeight();
        int contentMarginTop =
                getResources().getDimensionPixelSize(R.dimen.swan_app_landscape_device_list_top_margin);

        // The spacer's height is the status bar height plus the list top margin. This is the same
        // offset the history adapter gives its first row, so the first banner lines up with the
        // first history item.
        View stubView = new ImageView(context);
        list2layout.addView(stubView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight + contentMarginTop));

        // Each banner is rounded, fitted to the pane width, and sized by adjustViewBounds so its
        // height follows the image's aspect ratio.
        for (LandscapeDeviceDataModel deviceDataModel : list) {
            SwanAppRoundedImageView roundedImageView = new SwanAppRoundedImageView(context);
            roundedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            roundedImageView.setAdjustViewBounds(true);
            roundedImageView.setCornerRadius(corner);
            roundedImageView.setTag(deviceDataModel);
            roundedImageView.setOnClickListener(imageClick);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = imageMarginBottom;
            list2layout.addView(roundedImageView, params);
            // Loading happens after the view is added, so a cache hit or the placeholder appears
            // at once in place.
            loadImageWithPlaceholder(roundedImageView, deviceDataModel.getImageUrl());
        }
    }

    /**
     * 显示横屏设备协议
     *
     * @param agreementUrl 协议地址
     */
    public final void openAgreement(String agreementUrl) {
        // Does nothing when Swan has no activity. The popup's size comes from the activity's
        // resources, and its title comes from this view's resources.
        Swan swan = Swan.get();
        Activity activity = swan.getActivity();
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        new SwanAppWebPopWindow(activity, agreementUrl)
                .setTitle(getResources().getString(R.string.swan_app_service_agreement))
                .setHeight(resources.getDimensionPixelSize(R.dimen.swan_half_screen_evalute_height))
                .setWidth(resources.getDimensionPixelSize(R.dimen.swanapp_menu_width_in_landscape_device))
                .setCloseStyle(SwanAppWebPopWindow.CloseStyle.CLOSE_AT_RIGHT)
                .build()
                .show();
    }

    /**
     * initViews inflates the layout into this view, so the inflated root's parent is the
     * foreground view. This method searches the given view's tree for that root and returns its
     * parent, or null when either step does not match.
     */
    public static LandscapeDeviceForegroundView fromView(@NonNull View view) {
        View realView = view.findViewById(R.id.swanapp_activity_landscape_info);
        ViewParent parent = null;
        if (realView != null) {
            parent = realView.getParent();
        }
        if (parent instanceof LandscapeDeviceForegroundView) {
            return (LandscapeDeviceForegroundView) parent;
        }
        return null;
    }

    /**
     * The target scheme is always invoked first. When more than one app may run and the target
     * differs from the current app, a check is posted for 1000 ms later. It finishes the
     * controller only if the app id at that time is non-empty and still not the target. Example:
     * current "a", target "b": if Swan then reports "b", nothing is finished; if it still reports
     * "a", the controller is finished.
     */
    public static void launchSchemeAndFinish(final String targetAppId, String scheme) {
        Swan swan = Swan.get();

        String curAppId = swan.getAppId();
        if (DEBUG) {
            Log.d(TAG, "invokeNewSchemeAndFinishSelf:" + curAppId + "->" + targetAppId);
        }
        SchemeRouter.invoke(SwanAppRuntime.getApplication(), scheme);

        boolean multipleApps = SwanAppRuntime.getConfig().getMaxAppCount() > 1;

        if (multipleApps && !TextUtils.equals(curAppId, targetAppId)) {
            SwanAppUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String appId = Swan.get().getAppId();
                    if (!TextUtils.isEmpty(appId) && !TextUtils.equals(appId, targetAppId)) {
                        SwanAppController.getInstance().finish();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Whatever getAppIcon returns right away is set immediately, even null. A non-null bitmap
     * later delivered to the listener replaces it.
     */
    public static void loadImageInto(@NonNull ImageView iconView, String url) {
        Bitmap bitmap = SwanAppUtils.getAppIcon(url, "LandscapeDeviceForegroundView", false,
                new SwanAppFrescoImageUtils.DownloadSwanAppIconListener() {
                    @Override
                    public void onDownloaded(final String iconUrl, final Bitmap bitmap) {
                        if (bitmap != null) {
                            // 响应刚刚的调用加载
                            iconView.setImageBitmap(bitmap);
                        }
                    }
                });
        iconView.setImageBitmap(bitmap);
    }

    /**
     * A bitmap already in the Fresco cache is shown directly. Otherwise the banner placeholder is
     * shown until a download delivers a non-null bitmap.
     */
    public static void loadImageWithPlaceholder(@NonNull ImageView imageView, String imageUrl) {
        Uri uri = SwanAppUtils.toUri(imageUrl);
        Bitmap bitmap = null;

        if (SwanAppFrescoImageUtils.isCached(uri)) {
            bitmap = SwanAppFrescoImageUtils.getCachedBitmap(uri, AppRuntime.getAppContext());
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // only for banner
            imageView.setImageResource(R.drawable.swanapp_activity_landscape_banner_placeholder);
            SwanAppFrescoImageUtils.downloadIcon(imageUrl, new SwanAppFrescoImageUtils.DownloadSwanAppIconListener() {
                @Override
                public void onDownloaded(String url, Bitmap bitmap) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
