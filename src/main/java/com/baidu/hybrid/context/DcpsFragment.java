/*
 * Hosts a hybrid page runtime inside an AndroidX Fragment and forwards the fragment's lifecycle,
 * menu and result callbacks to that runtime. onAttach creates the runtime context once, then asks
 * RuntimeFactory for a runtime built from the activity intent, the fragment arguments and that
 * context. Every later callback dereferences that runtime, so none of them may run before
 * onAttach. Back navigation hides the keyboard and finishes the host activity, sometimes reopening
 * the home page first. Outgoing activity starts are rewritten by the scheme manager, may be
 * preloaded, can clear the page stack, and are stamped with a start time.
 */
package com.baidu.hybrid.context;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.hybrid.HybridAPI;
import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.provider.page.PageStackManager;
import com.baidu.hybrid.provider.prehttp.PreHttp;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.LifecycleChecker;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.tuan.core.util.Log;

/**
 * Fragment 作为Host
 */
public class DcpsFragment extends Fragment implements NoProguard {

    private static final String TAG = "comp_dcpsfragment";

    /**
     * Runtime context bound to one fragment; back, lifecycle checks, activity, fragment and view
     * lookups are all delegated to that fragment.
     */
    public class DefaultDcpsRuntimeContext extends DcpsRuntimeContext {

        private DcpsFragment mDcpsFragment;

        /**
         * Built from initRuntimeContext during onAttach, after super.onAttach, so getActivity
         * already returns the host. The journal recorder is read here, so setJournalRecorder must
         * be called before the first attach to reach the runtime.
         */
        public DefaultDcpsRuntimeContext(DcpsFragment fragment) {
            super(fragment.getActivity(), fragment.getJournalRecorder());
            mDcpsFragment = fragment;
        }

        @Override
        public void back() {
            mDcpsFragment.back();
        }

        @Override
        public boolean checkLifecycle() {
            return LifecycleChecker.checkLifecycle(mDcpsFragment);
        }

        @Override
        public FragmentActivity getActivity() {
            return mDcpsFragment.getActivity();
        }

        @Override
        public Fragment getFragment() {
            return mDcpsFragment;
        }

        @Override
        public View getView() {
            return mDcpsFragment.getView();
        }

        @Override
        public BaseHybridRuntime initWebHybridRuntime(Component component, CompPage compPage) {
            return new WebHybridRuntime(this);
        }

        /**
         * Builds a fresh fragment that shares this journal recorder and swaps it into the same
         * container id. The new fragment then attaches and builds its own runtime.
         * commitAllowingStateLoss lets the swap run even after state was saved, though the change
         * may be lost if the activity is later restored.
         */
        @Override
        public void reloadRuntime() {
            DcpsFragment dcpsFragment = new DcpsFragment();
            dcpsFragment.setJournalRecorder(getJournalRecorder());

            // replace
            FragmentManager manager = DcpsFragment.this.getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(DcpsFragment.this.getId(), dcpsFragment);
            transaction.commitAllowingStateLoss();

        }
    }

    /**
     * Created once and kept across re-attachment; the runtime below is rebuilt on every onAttach.
     */
    private DcpsRuntimeContext mRuntimeContext;
    // runtime
    private BaseHybridRuntime mHybridRuntime;

    /**
     * Activity received in onAttach; used as the context for preloading in startActivity.
     */
    private Activity baseActivity;

    private RuntimeJournalRecorder mJournalRecorder;

