/*
 * Abstract fragment that wraps a subclass-built content view in a layout with an optional title
 * bar. It picks one of two layouts from the launching intent. onCreate reads the hide-title flag,
 * title, page style and layout ids from intent extras and the data URI query. onCreateView then
 * inflates the chosen layout, has the subclass build rootView in createRootView, and inserts
 * rootView into the layout's container. Outgoing navigation first rewrites the intent through the
 * scheme manager and triggers preloading. back() hides the keyboard and closes the host activity,
 * sometimes opening a home page first.
 */
package com.baidu.hybrid.context;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.baidu.hybrid.HybridAPI;
import com.baidu.hybrid.R;
import com.baidu.hybrid.context.view.DefaultFadeTitleView;
import com.baidu.hybrid.context.view.DefaultTitleView;
import com.baidu.hybrid.provider.page.PageStackManager;
import com.baidu.hybrid.provider.prehttp.PreHttp;
import com.baidu.hybrid.service.ServiceManager;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Set in onAttach and passed to HybridAPI.preload by the start methods.
     */
    public Activity baseActivity;

    private LinearLayout containerView;
    private FrameLayout containerFadeView;

    /**
     * createRootView must assign this before onCreateView adds it to the container.
     */
    public ViewGroup rootView;
    /**
     * Both ids are resolved in parseIntent. contentId is inflated in onCreateView, and actionBarId
     * is passed to the title view.
     */
    private int actionBarId;
    private int contentId;
    /**
     * When true, the content sits in a FrameLayout with the title view overlaid. When false, the
     * content and title view are stacked in a LinearLayout.
     */
    private boolean actionBarFade;
    public String title;
    private boolean isHideTitleBar = false;

    public DefaultFadeTitleView defaultFadeTitleView;
    public DefaultTitleView titleDefaultTitleView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so contentId, title and the flags are set before the
        // layout is inflated. It reads getActivity(), so the fragment must already be attached.
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(contentId, container, false);
        // The subclass must set rootView here, because it is added to a container right below.
        createRootView(getActivity(), inflater, container, savedInstanceState);
        if (actionBarFade) {
            containerFadeView = (FrameLayout) rootLayout.findViewById(R.id.comp_content_fade);
            if (R.id.comp_fade_titleview > 0) {
                // The cast is inside try. If the view under this id has another type, the
                // exception is only printed, the title view stays null, and title setup is
                // skipped.
                try {
                    defaultFadeTitleView = (DefaultFadeTitleView) rootLayout
                            .findViewById(R.id.comp_fade_titleview);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The title view is made visible only when it was found and the title is not hidden.
            // Otherwise its visibility stays as inflated.
            if (defaultFadeTitleView != null && !isHideTitleBar) {
                defaultFadeTitleView.initActionBar(actionBarId, title, actionBarFade);
                defaultFadeTitleView.setVisibility(View.VISIBLE);
            }
            FrameLayout.LayoutParams rootViewLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 places rootView before any existing children of the frame, so those children
            // draw over it.
            containerFadeView.addView(rootView, 0, rootViewLayoutParams);
        } else {
            containerView = (LinearLayout) rootLayout.findViewById(R.id.comp_content);
            if (R.id.comp_titleview > 0) {
                // The cast is inside try for the same reason as in the fade branch: a view of
                // another type leaves titleDefaultTitleView null.
                try {
                    titleDefaultTitleView = (DefaultTitleView) rootLayout
                            .findViewById(R.id.comp_titleview);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (titleDefaultTitleView != null && !isHideTitleBar) {
                titleDefaultTitleView.initActionBar(actionBarId, title);
                titleDefaultTitleView.setVisibility(View.VISIBLE);
            }
            // A height of 0 with weight 1 makes rootView take all the space left after the other
            // children of the LinearLayout.
            LinearLayout.LayoutParams rootViewLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0);
            rootViewLayoutParams.weight = 1;
            containerView.addView(rootView, rootViewLayoutParams);
        }

        // The listener is called after the title view is set up and rootView is inserted.
        if (onCreateTitleListener != null) {
            onCreateTitleListener.onCreate();
        }
        return rootLayout;
    }

    public abstract void createRootView(Context context, LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState);

    /**
     * Returning false lets BaseActivity fall back to the default back behaviour. Subclasses return
     * true to consume the press.
     */
    public boolean onBackPressed() {
        return false;
    }
    /**
     * True only for a non-empty host that contains com.android.contacts. startActivityForResult
     * uses it to keep the page stack.
     */
    private boolean specialHost(String hostStr){
        if(!TextUtils.isEmpty(hostStr)){
            if(hostStr.contains("com.android.contacts")){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * 结束宿主Activity；若由wap或push打开且位于任务栈顶，先跳转首页
     */
    private void finishAttachedActivity() {

        Activity activity = getActivity();
        if (activity != null) {
            // A from=wap query parameter or a _frompush extra marks an entry from outside the app.
            Uri uri = getActivity().getIntent().getData();
            String fromWap = null;
            if (uri != null) {
                fromWap = uri.getQueryParameter("from");
            }

            boolean fromWapFlag = "wap".equals(fromWap);
            boolean fromPushFlag = getActivity().getIntent().getBooleanExtra("_frompush", false);

            // In that case, when this activity is judged top of its task, a home intent built from
            // the configured scheme is started before finishing. NEW_TASK with CLEAR_TOP clears
            // any activities above an existing home instance.
            if ((fromWapFlag || fromPushFlag) && isTopActivity(activity)) {

                Intent intenthome = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(ServiceManager.instance().configService().getLocalString("scheme") + "://home"));
                intenthome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intenthome);
            }
            activity.finish();
        }
    }

    /**
     * Makes four separate getRunningTasks(1) calls. It returns true when the front task holds
     * exactly one activity whose base and top classes match. It also returns true when the task
     * holds exactly two activities and its base class lies outside a fixed package prefix. A task
     * with three or more activities returns false.
     */
    private boolean isTopActivity(Activity activity) {
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        if (mActivityManager.getRunningTasks(1).size() == 1) {
            if (mActivityManager.getRunningTasks(1).get(0).numActivities == 1 && mActivityManager.getRunningTasks(1).get(0).baseActivity.getClassName()
                    .equals(mActivityManager.getRunningTasks(1).get(0).topActivity.getClassName())) {
                return true;
            } else if (mActivityManager.getRunningTasks(1).get(0).numActivities == 2 && !mActivityManager.getRunningTasks(1).get(0).baseActivity.getClassName().startsWith("com.baidu.bainuo")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Optional callback that onCreateView invokes once the title view is set up.
     */
    private OnCreateTitleListener onCreateTitleListener;

    public OnCreateTitleListener getOnCreateTitleListener() {
        return onCreateTitleListener;
    }

    public void setOnCreateTitleListener(OnCreateTitleListener onCreateTitleListener) {
        this.onCreateTitleListener = onCreateTitleListener;
    }

    /**
     * Intent extras are read first and URI query parameters override them, so a title query
     * parameter wins over a title extra. hideTitle counts as on when the string extra is "1" or
     * the int extra is 1. A numeric hideTitle query parameter then replaces that value in either
     * direction.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void parseIntent() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String hintTitle = intent.getStringExtra("hideTitle");
            if ("1".equals(hintTitle)) {
                isHideTitleBar = true;
            } else if (intent.getIntExtra("hideTitle", 0) == 1) {
                isHideTitleBar = true;
            }
            title = intent.hasExtra("title") ? intent.getStringExtra("title") : null;
            actionBarFade = intent.hasExtra("pagestyle") && "1".equals(intent.getStringExtra("pagestyle"));
            Uri uri = intent.getData();
            if (uri != null) {
                String sActionBarId = uri.getQueryParameter("actionBar");
                if (!TextUtils.isEmpty(sActionBarId)) {
                    try {
                        actionBarId = Integer.valueOf(sActionBarId.trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                String strHintTitle = uri.getQueryParameter("hideTitle");
                if (!TextUtils.isEmpty(strHintTitle)) {
                    // Must be an integer. A non-numeric value is ignored.
                    try {
                        // Any integer other than 1 turns hiding off, even if an extra turned it
                        // on. A non-numeric value keeps the earlier choice.
                        isHideTitleBar = (Integer.parseInt(strHintTitle) == 1);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                String strTitle = uri.getQueryParameter("title");
                if (!TextUtils.isEmpty(strTitle)) {
                    title = strTitle;
                }

                String strActionBarFade = uri.getQueryParameter("pagestyle");
                if (!TextUtils.isEmpty(strActionBarFade)) {
                    try {
                        // Works like hideTitle: any integer other than 1 turns fade off, and a
                        // non-numeric value keeps the pagestyle extra's choice.
                        actionBarFade = (Integer.parseInt(strActionBarFade) == 1) ? true : false;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Layout ids come from the int extras actionbar and content when they are present,
            // otherwise from the defaults for the chosen style. For example, pagestyle=1 with
            // neither extra gives the two fade layouts.
            if (actionBarFade) {
                actionBarId = intent.getIntExtra("actionbar", R.layout.component_actionbar_for_fade);
                contentId = intent.getIntExtra("content", R.layout.component_content_for_fade);
            } else {
                actionBarId = intent.getIntExtra("actionbar", R.layout.component_actionbar);
                contentId = intent.getIntExtra("content", R.layout.component_content);
            }
            // A null title becomes an empty string, so initActionBar always receives a string.
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
        } else {
            // With no intent, the plain layouts are used, fade stays off, and title stays null.
            actionBarId = R.layout.component_actionbar;
            contentId = R.layout.component_content;
        }
    }

    public void back() {
        // The keyboard is hidden first, while the view and activity still exist, and then the host
        // is finished.
        hideSoftInput();
        finishAttachedActivity();
    }

    public void hideSoftInput() {
        // Both are needed, because the window token comes from the view and the service comes from
        // the activity.
        if (getActivity() != null && getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    public final void hideCustomActionBar() {
        // isHideTitleBar is also set, so the title view is not made visible if the view is created
        // again later. Each title view is hidden only if its layout's container was built.
        isHideTitleBar = true;
        if (containerView != null && titleDefaultTitleView != null) {
            titleDefaultTitleView.setVisibility(View.GONE);
        }
        if (containerFadeView != null && defaultFadeTitleView != null) {
            defaultFadeTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // The scheme manager may rewrite the intent. When it returns null, nothing is started,
        // although the preload calls above still receive that result.
        Intent sintent = ServiceManager.instance().schemeManager().parseIntent(getActivity(), intent);
        HybridAPI.preloadJSBEnv(sintent);
        // Prefetching and page preload are skipped when the configured scheme equals one fixed
        // value.
        if (!ServiceManager.instance().configService().getLocalString("scheme").equals("bainuo")) {
            PreHttp.checkAndRun(sintent);//enable预请求
            HybridAPI.preload(baseActivity, sintent);
        }
        if (sintent != null) {
            Uri uri = sintent.getData();
            // Navigating to a host that HybridAPI does not know clears the page stack.
            if (uri != null && !HybridAPI.isHostExist(uri.getHost()) ) {
                PageStackManager.clear();
            }
            // _startTime is written only if it is absent, so the first launch time is kept.
            // BaseHybridRuntime.onAttach reads it as the end-to-end start time.
            if (!sintent.hasExtra("_startTime")) {
                sintent.putExtra("_startTime", SystemClock.elapsedRealtime());
            }
        }
        if (sintent != null) {
            super.startActivity(sintent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Intent sintent = ServiceManager.instance().schemeManager().parseIntent(getActivity(), intent);
        // Unlike startActivity, this preloads the JS bridge environment through CompWebFragment.
        // Hosts matched by specialHost also keep the page stack.
        CompWebFragment.preloadJSBEnv(sintent);
        if (!ServiceManager.instance().configService().getLocalString("scheme").equals("bainuo")) {
            PreHttp.checkAndRun(sintent);//enable预请求
            HybridAPI.preload(baseActivity, sintent);
        }
        if (sintent != null) {
            Uri uri = sintent.getData();
            if (uri != null && !HybridAPI.isHostExist(uri.getHost())&&!specialHost(uri.getHost())) {
                PageStackManager.clear();
            }
        }
        if (sintent != null) {
            if (!sintent.hasExtra("_startTime")) {
                sintent.putExtra("_startTime", SystemClock.elapsedRealtime());
            }
            super.startActivityForResult(sintent, requestCode);
        }
    }

    public static boolean checkLifecycle(Activity activity) {
        // An activity counts as usable when it is non-null, not finishing and not restricted. On
        // API 17 and above it must also not be destroyed; isDestroyed does not exist before API
        // 17, hence the version check.
        return activity != null && !activity.isFinishing() && !activity.isRestricted() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }

    public static boolean checkLifecycle(Fragment fragment) {
        // A fragment with no activity yields false, because the activity overload rejects null.
        return fragment != null && checkLifecycle(fragment.getActivity());
    }
}
