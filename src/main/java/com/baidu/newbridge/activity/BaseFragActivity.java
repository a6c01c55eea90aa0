/*
 * Base activity that gives every screen one startup sequence, a shared record of open activities,
 * loading-dialog handling and page tracking. onCreate styles the window, registers the activity on
 * a static stack, inflates the layout from getLayoutId into mainView, then calls init,
 * prepareHeaderView, prepareContentView, prepareFooterView and initEvent in that order. onDestroy
 * removes the activity from the stack again, and the static helpers can look up the top activity,
 * find one by class name or finish them all. Lifecycle callbacks send start and end events for an
 * optional page key, and startPageLoad and endPageLoad report one load time per instance.
 */
package com.baidu.newbridge.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.barouter.activity.BABaseActivity;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.commonkit.httprequester.internal.RequestManager;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.PrepareView;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.newbridge.activity.model.PageInfo;
import com.baidu.newbridge.main.NewMsgManger;
import com.baidu.newbridge.utils.function.ProgressLoading;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.Stack;
import java.util.UUID;

/**
 * activity基类
 */
@SuppressLint("NewApi")
public abstract class BaseFragActivity extends BABaseActivity implements PrepareView {

    /**
     * Built lazily by getPageInfo, so every event from one screen instance shares the same ids.
     */
    private PageInfo pageInfo;
    /**
     * 已打开的activity栈
     */
    private static Stack<Activity> activities = new Stack<>();
    /**
     * activity的上下文对象
     */
    public Context context;
    /**
     * Only the latest dialog is held; showDialog dismisses the previous one before replacing it.
     */
    private AlertDialog mProgressDialog;
    /**
     * 踢下线对话框
     */
    public Dialog mKickOutDialog;
    /**
     * 主视图
     */
    public ViewGroup mainView;
    /**
     * 是否是push跳转进来的
     */
    public boolean isFromPush = false;
    /**
     * Zero means startPageLoad was never called, and endPageLoad then reports nothing.
     */
    private long startTime;
    /**
     * Set once a load time is reported, so later endPageLoad calls do nothing.
     */
    private boolean isTrackLoad = false;
    /**
     * True from onStop until the next onStart; setStop can also change it.
     */
    private boolean isStop = true;
    /**
     * Null or empty turns off the start and end events sent from onStart and onStop.
     */
    private String pageTimeKey;

    /**
     * Called from onCreate, so the stack holds activities in creation order with the newest on
     * top.
     */
    public static void addActivity(Activity act) {
        activities.push(act);
        // 获取整个activity的View,预留
        act.getWindow().getDecorView();
    }

    public static Stack<Activity> getActivityStack() {
        return activities;
    }

    /**
     * Finishes every tracked activity, then clears the stack in one step, so finish calls made
     * meanwhile do not change the list being iterated.
     */
    public static void closeApplication() {
        if (!activities.empty()) {
            for (Activity activity : activities) {
                activity.finish();
            }
            activities.clear();
        }
    }

    /**
     * Called from onDestroy; an activity not on the stack is ignored.
     */
    public static void removeActivity(Activity act) {
        if (activities.contains(act)) {
            activities.remove(act);
        }
    }

    /**
     * Returns the most recently created activity that is still on the stack, or null when it is
     * empty.
     */
    public static Activity getTopActivity() {
        if (activities != null && !activities.empty()) {
            return activities.peek();
        }
        return null;
    }