    public DcpsFragment() {
        Log.d(TAG, "init");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated");
        mHybridRuntime.onActivityCreated(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        mHybridRuntime.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d(TAG, "onAttach");

        super.onAttach(activity);
        // An existing context is reused, so a context created on an earlier attach survives.
        if (mRuntimeContext == null) {
            mRuntimeContext = initRuntimeContext();
        }


        baseActivity = activity;

        // Must be assigned before onCreate and the later callbacks, which all call into it without
        // a null check.
        mHybridRuntime = RuntimeFactory.create(activity.getIntent(), getArguments(), mRuntimeContext);

        mHybridRuntime.onAttach(activity);

    }

    public void back() {
        hideSoftInput();
        finishAttachedActivity();
    }

    /**
     * getRunningTasks(1) returns at most the front task. The result is true when that task holds
     * one activity that is both base and top, or two activities whose base class name lacks the
     * listed package prefix. For example, a task opened straight into this page with nothing
     * beneath it returns true.
     */
    private boolean isTopActivity(Activity activity) {

        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        if (am.getRunningTasks(1).size() == 1) {
            ActivityManager.RunningTaskInfo info = am
                .getRunningTasks(1).get(0);
            // info.baseActivity 是起始Activity
            // info.topActivity 是目前的Activity
            if (info.numActivities == 1
                && info.baseActivity.getClassName().equals(info.topActivity.getClassName())) {
                return true;
            }
            if (info.numActivities == 2
                && !info.baseActivity.getClassName().startsWith("com.baidu.bainuo")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: launched with a data URI whose from parameter is wap, and isTopActivity returns
     * true. The home URI is built from the configured scheme plus "://home" and started with
     * NEW_TASK and CLEAR_TOP, then the activity finishes. That start goes through this class's
     * startActivity override, so the scheme manager parses it too.
     */
    private void finishAttachedActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent;

            // 如果是从wap页面跳转过来的，back到首页
            // 走from参数
            Uri uri = getActivity().getIntent().getData();
            // With no data URI, equals receives null and the result is false.
            boolean isFromWap = ("wap").equals(uri != null ? uri.getQueryParameter("from")
                    : null);

            // 走push参数
            boolean _frompush = getActivity().getIntent().getBooleanExtra("_frompush", false);
            if ((isFromWap || _frompush) && isTopActivity(activity)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServiceManager.instance().configService().getLocalString("scheme")
                    + "://home"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            activity.finish();
        }
    }

    /**
     * Not a Fragment callback; the host activity must call it. Returns true only when the runtime
     * consumed the back press.
     */
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        if (mHybridRuntime.onBackPressed()) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        // Unlike most callbacks here, super runs before the runtime is notified.
        super.onCreate(savedInstanceState);
        mHybridRuntime.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d(TAG, "onCreateOptionsMenu");
        mHybridRuntime.onCreateOptionsMenu(menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Final, so subclasses cannot bypass the runtime's view. The finally block logs a marker
     * whether the runtime returns or throws.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        try {
            return mHybridRuntime.onCreateView(inflater, container, savedInstanceState);
        } finally {
            android.util.Log.d("bnjs", "----");
        }

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        mHybridRuntime.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        mHybridRuntime.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected");
        // The runtime gets the first chance; the default handling runs only if it declines.
        if (mHybridRuntime.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        mHybridRuntime.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        mHybridRuntime.onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        mHybridRuntime.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        mHybridRuntime.onStop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated");
        mHybridRuntime.onViewCreated(view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
    }

    public DcpsRuntimeContext initRuntimeContext() {
        return new DefaultDcpsRuntimeContext(this);
    }

    public RuntimeJournalRecorder getJournalRecorder() {
        return this.mJournalRecorder;
    }

    public void setJournalRecorder(RuntimeJournalRecorder journalRecorder) {
        this.mJournalRecorder = journalRecorder;
    }

    public void hideSoftInput() {
        // Needs both an activity and a view for the window token, so this does nothing before the
        // view exists or after detach.
        if (getActivity() != null && getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        Log.d(TAG, "startActivity");
        // The scheme manager may rewrite the intent or return null. When it returns null, nothing
        // is started.
        Intent targetIntent = ServiceManager.instance().schemeManager().parseIntent(getActivity(), intent);

        // Preloading of data, page and bridge environment is skipped when the configured scheme
        // equals the literal checked here.
        if (!ServiceManager.instance().configService().getLocalString("scheme").equals("bainuo")) {

            // 预请求数据
            PreHttp.checkAndRun(targetIntent);
            // 预请求www
            HybridAPI.preload(baseActivity, targetIntent);
            // 提前闯进webview
            HybridAPI.preloadJSBEnv(targetIntent);
        }

        if (targetIntent != null) {
            // clear page stack if the host page not exist
            Uri uri = targetIntent.getData();
            if (uri != null) {
                String host = uri.getHost();
                // A target whose host is not already known clears the whole page stack before
                // launch.
                if (!HybridAPI.isHostExist(host)) {
                    PageStackManager.clear();
                }
            }
            // start time
            if (!targetIntent.hasExtra("_startTime")) {
                targetIntent.putExtra("_startTime",
                    SystemClock.elapsedRealtime());
            }
        }
        if (targetIntent != null) {
            super.startActivity(targetIntent);
        }
    }

    /**
     * Same steps as startActivity, but here the stamping and the launch sit under one null check,
     * and the request code is passed through so the result returns to onActivityResult.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Log.d(TAG, "startActivityForResult");
        Intent targetIntent = ServiceManager.instance().schemeManager().parseIntent(getActivity(), intent);

        if (!ServiceManager.instance().configService().getLocalString("scheme").equals("bainuo")) {
            PreHttp.checkAndRun(targetIntent);
            HybridAPI.preload(baseActivity, targetIntent);
            HybridAPI.preloadJSBEnv(targetIntent);
        }

        if (targetIntent != null) {
            // clear page stack if the host page not exist
            Uri uri = targetIntent.getData();
            if (uri != null) {
                String host = uri.getHost();
                if (!HybridAPI.isHostExist(host)) {
                    PageStackManager.clear();
                }
            }

        }
        if (targetIntent != null) {
            if (!targetIntent.hasExtra("_startTime")) {
                targetIntent.putExtra("_startTime",
                    SystemClock.elapsedRealtime());
            }
            super.startActivityForResult(targetIntent, requestCode);
        }
    }
}