    /**
     * Searches from the top down, so with two instances of one class the newer one is returned;
     * the match is on the simple name only.
     */
    public static Activity getActivityByClassName(String simpleName) {
        if (activities != null && !activities.empty()) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).getClass().getSimpleName().equals(simpleName)) {
                    return activities.get(i);
                }
            }
        }
        return null;
    }

    public boolean isShowKickOut() {
        return mKickOutDialog != null && mKickOutDialog.isShowing();
    }

    /**
     * Reports whether a dialog is held, not whether it is visible: only a successful dismissDialog
     * clears the reference.
     */
    public boolean isShowLoading() {
        return mProgressDialog != null;
    }

    public boolean isActive() {
        if (isFinishing() || isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * Window styling comes first, then onPreSetContentView, then registration on the stack, so
     * everything is set before the layout and the subclass hooks run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        LogUtil.logDebug(getClass().getSimpleName() + "--onCreate");
        if (translucentStateBar()) {
            fullScreen();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window
                        .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                int statusBarColorResId = getStatusBarColorResId();
                // Zero means the subclass chose no colour, so the shared title-bar colour is used.
                if (statusBarColorResId == 0) {
                    statusBarColorResId = R.color.bridge_title_bar;
                }
                window.setStatusBarColor(getResources().getColor(statusBarColorResId));
                // Zero keeps the system's navigation bar colour.
                if (getNavigationBarColorResId() != 0) {
                    window.setNavigationBarColor(getResources().getColor(getNavigationBarColorResId()));
                }
            }
        }
        onPreSetContentView();
        addActivity(this);

        // With a zero layout id no content view is set and mainView stays null, so subclasses must
        // not use mainView in that case.
        int id = this.getLayoutId();
        if (id != 0) {

            mainView = (ViewGroup) this.getLayoutInflater().inflate(id, null);
            setContentView(mainView);
        }
        // Remembered so that finish can route back to the main screen when the screen was opened
        // from a push.
        isFromPush = getBooleanParam("INTENT_FROM_PUSH", false);

        // Subclass hooks always run in this order: init, header, content, footer, events.
        this.init();
        this.prepareHeaderView();
        this.prepareContentView();
        this.prepareFooterView();
        this.initEvent();
    }

    /**
     * Must be called before onStart for the start event to be sent.
     */
    public void openPageTimeTrace(String URLKey) {
        pageTimeKey = URLKey;
    }

    public boolean statusBarTextUserDartStyle() {
        return false;
    }

    public int getStatusBarColorResId() {
        return 0;
    }

    public int getNavigationBarColorResId() {
        return 0;
    }

    public boolean translucentStateBar() {
        return false;
    }

    public void onPreSetContentView() {

    }

    /**
     * Resumes the network requests tied to this activity; onDestroy cancels the same set.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        RequestManager.getInstance().resumeRequests(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStop = false;
        if (!TextUtils.isEmpty(pageTimeKey)) {
            TrackUtil.trackEvent(pageTimeKey, "\u8bbf\u95ee\u5f00\u59cb");
        }
        // The active-user event is sent only once the agreement preference is true, and then on
        // every start of every screen.
        if (PreferencesUtil.getBoolean("PKEY_AGREEMENT", false)) {
            TrackUtil.trackEvent("cus_dau", "\u6d3b\u8dc3");
        }
        NewMsgManger.getInstance().onActivityStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
        if (!TextUtils.isEmpty(pageTimeKey)) {
            TrackUtil.trackEvent(pageTimeKey, "\u8bbf\u95ee\u7ed3\u675f");
        }
    }

    /**
     * Subclasses return true to stop finish from opening the main screen after a push entry.
     */
    public boolean customPushBack() {
        return false;
    }

    /**
     * A kick-out dialog left showing is dismissed first; then a screen opened from a push starts
     * the "main" module before closing, so the user lands on the main screen.
     */
    @Override
    public void finish() {
        if (mKickOutDialog != null && mKickOutDialog.isShowing()) {
            mKickOutDialog.dismiss();
        }
        if (!customPushBack() && isFromPush) {
            BARouterModel barouterModel = new BARouterModel("main");
            startTargetModule(barouterModel);
        }
        super.finish();
    }

    /**
     * Dialogs are closed and the activity leaves the stack inside the try; request cancelling sits
     * outside it, so it runs even if a step above throws.
     */
    @Override
    public void onDestroy() {
        try {
            if (mKickOutDialog != null) {
                mKickOutDialog.dismiss();
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            removeActivity(this);
            System.gc();
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().cancelRequests(this);
    }

    /**
     * 显示Progress 对话框
     */
    public void showDialog(String msg) {
        showDialog(msg, true);
    }

    /**
     * mIsCancel is passed to ProgressLoading unchanged; the one-argument form uses true.
     */
    public void showDialog(String msg, boolean mIsCancel) {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressLoading.createProgressBarDialog(this, msg, mIsCancel);
    }

    /**
     * 去掉progress对话框
     */
    public void dismissDialog() {
        // The dialog is dismissed only while it is showing and the activity is alive; otherwise
        // the reference is kept.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()
                    && !isDestroyed()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * color is a colour resource id that is resolved through getResources, not a colour value.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window localWindow = getWindow();
            if (localWindow == null) {
                return;
            }
            localWindow.setStatusBarColor(getResources().getColor(color));
        }
    }

    /**
     * Sets or clears only the light-status-bar flag and keeps the other flags; for example, flags
     * of LAYOUT_STABLE with light true become LAYOUT_STABLE plus LIGHT_STATUS_BAR.
     */
    public void setLightStatusBar(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window localWindow = getWindow();
            if (localWindow == null) {
                return;
            }
            if (light) {
                localWindow.getDecorView().setSystemUiVisibility(
                        localWindow.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                localWindow.getDecorView().setSystemUiVisibility(
                        localWindow.getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        }
    }

    /**
     * On Lollipop and above content is drawn behind a transparent status bar; on KitKat the
     * translucent-status flag is used; older versions are left unchanged.
     */
    public void fullScreen() {
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            if (version >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                View decorView = window.getDecorView();
                // Dark-text style pairs the full-screen layout with light-status-bar icons;
                // otherwise LAYOUT_STABLE is used instead.
                int option = statusBarTextUserDartStyle() ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(winParams);
            }
        }
    }

    // 兼容修改字体
    @Override
    public Resources getResources() {
        // Every call resets the configuration to the defaults, including the default font scale,
        // so the system font size setting does not change text size in these screens.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,
                resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * This replaces all system UI flags instead of combining them, which also clears any
     * full-screen layout flags set earlier.
     */
    public void setStatusTextColor(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                getWindow().getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    public ViewGroup getMainView() {
        return mainView;
    }

    public abstract Object getUiScreen();

    public void setStop(boolean mIsLinkTo) {
        this.isStop = mIsLinkTo;
    }

    public boolean isStop() {
        return isStop;
    }

    public void startPageLoad() {
        startTime = System.currentTimeMillis();

    }

    /**
     * Reports the elapsed milliseconds once per instance: a start at 1000 and an end at 1350 send
     * "350" under the class name, or under a name like "AboutActivity_x" when getTraceExtPageId
     * returns "x".
     */
    public void endPageLoad() {
        if (!isTrackLoad && startTime != 0) {
            long time = System.currentTimeMillis() - startTime;
            String timeCurrent = String.valueOf(time);
            String id = getTraceExtPageId();
            String pageId = this.getClass().getSimpleName();
            if (!TextUtils.isEmpty(id)) {
                pageId = StringUtil.concat(pageId, "_", id);
            }

            TrackUtil.trackApiEventWithParam(pageId, "b2bandroidload", timeCurrent);
            isTrackLoad = true;
        }
    }

    public abstract int getLayoutId();

    /**
     * Subclasses may return an extra id that endPageLoad appends to the tracked page name.
     */
    public String getTraceExtPageId() {
        return null;
    }

    /**
     * The tracking page of this screen: one page id and log id for all its events, named after
     * the screen's class.
     */
    public PageInfo getPageInfo() {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
            pageInfo.setPageId(createPageId());
            pageInfo.setLogId(createLogId());
            pageInfo.setPageName(getClass().getSimpleName());
        }
        return pageInfo;
    }

    /**
     * A random UUID with its dashes removed, giving 32 hex characters.
     */
    public static String createPageId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The current time in milliseconds, an underscore and the first 8 characters of a random UUID,
     * such as "12345_ab12cd34".
     */
    public static String createLogId() {
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Called first among the startup hooks, after setContentView.
     */
    public abstract void init();

    public abstract void initEvent();


    public abstract void prepareFooterView();


    public abstract void prepareContentView();

    public abstract void prepareHeaderView();
}
